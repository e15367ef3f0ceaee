/*
 * Builds ready-made Swing input components: plain, rounded, icon and hint text and password
 * fields, length-capped fields, right-to-left fields that turn French-keyboard keys into Arabic
 * characters, numeric and money fields, masked date, time, year and name fields, and a number
 * spinner. Numeric fields are instances of this class, a MyJTextField subclass, whose private
 * constructor installs key and focus listeners shared by every such instance; those listeners read
 * each field's digit limits and bounds from the event source. The Arabic key map and its listener
 * are filled lazily, the first time an Arabic component is requested. Static helpers cut the
 * fixed-position text of masked date and year fields into parts and validate it.
 */
package gui.utils;

import gui.utils.mytextfields.MyJFormattedTextField;
import gui.utils.mytextfields.MyJPasswordField;
import gui.utils.mytextfields.MyJTextField;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFormattedTextField;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

import utils.StringUtils;

/**
 * Numeric text field type; its constructors are private, so instances come only from the
 * createNumericField, createMoneyField, createAgeField and createNaturalField factories below.
 */
public class GUIFieldFactory extends MyJTextField
{
    private static final long serialVersionUID = 1L;

    /**
     * Defaults for the integer-part and fraction-part digit limits, used when a numeric field is
     * built with the no-argument constructor.
     */
    public static final int DEFAULT_NB_DIGITS = 10;
    public static final int DEFAULT_NB_DIGITS_RACTION = 10;

    public static final int FREE_FORMAT = 0;

    /**
     * Static listeners, built once by the first constructor call and then added to every numeric
     * field; they keep no per-field state and take limits and bounds from evt.getSource().
     */
    private static KeyListener onlyDigitsKeyListener = null;
    private static KeyListener formaterMoneyKeyLister = null;
    private static FocusListener onlyDigitsFocusListener = null;

    /**
     * Range checked on focus loss; the check only runs when both bounds are non-null.
     */
    private Double minValue = null;
    private Double maxValue = null;

    /**
     * Maximum digits before the '.'; a typed digit that would exceed it in the integer part is
     * dropped.
     */
    private int nbDigits = DEFAULT_NB_DIGITS;

    /**
     * Maximum digits after the '.'; zero means '.' itself is refused, so the field holds whole
     * numbers only.
     */
    private int nbDigitsFraction = DEFAULT_NB_DIGITS_RACTION;


