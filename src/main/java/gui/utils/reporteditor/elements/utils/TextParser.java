/*
 * Reads bold markup from a parameter string for a StaticText. If a <b>…</b> span is found, the
 * StaticText's font is made bold, and in every case the element list stored on the StaticText is
 * replaced by a new empty list.
 */
package gui.utils.reporteditor.elements.utils;

import gui.utils.reporteditor.elements.BasicElementGraphic;
import gui.utils.reporteditor.elements.StaticText;

import java.awt.Font;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.FontUtils;

public final class TextParser {

    public static final String KEY_TEXT = "KEY_TEXT";
    public static final String KEY_BOLD = "KEY_BOLD";

    /**
     * The reluctant +? takes the shortest non-empty span, so for "<b>a</b> x <b>c</b>" group 1 is
     * "a".
     */
    private static final String EXP_REG_BOLD = "<b>(.+?)</b>";

    private TextParser() {

    }

    public static void parseParameter(String strParameter, StaticText st) {
        List<BasicElementGraphic> listBEG = new Vector<BasicElementGraphic>();
        FontUtils.MyFont font = st.getFont();
        String text = null;
        Pattern pattern = Pattern.compile(EXP_REG_BOLD);
        Matcher matcher = pattern.matcher(strParameter);
        // find is called only once, so only the first bold span is considered.
        if (matcher.find()) {
            text = matcher.group(1);
            // deriveFont(int) keeps the family and size and changes only the style. The result is
            // written into the MyFont returned by st.getFont().
            font.setFont(font.getFont().deriveFont(Font.BOLD));
        }


        st.setListOfCreatedElementGraphique(listBEG);

    }
}