    private GUIFieldFactory()
    {
        // All three shared listeners are assigned together inside this block, so testing one of
        // them is enough to know whether they exist.
        if(onlyDigitsKeyListener == null)
        {
            onlyDigitsKeyListener = new KeyListener()
            {
                @Override
                public void keyTyped(KeyEvent evt)
                {
                    onlyDigitsListenerKeyTyped(evt);
                }

                @Override
                public void keyReleased(KeyEvent evt)
                {
                    onlyDigitsListenerKeyReleased(evt);
                }

                @Override
                public void keyPressed(KeyEvent evt)
                {
                    onlyDigitsListenerKeyPressed(evt);
                }
            };

            onlyDigitsFocusListener = new FocusListener()
            {
                @Override
                public void focusLost(FocusEvent evt)
                {
                    onlyDigitsFocusLost(evt);
                }

                @Override
                public void focusGained(FocusEvent evt)
                {
                    onlyDigitsFocusGained(evt);
                }
            };


            // Created here but attached only by createMoneyField; its callbacks call methods of
            // the instance that built it, yet those methods act only on the event source's text.
            formaterMoneyKeyLister = new KeyAdapter()//a voir si c'est bien
            {
                @Override
                public void keyTyped(KeyEvent evt)
                {
                    formatMonetaire(evt);
                }

                @Override
                public void keyReleased(KeyEvent evt)
                {
                    formatMonetaireAfterBackspace(evt);
                }
            };
        }

        addKeyListener(onlyDigitsKeyListener);
        addFocusListener(onlyDigitsFocusListener);
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
    private GUIFieldFactory(int nbDigits,  int nbDigitsFraction, int format)
    {
        this();

        // Limits are set after this() so the listeners are already installed; until this point the
        // field holds the defaults.
        this.nbDigits = nbDigits;
        this.nbDigitsFraction = nbDigitsFraction;
    }


    public void setMinValue(Double minValue)
    {
        this.minValue = minValue;
    }
    public void setMaxValue(Double maxValue)
    {
        this.maxValue = maxValue;
    }


    /**
     * Text set this way reaches the document directly and does not pass through the key listeners,
     * so digit and length checks made on typing are not applied to it.
     */
    @Override
    public void setText(String t)
    {
        super.setText(t);
    }


    /**
     * Maps a key code to the Arabic string to insert; letter keys use their own code, Shift plus a
     * letter uses code plus 2000, and 1000 and 1001 are synthetic codes. Some values are two
     * characters long, which is why the caret is advanced by the string length. Shared by all
     * Arabic components and filled only once.
     */
    private static HashMap<Integer, String> arabicCaracters = new HashMap<Integer, String>();

    /**
     * Used only for its right-to-left component orientation; the Arabic components themselves keep
     * a French locale.
     */
    public static Locale localArabic = new Locale("ar");
    public static Locale localFrench = new Locale("fr");


    // key codes of the (French) keyboard mapped to Arabic letters; 1000/1001 stand for '²'/'ù', +2000 for Shift
    private static void remplirArabicCaracters()
    {
        arabicCaracters.put(KeyEvent.VK_COMMA, "\u0629");
        arabicCaracters.put(KeyEvent.VK_SEMICOLON, "\u0648");

        arabicCaracters.put(KeyEvent.VK_COLON, "\u0632");
        arabicCaracters.put(KeyEvent.VK_EXCLAMATION_MARK, "\u0638");

        arabicCaracters.put(KeyEvent.VK_DEAD_CIRCUMFLEX, "\u062c");
        arabicCaracters.put(1001, "\u0637");

        arabicCaracters.put(KeyEvent.VK_DOLLAR, "\u062f");
        arabicCaracters.put(1000, "\u0630");

        // KeyEvent.VK_A through VK_Z equal the codes of 'A' through 'Z', so casting the uppercase
        // letter gives the key code the listener receives.
        arabicCaracters.put((int)'A', "\u0636");

        arabicCaracters.put((int)'B', "\u0644\u0627");
        arabicCaracters.put((int)'C', "\u0624");
        arabicCaracters.put((int)'D', "\u064a");
        arabicCaracters.put((int)'E', "\u062b");


        arabicCaracters.put((int)'F', "\u0628");
        arabicCaracters.put((int)'G', "\u0644");
        arabicCaracters.put((int)'H', "\u0627");
        arabicCaracters.put((int)'I', "\u0647");
        arabicCaracters.put((int)'J', "\u062a");

        arabicCaracters.put((int)'K', "\u0646");
        arabicCaracters.put((int)'L', "\u0645");
        arabicCaracters.put((int)'M', "\u0643");
        arabicCaracters.put((int)'N', "\u0649");
        arabicCaracters.put((int)'O', "\u062e");

        arabicCaracters.put((int)'P', "\u062d");
        arabicCaracters.put((int)'Q', "\u0634");
        arabicCaracters.put((int)'R', "\u0642");
        arabicCaracters.put((int)'S', "\u0633");

        arabicCaracters.put((int)'T', "\u0641");
        arabicCaracters.put((int)'U', "\u0639");
        arabicCaracters.put((int)'V', "\u0631");
        arabicCaracters.put((int)'W', "\u0626");
        arabicCaracters.put((int)'X', "\u0621");

        arabicCaracters.put((int)'Y', "\u063a");
        arabicCaracters.put((int)'Z', "\u0635");


         // Shifted letters live at 2000 plus the key code, for example Shift+B gives 66 + 2000 =
         // 2066; these keys stay clear of the unshifted letters, the punctuation codes and the
         // synthetic 1000 and 1001.
         arabicCaracters.put(2000+(int)'A', "\u0636");

         arabicCaracters.put(2000+(int)'B', "\u0644\u0622");
         arabicCaracters.put(2000+(int)'C', "\u0624");
         arabicCaracters.put(2000+(int)'D', "\u064a");
         arabicCaracters.put(2000+(int)'E', "\u062b");

         arabicCaracters.put(2000+(int)'F', "\u0628");
         arabicCaracters.put(2000+(int)'G', "\u0644\u0623");
         arabicCaracters.put(2000+(int)'H', "\u0623");
         arabicCaracters.put(2000+(int)'I', "\u0647");
         arabicCaracters.put(2000+(int)'J', "\u0640");

         arabicCaracters.put(2000+(int)'K', "\u060c");
         arabicCaracters.put(2000+(int)'L', "\u0645");
         arabicCaracters.put(2000+(int)'M', "\u0643");
         arabicCaracters.put(2000+(int)'N', "\u0622");
         arabicCaracters.put(2000+(int)'O', "\u062e");

         arabicCaracters.put(2000+(int)'P', "\u061b");
         arabicCaracters.put(2000+(int)'Q', "\u0634");
         arabicCaracters.put(2000+(int)'R', "\u0642");
         arabicCaracters.put(2000+(int)'S', "\u0633");
         arabicCaracters.put(2000+(int)'T', "\u0644\u0625");

         arabicCaracters.put(2000+(int)'U', "\u060c");
         arabicCaracters.put(2000+(int)'V', "\u0631");
         arabicCaracters.put(2000+(int)'W', "\u0626");

         arabicCaracters.put(2000+(int)'X', "\u0647");
         arabicCaracters.put(2000+(int)'Y', "\u0625");
         arabicCaracters.put(2000+(int)'Z', "\u0635");


        // The listener is created here, so an Arabic factory must call this method before adding
        // arabicLettersListener; each factory does so when the map is still empty.
        if(arabicLettersListener == null)
        {
            arabicLettersListener = new KeyAdapter()
            {
                @Override
                public void keyTyped(KeyEvent evt)
                {
                    // Every typed character is discarded so the component inserts nothing on its
                    // own; all text entry happens in keyReleased, and only the keys handled there
                    // produce text.
                    evt.setKeyChar((char)0);
                }

                @Override
                public void keyReleased(KeyEvent evt)
                {
                    // Control combinations are left alone so that shortcuts are not turned into
                    // inserted letters.
                    if(evt.isControlDown())//si Ctrl+C ou Ctrl+V ou Ctrl+X ou Ctrl+A... etc.
                        return;

                    int keyCode = evt.getKeyCode();

                    // Java gives key code 0 when it has no virtual key for a key; the typed
                    // character then tells the two extra keys apart and gives them the synthetic
                    // codes used in the map, and any other unknown key is ignored.
                    if(keyCode == 0)
                    {
                        char c = evt.getKeyChar();
                        if(c == '\u00b2')
                            keyCode = 1000;
                        else if(c == '\u00f9')
                            keyCode = 1001;
                    }

                    if(keyCode == 0)
                        return;

                    if(    (keyCode >= KeyEvent.VK_A && keyCode <= KeyEvent.VK_Z)
                       || (keyCode == KeyEvent.VK_DEAD_CIRCUMFLEX)//'^'
                       || (keyCode == KeyEvent.VK_DOLLAR)//'$'
                       || (keyCode == KeyEvent.VK_EXCLAMATION_MARK)//'!'
                       || (keyCode == KeyEvent.VK_COLON)//':'
                       || (keyCode == KeyEvent.VK_SEMICOLON)//';'
                       || (keyCode == KeyEvent.VK_COMMA)//','
                       || (keyCode == 1001)//'ù'
                       || (keyCode == 1000)//'²'
                       || (keyCode == KeyEvent.VK_SPACE)
                      )
                    {
                        // Only letters take the Shift offset; punctuation keys use the same map
                        // entry with or without Shift.
                        if((keyCode >= KeyEvent.VK_A && keyCode <= KeyEvent.VK_Z) && evt.isShiftDown())
                            keyCode += 2000;


                        // Each branch inserts at the caret by rebuilding the whole text and
                        // calling setText, then places the caret after the inserted string. For
                        // example, text "ab" with the caret at 1 and a two-character value gives
                        // "a" + value + "b" and a caret at 3. A selection is not replaced, and
                        // sources of other types are left unchanged.
                        if(evt.getSource() instanceof JTextField)
                        {
                            JTextField tf = (JTextField)evt.getSource();
                            int pos = tf.getCaretPosition();
                            String text = tf.getText();
                            String arabicChar = arabicCaracters.get(keyCode);
                            // Space has no map entry, so it is given a plain space here; without
                            // this the null lookup result would be concatenated as text.
                            if(keyCode == KeyEvent.VK_SPACE)
                                arabicChar = " ";
                            text = text.substring(0, pos) + arabicChar + text.substring(pos);
                            tf.setText(text);
                            tf.setCaretPosition(pos + arabicChar.length());
                        }
                        else if(evt.getSource() instanceof JTextArea)
                        {
                            JTextArea ta = (JTextArea)evt.getSource();
                            int pos = ta.getCaretPosition();
                            String text = ta.getText();
                            String arabicChar = arabicCaracters.get(keyCode);
                            if(keyCode == KeyEvent.VK_SPACE)
                                arabicChar = " ";
                            text = text.substring(0, pos) + arabicChar + text.substring(pos);
                            ta.setText(text);
                            ta.setCaretPosition(pos + arabicChar.length());
                        }
                        else if(evt.getSource() instanceof JTextPane)
                        {
                            JTextPane tp = (JTextPane)evt.getSource();
                            int pos = tp.getCaretPosition();
                            String text = tp.getText();
                            String arabicChar = arabicCaracters.get(keyCode);
                            if(keyCode == KeyEvent.VK_SPACE)
                                arabicChar = " ";
                            text = text.substring(0, pos) + arabicChar + text.substring(pos);
                            tp.setText(text);
                            tp.setCaretPosition(pos + arabicChar.length());
                        }
                        return;
                    }
                }
            };
        }
    }

    public static MyJTextField createSimpleTextField()
    {
        return createSimpleTextField("");
    }
    
    
    public static MyJTextField createSimpleTextField(String text)
    {
        MyJTextField tf = new MyJTextField(text);

        return tf;
    }

    public static MyJTextField createRoundedSimpleTextField()
    {
        MyJTextField tf = new MyJTextField(true);

        return tf;
    }

    /**
     * The filter sits on the document, so the cap holds for typed, pasted and programmatic text
     * alike; the cast requires the field's document to be an AbstractDocument.
     */
    public static MyJTextField createSimpleTextField(int maxLength)
    {
        MyJTextField pwf = createSimpleTextField();
        ((AbstractDocument)(pwf.getDocument())).setDocumentFilter(new TextLimiter(maxLength));

        return pwf;
    }

    public static MyJTextField createRoundedSimpleTextField(int maxLength)
    {
        MyJTextField tf = new MyJTextField(true);
        ((AbstractDocument)(tf.getDocument())).setDocumentFilter(new TextLimiter(maxLength));

        return tf;
    }

    /**
     * Built on the unlimited createSimpleTextField, so this icon variant has no length cap.
     */
    public static MyJTextField createSimpleTextField(ImageIcon icon)
    {
        MyJTextField tf = createSimpleTextField();
        tf.setIcon(icon);

        return tf;
    }

    public static MyJTextField createRoundedSimpleTextField(ImageIcon icon)
    {
        MyJTextField tf = createRoundedSimpleTextField();
        tf.setIcon(icon);

        return tf;
    }

    /**
     * Applies the icon first through the icon factory and then sets the hint text on the same
     * field.
     */
    public static MyJTextField createRoundedSimpleTextField(ImageIcon icon, String hint)
    {
        MyJTextField tf = createRoundedSimpleTextField(icon);
        tf.setHint(hint);

        return tf;
    }
    public static MyJPasswordField createSimplePasswordField()
    {
        MyJPasswordField tf = new MyJPasswordField();

        return tf;
    }
    public static MyJPasswordField createRoundedSimplePasswordField()
    {
        MyJPasswordField tf = new MyJPasswordField(true);

        return tf;
    }

    public static MyJPasswordField createRoundedSimplePasswordField(ImageIcon icon)
    {
        MyJPasswordField tf = new MyJPasswordField(true);
        tf.setIcon(icon);

        return tf;
    }

    public static MyJPasswordField createRoundedSimplePasswordField(ImageIcon icon, String hint)
    {
        MyJPasswordField tf = createRoundedSimplePasswordField(icon);
        tf.setHint(hint);

        return tf;
    }
    /**
     * Same length cap as the text-field version, applied to the password field's document.
     */
    public static JPasswordField createSimplePasswordField(int maxLength)
    {
        JPasswordField pwf = createSimplePasswordField();
        ((AbstractDocument)(pwf.getDocument())).setDocumentFilter(new TextLimiter(maxLength));

        return pwf;
    }

    /**
     * Orientation comes from the Arabic locale while the component locale is French; the mapping
     * works on key codes alone, so the system input method does not matter here.
     */
    public static MyJTextField createArabicField()
    {
        if(arabicCaracters.size() == 0)
            remplirArabicCaracters();

        MyJTextField tf = new MyJTextField();
        tf.applyComponentOrientation(ComponentOrientation.getOrientation(localArabic));
        tf.setLocale(Locale.FRENCH);
        tf.addKeyListener(arabicLettersListener);

        return tf;
    }
    /**
     * The cap counts document characters, so a two-character mapped value uses two of the allowed
     * length.
     */
    public static MyJTextField createArabicField(int maxLength)
    {
        MyJTextField tf = createArabicField();
        ((AbstractDocument)tf.getDocument()).setDocumentFilter(new TextLimiter(maxLength));

        return tf;
    }
    public static MyJTextArea createTextArea()
    {
        MyJTextArea ta = new MyJTextArea();

        return ta;
    }
    /**
     * Same lazy fill, orientation, locale and shared listener as createArabicField, applied to a
     * text area.
     */
    public static MyJTextArea createArabicTextArea()
    {
        if(arabicCaracters.size() == 0)
            remplirArabicCaracters();

        MyJTextArea ta = new MyJTextArea();
        ta.applyComponentOrientation(ComponentOrientation.getOrientation(localArabic));
        ta.setLocale(Locale.FRENCH);
        ta.addKeyListener(arabicLettersListener);

        return ta;
    }
    /**
     * A plain JTextPane gets the same treatment; the listener's JTextPane branch handles its
     * insertion.
     */
    public static JTextPane createArabicTextPane()
    {
        if(arabicCaracters.size() == 0)
            remplirArabicCaracters();

        JTextPane ta = new JTextPane();
        ta.applyComponentOrientation(ComponentOrientation.getOrientation(localArabic));
        ta.setLocale(Locale.FRENCH);
        ta.addKeyListener(arabicLettersListener);

        return ta;
    }



    /**
     * Returns the scroll pane rather than the area, so callers reach the text through the pane's
     * viewport; line wrap avoids a horizontal scroll bar.
     */
    public static JScrollPane createTextAreaWithScroll()
    {
        MyJTextArea ta = new MyJTextArea();
        ta.setLineWrap(true);//pour aller a la ligne quand le mot arrive au bord

        return new JScrollPane(ta);
    }

    /**
     * Default numeric field: up to 10 integer and 10 fraction digits, no bounds.
     */
    public static MyJTextField createNumericField()
    {
        GUIFieldFactory tf = new GUIFieldFactory();

        return tf;
    }
    public static MyJTextField createNumericField(String str)
    {
        // The cast holds because createNumericField() always builds a GUIFieldFactory.
        GUIFieldFactory tf = (GUIFieldFactory)createNumericField();

        tf.setText(str);

        return tf;
    }

    public static MyJTextField createNumericField(int nbDigits,int nbDigitsFraction, int format)//pas d'utilité ici
    {
        GUIFieldFactory tf = new GUIFieldFactory(nbDigits, nbDigitsFraction, format);

        return tf;
    }
    public static MyJTextField createNumericField(String str,int nbDigits,int nbDigitsFraction, int format)//pas d'utilité ici
    {
        GUIFieldFactory tf = new GUIFieldFactory(nbDigits, nbDigitsFraction, format);
        tf.setText(str);

        return tf;
    }
    public static MyJTextField createNumericField(String str,int nbDigits,int nbDigitsFraction)
    {
        GUIFieldFactory tf = new GUIFieldFactory(nbDigits, nbDigitsFraction, FREE_FORMAT);
        tf.setText(str);

        return tf;
    }
    public static MyJTextField createNumericField(int nbDigits,int nbDigitsFraction)
    {
        GUIFieldFactory tf = new GUIFieldFactory(nbDigits, nbDigitsFraction, FREE_FORMAT);

        return tf;
    }
    /**
     * The range is enforced only when both values are non-null; passing null for either disables
     * the focus-loss check.
     */
    public static MyJTextField createNumericField(int nbDigits, int nbDigitsFraction, Double minValue, Double maxValue)
    {
        GUIFieldFactory tf = new GUIFieldFactory(nbDigits, nbDigitsFraction, FREE_FORMAT);
        tf.setMinValue(minValue);
        tf.setMaxValue(maxValue);

        return tf;
    }


    /**
     * Money field: 20 integer digits and 2 fraction digits, plus the money listener that reformats
     * the whole text after each typed digit.
     */
    public static MyJTextField createMoneyField()
    {
        GUIFieldFactory tf = new GUIFieldFactory(20, 2, FREE_FORMAT);
        tf.addKeyListener(formaterMoneyKeyLister);

        return tf;
    }

    /**
     * At most two digits and no '.', since the fraction limit is zero.
     */
    public static MyJTextField createAgeField()
    {
        GUIFieldFactory tf = new GUIFieldFactory(2, 0, FREE_FORMAT);

        return tf;
    }

    /**
     * Zero fraction digits makes the key filter refuse '.', so only whole non-negative numbers can
     * be typed.
     */
    public static MyJTextField createNaturalField()//seulement les naturels
    {
        GUIFieldFactory tf = new GUIFieldFactory(10, 0, FREE_FORMAT);

        return tf;
    }
    public static MyJTextField createNaturalField(int nbDigits)//seulement les naturels
    {
        GUIFieldFactory tf = new GUIFieldFactory(nbDigits, 0, FREE_FORMAT);

        return tf;
    }



    /**
     * Plain field whose title is set through MyJTextField.setTitle.
     */
    public static MyJTextField createTitledField(String title)
    {
        MyJTextField tf = new MyJTextField();
        tf.setTitle(title);

        return tf;
    }


    public static MyJTextField createFindField()
    {
        return createTitledField("Rechercher ...");
    }

    /**
     * Integer spinner with step 1; SpinnerNumberModel throws IllegalArgumentException when value
     * lies outside valueMin..valueMax.
     */
    public static JSpinner createSpinnerField(int value, int valueMin, int valueMax)//field for annee for example
    {
        SpinnerModel spinModelAnnee = new SpinnerNumberModel(value, valueMin, valueMax, 1);
        JSpinner spinAnnee = new JSpinner(spinModelAnnee);

        // The "#" pattern shows the number without grouping separators, so 1500 appears as "1500"
        // rather than "1,500".
        JSpinner.NumberEditor editor = new JSpinner.NumberEditor(spinAnnee, "#");
        spinAnnee.setEditor(editor);

        return spinAnnee;
    }

    /**
     * Vetoes a typed character by setting its key char to 0. The cast assumes the source is a
     * GUIFieldFactory, which holds because only the constructor adds this listener.
     */
    private static void onlyDigitsListenerKeyTyped(KeyEvent evt)
    {
        GUIFieldFactory source = (GUIFieldFactory)evt.getSource();
        char key = evt.getKeyChar();

        // Only digits and '.' pass, so '-' and ',' are refused.
        if(!((key >= '0') && (key <= '9') || (key == '.')))
        {
            evt.setKeyChar((char)0);
            return;
        }

        if(source.nbDigitsFraction == 0)
        {
             if(key == '.')
             {
                 evt.setKeyChar((char)0);
                 return;
             }
        }

        // A typed character replaces the current selection, so the projected length below is
        // current length minus selected length plus one.
        String text = source.getText();
        String selectedText = source.getSelectedText();
        if(selectedText == null)
            selectedText = "";
        int indexVirg = text.indexOf(".");
        int posCaret = source.getCaretPosition();
        String textInt = text;
        String textFract = "";
        // A second '.' is refused.
        if( indexVirg != -1 && key == '.')
        {
            evt.setKeyChar((char)0);
            return;
        }
        if(indexVirg != -1)
        {
            textInt = text.substring(0, indexVirg);
            textFract = text.substring(indexVirg + 1);
        }

        // With no '.' or the caret at or before it, the integer limit applies. For nbDigits 2,
        // text "12", caret at the end and no selection: 2 - 0 + 1 = 3 > 2, so a digit is refused
        // while '.' still passes to start the fraction.
        if( !(indexVirg != -1 && posCaret > indexVirg) )//partie Int
        {
            if(textInt.length() - selectedText.length() + 1 > source.nbDigits)
            {
                if(key != '.')
                {
                    evt.setKeyChar((char)0);
                    return;
                }
            }
        }
        else
        {
            // Caret after the '.': the fraction limit applies. For nbDigitsFraction 2 and text
            // "5.25" with the caret at the end: 2 - 0 + 1 = 3 > 2, so the digit is dropped.
            if(posCaret > indexVirg)//partie fractionnaire
            {
                if(textFract.length() - selectedText.length() + 1 > source.nbDigitsFraction)
                {
                    evt.setKeyChar((char)0);
                    return;
                }
            }
        }
    }
    private static void onlyDigitsListenerKeyPressed(KeyEvent evt)
    {
    }
    private static void onlyDigitsListenerKeyReleased(KeyEvent evt)
    {
    }




    private static void onlyDigitsFocusGained(FocusEvent evt)
    {
    }
    /**
     * Range check on focus loss. Empty text and fields without both bounds are skipped, and text
     * that Double.parseDouble rejects is ignored. A value outside the bounds shows an error,
     * selects all and takes focus back so the user corrects it; for bounds 0 and 100, text "150"
     * triggers this.
     */
    private static void onlyDigitsFocusLost(FocusEvent evt)
    {
        MyJTextField tf = (MyJTextField)evt.getSource();
        if(!(tf instanceof GUIFieldFactory))
          return;

        GUIFieldFactory gff = (GUIFieldFactory)tf;

        String txtValue = gff.getText();
        if(txtValue.equals(""))
            return;

        Double minValue = gff.minValue;
        Double maxValue = gff.maxValue;
        if(minValue == null || maxValue == null)
            return;

        Double d = 0.0;
        try
        {
            d = Double.parseDouble(txtValue);
            if(d < minValue || d > maxValue)
            {
                GUIMessageByOptionPane.showErrorMessage(gff, "Erreur de Valeur", "La valeur doit être entre " + minValue + " et " + maxValue);
                tf.selectAll();
                tf.requestFocus();
            }
        }
        catch(Exception e)
        {
        }
    }


    /**
     * Consumes each typed digit, inserts it into the text itself, parses the result with spaces
     * removed, reformats it through StringUtils.formatMonetaire and restores the caret at the same
     * distance from the end. Text that does not parse becomes 0 before formatting.
     */
    private void formatMonetaire(KeyEvent evt)// a voir si c'est bien
    {
        if(!(evt.getSource() instanceof MyJTextField))
        	return;

        char keyChar = evt.getKeyChar();
        if(Character.isDigit(keyChar))
        {
            evt.setKeyChar((char)0);
            MyJTextField tf = (MyJTextField)evt.getSource();
            int indexStartSelection = tf.getSelectionStart();
            int indexEndSelection = tf.getSelectionEnd();
            String strValue = tf.getText();
            int rightPos = 0;
            // With a selection, rightPos works out to old length minus selection end: for "1
            // 234.56" with 2..5 selected, the new text "1 5.56" gives 6 - 5 + 3 - 1 = 3. A
            // selection reaching the end gives 0, which is forced to 3.
            if(indexStartSelection < indexEndSelection)
            {
                strValue = strValue.substring(0, indexStartSelection) + keyChar + strValue.substring(indexEndSelection);
                rightPos = strValue.length() - indexEndSelection + tf.getSelectedText().length() - 1;
                if(rightPos == 0)
                    rightPos = 3;
            }
            else
            {
                int leftPos = tf.getCaretPosition();
                rightPos = strValue.length() - leftPos;
                // For empty text rightPos is 3, so the caret lands three characters before the end
                // of the formatted result.
                if(strValue.equals(""))
                    rightPos = 3;//"000.00"
                strValue = strValue.substring(0, leftPos) + keyChar + strValue.substring(leftPos);
            }
            double value = 0;
            try
            {
                value = Double.parseDouble(strValue.replaceAll(" ", ""));
            }
            catch(Exception e)
            {
            }
            strValue = StringUtils.formatMonetaire(value);
            tf.setText(strValue);
            tf.setCaretPosition(strValue.length() - rightPos);
        }
    }


    /**
     * Runs on key release, so the backspace deletion has already happened. If a '.' remains, the
     * text is reparsed and reformatted with the caret kept the same distance from the end.
     */
    private void formatMonetaireAfterBackspace(KeyEvent evt)// a voir si c'est bien
    {
        if(!(evt.getSource() instanceof MyJTextField))
        	return;

        if(evt.getKeyCode() == KeyEvent.VK_BACK_SPACE)
        {
            MyJTextField tf = (MyJTextField)evt.getSource();
            String strValue = tf.getText();
            int length = strValue.length();

            int caretRightPos = length - tf.getCaretPosition();
            if(strValue.contains("."))
            {
                double value = 0;
                try
                {
                    value = Double.parseDouble(strValue.replaceAll(" ", ""));
                }
                catch(Exception e)
                {
                }
                strValue = StringUtils.formatMonetaire(value);
                tf.setText(strValue);
                tf.setCaretPosition(strValue.length() - caretRightPos);
            }
            else if(length >= 2)
            {
                strValue = strValue.substring(0, length - 2) + "." + strValue.substring(length - 2);
                tf.setText(strValue);
                tf.setCaretPosition(strValue.length() - 3);
            }
        }
    }

    /**
     * Reset and counted by getFormatDiez: the number of complete three-digit groups in the last
     * pattern it built.
     */
    private static  int spacenbr=0;

    
    //formatter
    private static MaskFormatter createFormatter(String s) 
    {
        // A mask that MaskFormatter rejects ends the whole program through System.exit, so callers
        // use the result without a null check.
        MaskFormatter formatter = null;
        try 
        {
            formatter = new MaskFormatter(s);
        } 
        catch (ParseException exc) 
        {
            System.err.println("formatter is bad: " + exc.getMessage());
            System.exit(-1);
        }
    return formatter;
    }



    /**
     * Uses '_' as the placeholder; the valid characters are the digits plus '_'.
     */
    public static MyJFormattedTextField getFormatedField(String format) {
        return  getFormatedField(format, '_');
    }


    /**
     * Champ formaté acceptant les chiffres et le caractère '_'.
     * @param format masque du champ
     * @param placeholderChar caractère de remplissage
     * @return le champ formaté
     */
    public static MyJFormattedTextField getFormatedField(String format, char placeholderChar) {
        return getFormatedField(format, placeholderChar, "0123456789_");

    }


    /**
     * With '*' positions the mask accepts any character, and setValidCharacters narrows that to
     * validChars.
     */
    public static MyJFormattedTextField getFormatedField(String format, char placeholderChar, String validChars) {
        MaskFormatter mask = createFormatter(format);
        mask.setPlaceholderCharacter(placeholderChar);
        mask.setValidCharacters(validChars);
        MyJFormattedTextField tc = new MyJFormattedTextField(mask);
        return tc;
    }

    
    /**
     * Date field masked as two, two and four characters of digits or '_'. On focus loss a valid
     * date is rewritten with zero-padded day and month, so a day typed as "5_" becomes "05". An
     * untouched field is left alone; anything else turns red, shows an error and takes focus back.
     */
    public static JTextComponent getDateField()//code du champ de date
    {
        MyJFormattedTextField tc = getFormatedField("**/**/****");
        tc.setToolTipText("JJ/MM/AAAA");
        tc.addFocusListener(new FocusListener()
        {
            @Override
            public void focusLost(FocusEvent evnt)
            {
                MyJFormattedTextField tc = (MyJFormattedTextField)(evnt.getSource());
                String strDate = tc.getText();
                if (isValiDate(strDate))
                    tc.setText(getDay(strDate) + "/" + getMonth(strDate) + "/" + getYear(strDate));//a day or month of one digit gets its zero in front
                else
                {
                    // isValiDate rejects the empty template because day and month read as zero, so
                    // it is handled here as a separate case and not reported.
                    if(strDate.equals("__/__/____"))//empty date
                        return;

                    tc.setForeground(Color.red);
                    GUIMessageByOptionPane.showErrorMessage("Erreur de Saisie", "La Date '" + strDate + "' est invalide. Veuillez la ressaisir");
                    tc.requestFocus();
                }
            }
            @Override
            public void focusGained(FocusEvent evnt)
            {
                MyJFormattedTextField tc = (MyJFormattedTextField)(evnt.getSource());
                tc.setForeground(Color.black);
            }
        });
        return tc;
    }
    
    public static JTextComponent getTimeField()//code du champ de heure
    {
        return getTimeField(false);
    }
    
    
    
    /**
     * Time field with two or three two-character parts. The empty template is accepted silently;
     * otherwise valid text gets its '_' replaced by '0', so "_9:3_" becomes "09:30". isValidTime
     * reads the text with the same replacement, so the check matches what is stored.
     */
    public static JTextComponent getTimeField(final boolean withSeconds)//code du champ de heure
    {
        MyJFormattedTextField tc = getFormatedField("**:**" + (withSeconds ? (":**") : ""));
        tc.setToolTipText("HH:MM:");
        tc.addFocusListener(new FocusListener() 
        {
            @Override
            public void focusLost(FocusEvent evnt) 
            {
                MyJFormattedTextField tc = (MyJFormattedTextField) (evnt.getSource());
                String format = "__:__" + (withSeconds ? (":__") : "");
                String strTime = tc.getText();
                if (!strTime.equals(format) && isValidTime(strTime)) 
                {
                    tc.setText(strTime.replaceAll("_", "0"));//replace underscore's by zero's
                } 
                else 
                {
                    if (strTime.equals(format))//empty time
                        return;

                    tc.setForeground(Color.red);
                    GUIMessageByOptionPane.showErrorMessage("Erreur de Saisie", "L'heure '" + strTime + "' est invalide. Veuillez la ressaisir");
                    tc.requestFocus();
                }
            }
            @Override
            public void focusGained(FocusEvent evnt)
            {
                MyJFormattedTextField tc = (MyJFormattedTextField) (evnt.getSource());
                tc.setForeground(Color.black);
            }
        });
        return tc;
        }

    
    /**
     * Two four-digit years separated by '/'; '_' is not a valid character here. On focus loss an
     * incomplete half turns the text red and shows an error, without taking focus back or changing
     * the text.
     */
    public static JTextComponent getYearsField() //code du champ d'anne
        {
        MaskFormatter mask = createFormatter("****/****");
        mask.setPlaceholderCharacter('_');
        mask.setValidCharacters("0123456789");
        MyJFormattedTextField tc = new MyJFormattedTextField(mask);
        tc.setToolTipText("AAAA/AAAA");
        tc.addFocusListener(new FocusListener()
        {
            @Override
            public void focusLost(FocusEvent evnt)
            {
                MyJFormattedTextField tc = (MyJFormattedTextField)(evnt.getSource());
                String ann = tc.getText();
                if (!isValiYears(ann))
                {
                    tc.setForeground(Color.red);
                    GUIMessageByOptionPane.showErrorMessage("Erreur de saisie ", "Votre Date est invalide veuillez la ressaisir");
                } 

            }
            @Override
            public void focusGained(FocusEvent evnt)
            {
            	MyJFormattedTextField tc = (MyJFormattedTextField)(evnt.getSource());
                tc.setForeground(Color.black);
            }
        });
        return tc;
        }

    /**
     * Reads day, month and year from the fixed dd/MM/yyyy positions through the helpers below;
     * text with characters other than digits and '_' there makes Integer.parseInt throw. For day
     * 29, month 2 and year 1900, bissextile returns false and the day > 28 test rejects it. A year
     * with fewer than four digits left after removing '_' is also rejected.
     */
    public static boolean isValiDate(String date)
    {
        int day = Integer.parseInt(getDay(date));
        int month = Integer.parseInt(getMonth(date));
        int year = Integer.parseInt(getYear(date));

        if ((day > 31) || (month > 12)||(day==0)||(month==0)||(year==0)) {
            return false;
        } else if (((month == 4) || (month == 6) || (month == 9) || (month == 11)) && (day > 30)) {
            return false;
        } else if ((GUIFieldFactory.bissextile(year) && month == 2 && day > 29)
                || ((!GUIFieldFactory.bissextile(year)) && month == 2 && day > 28)) {
            return false;
        } else if(getYear(date).length()<=3){//si l'année n'a pas quatre chiffres
            return false;
        }
        else
            return true;
    }

    /**
     * 
     * @param strTime
     * @return valid ?
     */
    public static boolean isValidTime(String strTime) {
    	// Hours, minutes and seconds keep -1 when a part does not parse, which marks the time
    	// invalid; a missing seconds part counts as 0. Limits are 0 to 23 and 0 to 59.
    	boolean valid = true;
    	String[] parts = strTime.split(":");
    	if(parts.length == 2 || parts.length == 3) {
    		//check time
        	int hh=-1, mm=-1, ss=-1;
        	try {
				 hh = Integer.parseInt(parts[0].replace('_', '0'));//read as the field stores it
				 mm = Integer.parseInt(parts[1].replace('_', '0'));
				 ss = parts.length==3 ? Integer.parseInt(parts[2].replace('_', '0')) : 0;
			} catch (Exception e) {
				
			}
        	if(hh == -1 || mm == -1 || ss == -1 || hh > 23 || mm > 59 || ss > 59) {
        		valid = false;
        	}
    	}
    	return valid;
    }

    /**
     * Gregorian leap-year rule: 400 is a leap year because 400 % 400 == 0, while 100 is not
     * because it is divisible by 100 but not by 400.
     */
    public static boolean bissextile(int year) {
        if (((year % 4 == 0) && (year % 100 != 0))
                || (year % 400 == 0))
            return true;
        return false;
    }
 
    /**
     * Reads the halves at positions 0 to 3 and 5 to 8, so the text must be at least nine
     * characters long; each half needs four digits after removing '_'.
     */
    public static boolean isValiYears(String ann) {
        String part1 = ann.substring(0, 4).replace("_", "");
        String part2 = ann.substring(5, 9).replace("_", "");
        if ((part1.length() < 4) || part2.length() < 4) {
            return false;
        }
        return true;
    }

    /**
     * Both halves empty gives "/", which becomes "0000"; a single empty half still leaves the '/'
     * in the result.
     */
    public static String getYears(String dat)
    {
        String syear = dat.substring(0, 4).replace("_", "");
        syear += "/" + dat.substring(5, 9).replace("_", "");
        if (syear.equals("/")) {
            syear = "0000";
        }
        return syear;
    }

    /**
     * Day at positions 0 and 1 with '_' removed and padded to two characters: "_5" gives "05" and
     * "__" gives "00".
     */
    public static String getDay(String date) {
        String sday = date.substring(0, 2).replace("_", "");
        if (sday.equals("")) {
            sday = "00";
        }
        if (sday.length() == 1) {
            sday = "0" + sday;
        }
        return sday;
    }

    /**
     * Month at positions 3 and 4, padded in the same way as the day.
     */
    public static String getMonth(String date) {
        String smonth = date.substring(3, 5).replace("_", "");
        if (smonth.equals("")) {
            smonth = "00";
        }
        if (smonth.length() == 1) {
            smonth = "0" + smonth;
        }
        return smonth;
    }
    /**
     * Year at positions 6 to 9, not padded: "19__" gives "19", which isValiDate then rejects by
     * length.
     */
    public static String getYear(String date)
    {
        String syear = date.substring(6, 10).replace("_", "");
        if (syear.equals("")) {
            syear = "0000";
        }
        return syear;
    }
    
    

    /**
     * These three read a yyyy-MM-dd style string: day at 8 to 9, month at 5 to 6, year at 0 to 3,
     * with the same '_' removal and padding as the masked-field helpers.
     */
    public static String getDayFromSqlDate(String sqlDate) {
        String sday = sqlDate.substring(8, 10).replace("_", "");
        if (sday.equals("")) {
            sday = "00";
        }
        if (sday.length() == 1) {
            sday = "0" + sday;
        }
        return sday;
    }

    public static String getMonthFromSqlDate(String sqlDate) {
        String smonth = sqlDate.substring(5, 7).replace("_", "");
        if (smonth.equals("")) {
            smonth = "00";
        }
        if (smonth.length() == 1) {
            smonth = "0" + smonth;
        }
        return smonth;
    }
    public static String getYearFromSqlDate(String sqlDate) {
        String syear = sqlDate.substring(0, 4).replace("_", "");
        if (syear.equals("")) {
            syear = "0000";
        }
        return syear;
    }
   
    /**
     * Builds nbDigits '#' mask characters, each accepting one digit; reversing an all-'#' string
     * gives the same string. For 7, the result is "#######" and spacenbr becomes 2. Zero or a
     * negative count gives "".
     */
    private static String getFormatDiez(int nbDigits) {
        int i;
        spacenbr = 0;
        String format = "";
        String formatinv = "";
        for (i = 1; i <= nbDigits; i++) {
            formatinv = formatinv + '#';
            if (i % 3 == 0) {
                formatinv = formatinv + "";
                spacenbr++;
            }
        }
        for (i = formatinv.length(); i > 0; i--) 
        {
            format = format + formatinv.charAt(i - 1);
        }
        return format;
    }
    
    /**
     * Takes a yyyy-MM-dd style string and returns day, month and year joined with no separators,
     * in ddMMyyyy order.
     */
    public static String getDate(String date)//pour la date du jour 
    {
        String annee = date.substring(0, 4);
        String mois = date.substring(5, 7);
        String jour = date.substring(8, 10);
        return jour + mois + annee;
    }
    /**
     * Mask of exactly i 'U' positions, each taking a letter and converting it to uppercase. COMMIT
     * on focus loss commits the value when it is valid and otherwise leaves the text as typed.
     */
    public static JTextComponent getNameField(int i)
    {
        MaskFormatter mask = createFormatter(getFormatMag(i));
        mask.setValidCharacters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz ");
        MyJFormattedTextField Nom = new MyJFormattedTextField(mask);
        Nom.setToolTipText("NOM de la personne");
        Nom.setFocusLostBehavior(JFormattedTextField.COMMIT);
        return Nom;
    }

    
    /**
     * One 'U' per requested character, so 3 gives "UUU".
     */
    private static String getFormatMag(int np) {
        int j;
        String format = "";
        for (j = 1; j <= np; j++) {
            format = format + 'U';
        }
        return format;
    }
    
    public static JTextComponent getPrenomField(int i)
    {
        MaskFormatter mask = createFormatter(getFormatMin(i));
        MyJFormattedTextField prenom = new MyJFormattedTextField(mask);
        // The valid characters are set on the same formatter object the field already uses, so
        // they apply even though the field was created first.
        mask.setValidCharacters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz ");
        prenom.setFocusLostBehavior(JFormattedTextField.COMMIT);
        return prenom;
    }
    /**
     * First position 'U' and the rest 'L', so 4 gives "ULLL": the first letter is uppercased and
     * the others lowercased.
     */
    private static String getFormatMin(int pm) {
        int i = 0;
        String format = "";
        for (i = 1; i <= pm; i++) {
            if (i == 1) {
                format = format + 'U';
            } else {
                format = format + 'L';
            }

        }
        return format;
    }
    /**
     * Mask of (val - 2) digits, a '.', then (val - 3) digits; for val 5 that is "###.##". On focus
     * loss the text is replaced by getHorsValue's result.
     */
    public static JTextComponent getHorsField(int val)
    {
        MaskFormatter mask = createFormatter(getFormatDiez(val - 2) + "." + getFormatDiez(val - 3));
        JTextComponent mc = new MyJFormattedTextField(mask);
        mc.addFocusListener(new FocusListener()
        {
            @Override
            public void focusLost(FocusEvent evnt)
            {
                String mon=getHorsValue(mc.getText());
                mc.setText(mon);
            }
			@Override
			public void focusGained(FocusEvent arg0) {
			}
        });
        return mc;
    }  

    /**
     * Requires a '.' in value, otherwise substring receives -1 and throws. Spaces, the formatter's
     * default placeholder, become '0' and the '.' is dropped, so "12 .5 " gives "120" + "50" =
     * "12050".
     */
    public static String getHorsValue(String value)
    {
        String part1 = value.substring(0,value.indexOf('.')).replace(" ", "0");
        String part2 = value.substring(value.indexOf('.') + 1).replace(" ", "0");
        return part1+part2;
    }

    
    /**
     * Four-digit year field; its listeners use the captured tc. An incomplete year turns red and
     * shows an error without taking focus back, and regaining focus restores black text.
     */
    public static JTextComponent getYearField()  //code du champ d'anne
    {
        MaskFormatter mask = createFormatter("****");
        mask.setPlaceholderCharacter('_');
        mask.setValidCharacters("0123456789");
        MyJFormattedTextField tc = new MyJFormattedTextField(mask);
        tc.setToolTipText("AAAA");
        tc.addFocusListener(new FocusListener()
        {
            @Override
            public void focusLost(FocusEvent evnt)
            {
                String Years = tc.getText();
                if (!isValidYear(Years))
                {
                    tc.setForeground(Color.red);
                    GUIMessageByOptionPane.showErrorMessage("Erreur de saisie ", "Votre Date est invalide veuillez la ressaisir");
                } 
            }
			@Override
			public void focusGained(FocusEvent arg0) {
				tc.setForeground(Color.black);
			}
        });
        return tc;

    }
    
    /**
     * Only the first four characters are checked; all four must be digits rather than '_'.
     */
    public static boolean isValidYear(String ann)
    {
        String part1 = ann.substring(0, 4).replace("_", "");
        if ((part1.length() < 4))
            return false;
        return true;
    }
    

    /**
     * One listener shared by every Arabic component; it stays null until remplirArabicCaracters
     * runs.
     */
    private static KeyListener arabicLettersListener = null;
    /**
     * Caps the document length at max by refusing any insertion or replacement that would pass it,
     * beeping instead of truncating. Removals are not filtered, so deleting always works.
     */
    public static class TextLimiter extends DocumentFilter
    {
        private int max;

        public TextLimiter(int max)
        {
            this.max = max;
        }

        @Override
        public void insertString(DocumentFilter.FilterBypass fb, int offset, String str, AttributeSet attr) throws BadLocationException
        {
            // Inserts go through replace with a removal length of 0, so both paths share a single
            // length check.
            replace(fb, offset, 0, str, attr);
        }

        @Override
        public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String str, AttributeSet attrs) throws BadLocationException
        {
            // Projected length is current length minus replaced plus inserted: with 8 characters,
            // max 10 and 2 replaced by "abcd", 8 - 2 + 4 = 10 is allowed, while "abcde" gives 11
            // and nothing is inserted.
            int newLength = fb.getDocument().getLength() - length + str.length();
            if(newLength <= max)
               fb.replace(offset, length, str, attrs);
            else
                Toolkit.getDefaultToolkit().beep();
        }
    }
}
