/*
 * Represents a report element whose stored text is a parameter name rather than printed text. When
 * the PDF is generated, the name is looked up in the owner page's parameter map and the value is
 * printed in its place. A numeric value can be blanked when zero or grouped in threes with spaces,
 * and a literal backslash-n sequence splits it into stacked lines. In the editor the element draws
 * like its parent with a grey "ParamField" tag. toXML writes every property as attributes of one
 * XML element, getElementGraphic reads them back with defaults for optional ones, and clone copies
 * the same property set.
 */
package gui.utils.reporteditor.elements;

import gui.utils.reporteditor.GUIReportEditor;
import gui.utils.reporteditor.Page;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

import org.jdom.Element;

import utils.FontUtils;
import utils.FormatPage;
import utils.PDFCreator;
import utils.StringUtils;

/**
 * This class is for parameter <br>
 * it is like a static text, but is not edited, the text is replaced by the value
 * of parameter
 *
 */
public class ParameterField extends StaticText {

    /**
     * UID
     */
    private static final long serialVersionUID = 1L;
    /**
     * XML tag name
     */
    public static final String XML_NAME = "parameterField";

    /**
     * Constructor with Points
     *
     * @param parameterName
     * @param point1
     * @param point2
     */
    public ParameterField(String parameterName, Point point1, Point point2) {
        super(point1, point2);
        // The parameter name is kept as the element text, so getText() later serves as the key
        // into the owner page's parameters.
        setText(parameterName);
    }

    /**
     * Constructer with numbers
     *
     * @param parameterName
     * @param x
     * @param y
     * @param w
     * @param h
     */
    public ParameterField(String parameterName, int x, int y, int w, int h) {
        super(x, y, w, h);
        setText(parameterName);
    }

    /**
     * Get the value of parameter
     *
     * @return String
     */
    public String getParameterValue() {
        // The two empty results differ: without an owner page the result is "", while a name that
        // is absent from the map or mapped to null gives null, which makes generatePDFElement
        // print nothing.
        Page page = getOwnerPage();
        if (page == null) {
            return "";
        }
        if (page.getParameters().get(getText()) == null) {
            return null;
        }
        return page.getParameters().get(getText()).toString();
    }

    /**
     * Moves the element and its PDF anchor point
     */
    @Override
    public void translate(Point point) {
        // forPdfPoint is shifted by the same offset so the PDF anchor keeps its position relative
        // to the moved element.
        super.translate(point);
        forPdfPoint.translate(point.x, point.y);
    }

    /**
     * Genère le PDF
     */
    @Override
    public void generatePDFElement(PDFCreator pdf) {
        FormatPage formatPage = getOwnerPage().getFormatPage();
        int orientation = getOwnerPage().getOrientation();
        String text = getParameterValue();
        // A missing parameter value skips the whole element, including the border and background
        // drawn by the parent.
        if (text == null) {
            return;
        }
        // The text is blanked so the parent call draws only the box and not the parameter name.
        // The name is restored right after because getParameterValue uses it as the lookup key.
        String oldText = getText();
        setText("");
        super.generatePDFElement(pdf);
        setText(oldText);
        // The anchor is recomputed at scale 1 from the current font metrics, so the value saved in
        // XML is overwritten on each generation.
        forPdfPoint = getXY(1, fontMetrics, true);

        // Collects one space for every group separator inserted below; its pixel width later
        // shifts the x position left.
        String videAjoutee = "";
        try {
            // Non-numeric text makes parseFloat throw, and the empty catch leaves the text as it
            // is, so the number options affect only values that parse as floats.
            float nb = Float.parseFloat(text);
            if (nb == 0 && isZeroChampsVide()) {
                text = "";
            } else if (nb != 0 && isRegrouperChiffre()) {
                // Only the part before the first '.' is grouped; the decimals are appended back
                // unchanged.
                int indexPoint = text.indexOf(".");
                String partEntiere = text, partieDecimal = "";
                if (indexPoint != -1) {
                    partEntiere = text.substring(0, indexPoint);
                    partieDecimal = text.substring(indexPoint + 1);
                }
                String formater = "";
                int nbChiffres = 0;
                // Walks the integer digits from right to left and puts a space before each new
                // group of three. For "-1234567" this builds "-1 234 567" with two spaces added.
                // For "-123" the '-' arrives when the count is 3, and the '-' test stops it from
                // becoming "- 123".
                for (int i = partEntiere.length() - 1; i > -1; i--) {
                    if (nbChiffres % 3 == 0 && !formater.equals("") && partEntiere.charAt(i) != '-') {
                        formater = " " + formater;
                        videAjoutee = videAjoutee + " ";
                    }
                    formater = partEntiere.charAt(i) + formater;
                    nbChiffres++;
                }
                text=formater;
                if(indexPoint!=-1)
                text += "." + partieDecimal;
            }
        } catch (Exception e) {
        }
        // The regex matches a backslash followed by 'n', the two literal characters, not a
        // newline. "A\nB" written that way prints as two lines, A above B.
        String[] parts = text.split("\\\\n");
        int dy = 0;
        for (String text0 : parts) {
            text0 = text0.trim();
            // Width is measured with the AWT font metrics in screen units and then converted to
            // PDF units.
            float textWidth = PDFCreator.Util.getPDFMetric(fontMetrics.stringWidth(text0 != null ? text0 : ""));
            // With retracterLeContenu on, a line as wide as the element minus 5 or wider is capped
            // to that width and pinned to the element's left x. This cap and x change stay in
            // effect for the lines that follow.
            if (isRetracterLeContenu() && textWidth >= PDFCreator.Util.getPDFMetric(getWidth(1) - 5)) {
                textWidth = PDFCreator.Util.getPDFMetric(getWidth(1) - 5);
                forPdfPoint.x = getX(1);
            }
            Point pointPDF = new Point();
            // x is moved left by the pixel width of the inserted spaces, offsetting the extra
            // width that grouping adds to the string.
            pointPDF.setLocation(forPdfPoint.getX() - (fontMetrics.stringWidth(videAjoutee)), (forPdfPoint.getY()));
            // Converts the editor point to PDF coordinates using the page size for the current
            // orientation, then applies the element margins.
            Point point = PDFCreator.Util.getPDFPoint(pointPDF, formatPage.toPDFSize(orientation));
            point.setLocation(point.getX(), point.getY());
            point = calcualatePointWithMargin(point);
            pdf.showTextAt(false, text0, textWidth, getTextColor(), point.x, point.y + dy, getFont(), getRotation());

            // Each following part is placed one font height lower by making dy more negative,
            // because y grows upward in PDF coordinates.
            dy -= PDFCreator.Util.getPDFMetric(fontMetrics.getHeight());
        }
    }

    /**
     * Dessiner la zone de texte
     *
     * @param buffer
     * @param scale
     */
    @Override
    public void draw(Graphics2D buffer, double scale) {
        // The grey 10-point "ParamField" tag marks the element in the editor. Color, font and
        // stroke are restored afterwards so later drawing on the shared Graphics2D is unaffected.
        super.draw(buffer, scale);
        Color oldColor = buffer.getColor();
        Font oldFont = buffer.getFont();
        Stroke oldStroke = buffer.getStroke();
        buffer.setColor(Color.GRAY);
        buffer.setFont(getFont(scale).deriveFont(10.0F));
        buffer.drawString("ParamField", getX(scale), getY(scale));
        buffer.setColor(oldColor);
        buffer.setFont(oldFont);
        buffer.setStroke(oldStroke);
    }

    /**
     * Génère le code XML des paramètres de cet objet
     *
     * @param indentations
     * @return String
     */
    @Override
    public String toXML(String indentations) {
        // Attribute names here must match the ones read in getElementGraphic, including the
        // spelling "typeRepetion". Only textNameParameter, text and sqlCalculation are escaped.
        // Coordinates go through StringUtils.intToString with a width of 5.
        String xml = indentations + "<" + XML_NAME + " textNameParameter = '" + utils.StringUtils.xmlEscapeText(getTextNameParameter()) + "' " + " text=\""
                + utils.StringUtils.xmlEscapeText(getText()) + "\""
                + " x1='" + StringUtils.intToString(getPoint1().x, 5) + "' "
                + " y1='" + StringUtils.intToString(getPoint1().y, 5) + "' "
                + " x2='" + StringUtils.intToString(getPoint2().x, 5) + "' "
                + " y2='" + StringUtils.intToString(getPoint2().y, 5) + "' "
                + " fontName='" + getFont().getFont().getFontName() + "' "
                + " fontSize='" + getFont().getFont().getSize() + "' "
                + " fontStyle='" + getFont().getFont().getStyle() + "' "
                + " horizontalAlignement='" + getHorizontalAlignement() + "' "
                + " verticalAlignement='" + getVerticalAlignement() + "' "
                + " typeField='" + getTypeField() + "' "
                + " drawBorder='" + isDrawBorder() + "' "
                + " forPdfPoint='" + forPdfPoint.x + "," + forPdfPoint.y + "' "
                + " margin='" + getMarginLeft() + "," + getMarginRight() + "," + getMarginTop() + "," + getMarginBottom() + "' "
                ;
        // Colors are written as strings that getElementGraphic turns back into Color objects
        // through getColorFromString.
        xml += " background = '" + getColorAsString(getBackground()) + "' ";
        xml += " color = '" + getColorAsString(getColor()) + "' ";
        xml += " textColor = '" + getColorAsString(getTextColor()) + "' ";
        xml += " lineWidth = '" + getLineWidth() + "' ";
        xml += " sqlCalculation = '" + utils.StringUtils.xmlEscapeText(getSqlCalculation()) + "'";
        xml += " idSubPage = '" + getIdSubPage() + "' ";
        xml += " zeroChampsVide = '" + isZeroChampsVide() + "' ";
        xml += " regrouperChiffre = '" + isRegrouperChiffre() + "' ";
        xml += " retracterLeContenu = '" + isRetracterLeContenu() + "' ";
        xml += " typeRepetion='" + getRepetitionType() + "' ";
        xml += " lineType='" + getLineType() + "' ";
        xml += " rotation='" + getRotation() + "' ";
        xml += " paragraph='" + isParagraph() + "' ";
        xml += " forDynamicColumns='" + isForDynamicColumns() + "' ";
        xml += " lineInSubPage='" + isLineInSubPage() + "' ";
        xml += " xOtherPages='" + getxOtherPages() + "' ";
        xml += " yOtherPages='" + getyOtherPages() + "' ";
        xml += " dxIfEmpty='" + getDxIfEmpty() + "' ";
        xml += " dyIfEmpty='" + getDyIfEmpty() + "' ";
        xml += " calculationSQL='" + isCalculationSQL() + "' ";
        xml += " complexeObject='" + isComplexeObject() + "'";
        xml += "/>";
        return xml;
    }

    /**
     * Duplique
     *
     * @return l'objet dupliqué
     */
    @Override
    public BasicElementGraphic clone() {
        // The two corner points and forPdfPoint are given new Point objects so that moving the
        // clone leaves the original in place. The other properties are passed exactly as the
        // getters return them, and the owner sub page stays the same as the original's.
        Point point1 = new Point(getPoint1());
        Point point2 = new Point(getPoint2());
        ParameterField clone = new ParameterField(getText(), point1, point2);
        clone.setText(getText());
        clone.setFont(getFont());
        clone.setHorizontalAlignement(getHorizontalAlignement());
        clone.setVerticalAlignement(getVerticalAlignement());
        clone.setMarginLeft(getMarginLeft());
        clone.setMarginRight(getMarginRight());
        clone.setMarginTop(getMarginTop());
        clone.setMarginBottom(getMarginBottom());
        clone.setForPdfPoint(new Point(getForPdfPoint()));
        clone.setTypeField(getTypeField());
        clone.setDrawBorder(isDrawBorder());
        clone.setBackground(getBackground());
        clone.setColor(getColor());
        clone.setTextColor(getTextColor());
        clone.setLineWidth(getLineWidth());
        clone.setLineType(getLineType());
        clone.setSqlCalculation(getSqlCalculation());
        clone.setCalculationSQL(isCalculationSQL());
        clone.setIdSubPage(getIdSubPage());
        clone.setRepetitionType(getRepetitionType());
        clone.setZeroChampsVide(isZeroChampsVide());
        clone.setRetracterLeContenu(isRetracterLeContenu());
        clone.setRegrouperChiffre(isRegrouperChiffre());
        clone.setOwnerSubPage(getOwnerSubPage());
        clone.setTextNameParameter(getTextNameParameter());
        clone.setRotation(getRotation());
        clone.setParagraph(isParagraph());
        clone.setNbDynamicColumns(getNbDynamicColumns());
        clone.setForDynamicColumns(isForDynamicColumns());
        clone.setLineInSubPage(isLineInSubPage());
        clone.setxOtherPages(getxOtherPages());
        clone.setyOtherPages(getyOtherPages());
        clone.setDxIfEmpty(getDxIfEmpty());
        clone.setDyIfEmpty(getDyIfEmpty());
        clone.setComplexeObject(isComplexeObject());
        return clone;
    }

    /**
     * Reconstruire l'objet à partir du nœud
     *
     * @param xmlElement
     * @param ownerPage
     * @return ParameterField
     */
    public static ParameterField getElementGraphic(Element xmlElement, Page ownerPage) {
        // The corners, alignments and font attributes have no default. If any of them is missing
        // or not numeric, Integer.parseInt throws and loading stops.
        int x1 = Integer.parseInt(xmlElement.getAttributeValue("x1"));
        int y1 = Integer.parseInt(xmlElement.getAttributeValue("y1"));
        int x2 = Integer.parseInt(xmlElement.getAttributeValue("x2"));
        int y2 = Integer.parseInt(xmlElement.getAttributeValue("y2"));
        int xOtherPages = 0;
        int yOtherPages = 0;
        if (xmlElement.getAttribute("xOtherPages") != null) {
            xOtherPages = Integer.parseInt(xmlElement.getAttributeValue("xOtherPages"));
        }
        if (xmlElement.getAttribute("yOtherPages") != null) {
            yOtherPages = Integer.parseInt(xmlElement.getAttributeValue("yOtherPages"));
        }
        // Optional attributes keep these defaults when they are absent, so XML that lacks newer
        // properties still loads.
        int repetitionType = REPETITION_ONCE_FIRST_APARITION;
        if (xmlElement.getAttribute("typeRepetion") != null) {
            repetitionType = Integer.parseInt(xmlElement.getAttributeValue("typeRepetion"));
        }
        int marginLeft = 0, marginRight = 0, marginTop = 0, marginBottom = 0;
        if (xmlElement.getAttribute("margin") != null) {
            String margin = xmlElement.getAttributeValue("margin");
            // Expects exactly four comma-separated integers in the order toXML writes them; fewer
            // parts throw an index exception.
            String parts[] = margin.split(",");
            marginLeft = Integer.parseInt(parts[0].trim());
            marginRight = Integer.parseInt(parts[1].trim());
            marginTop = Integer.parseInt(parts[2].trim());
            marginBottom = Integer.parseInt(parts[3].trim());
        }
        int idSubPage = 0;
        if (xmlElement.getAttribute("idSubPage") != null) {
            idSubPage = Integer.parseInt(xmlElement.getAttributeValue("idSubPage"));
        }
        String forPdfPointStr = xmlElement.getAttributeValue("forPdfPoint");
        Point forPdfPoint = new Point(0, 0);
        if (forPdfPointStr != null) {
            // forPdfPoint is stored as "x,y" with no spaces, since the parts are parsed without
            // trim.
            int x = Integer.parseInt(forPdfPointStr.split(",")[0]);
            int y = Integer.parseInt(forPdfPointStr.split(",")[1]);
            forPdfPoint = new Point(x, y);
        }
        String text = xmlElement.getAttributeValue("text");
        int horizontalAlignement = Integer.parseInt(xmlElement.getAttributeValue("horizontalAlignement"));
        int verticalAlignement = Integer.parseInt(xmlElement.getAttributeValue("verticalAlignement"));
        String fontName = xmlElement.getAttributeValue("fontName");
        int fontSize = Integer.parseInt(xmlElement.getAttributeValue("fontSize"));
        int fontStyle = Integer.parseInt(xmlElement.getAttributeValue("fontStyle"));
        float lineWidth = 1;
        if (xmlElement.getAttribute("lineWidth") != null) {
            lineWidth = Float.parseFloat(xmlElement.getAttributeValue("lineWidth"));
        }
        int lineType = LINE_TYPE_PLAIN;
        if (xmlElement.getAttribute("lineType") != null) {
            lineType = Integer.parseInt(xmlElement.getAttributeValue("lineType"));
        }
        boolean drawBorder = false;
        if (xmlElement.getAttribute("drawBorder") != null) {
            drawBorder = Boolean.parseBoolean(xmlElement.getAttributeValue("drawBorder"));
        }
        Color color = BasicElementGraphic.getColorFromString(xmlElement.getAttributeValue("color"));
        Color background = BasicElementGraphic.getColorFromString(xmlElement.getAttributeValue("background"));
        Color textColor = Color.black;
        if (xmlElement.getAttribute("textColor") != null) {
            textColor = BasicElementGraphic.getColorFromString(xmlElement.getAttributeValue("textColor"));
        }
        float rotation = 0;
        if (xmlElement.getAttribute("rotation") != null) {
            rotation = Float.parseFloat(xmlElement.getAttributeValue("rotation"));
        }
        boolean retracterLeContenu = false;
        if (xmlElement.getAttribute("retracterLeContenu") != null) {
            retracterLeContenu = Boolean.parseBoolean(xmlElement.getAttributeValue("retracterLeContenu"));
        }
        // Any failure here, whether the attribute is missing or not a number, is swallowed and
        // FRENCH_FIELD is kept.
        int typeField = FRENCH_FIELD;
        try {
            typeField = Integer.parseInt(xmlElement.getAttributeValue("typeField"));
        } catch (Exception e) {
        }
        String sqlCalculation = "";
        if (xmlElement.getAttribute("sqlCalculation") != null) {
            sqlCalculation = xmlElement.getAttributeValue("sqlCalculation");
        }
        boolean zeroChampsVide = false;
        if (xmlElement.getAttribute("zeroChampsVide") != null) {
            zeroChampsVide = Boolean.parseBoolean(xmlElement.getAttributeValue("zeroChampsVide"));
        }
        boolean regrouperChiffre = false;
        if (xmlElement.getAttribute("regrouperChiffre") != null) {
            regrouperChiffre = Boolean.parseBoolean(xmlElement.getAttributeValue("regrouperChiffre"));
        }
        boolean paragraph = false;
        if (xmlElement.getAttribute("paragraph") != null) {
            paragraph = Boolean.parseBoolean(xmlElement.getAttributeValue("paragraph"));
        }
        String textNameParameter = "";
        if (xmlElement.getAttribute("textNameParameter") != null) {
            textNameParameter = xmlElement.getAttributeValue("textNameParameter");
        }
        boolean forDynamicColumns = false;
        if (xmlElement.getAttribute("forDynamicColumns") != null) {
            forDynamicColumns = Boolean.parseBoolean(xmlElement.getAttributeValue("forDynamicColumns"));
        }
        boolean complexeObject = false;
        if (xmlElement.getAttribute("complexeObject") != null) {
            complexeObject = Boolean.parseBoolean(xmlElement.getAttributeValue("complexeObject"));
        }

        // The text attribute becomes the parameter name, the same key getParameterValue looks up.
        ParameterField parameterField = new ParameterField(text, new Point(x1, y1), new Point(x2, y2));
        parameterField.setText(text);
        parameterField.setHorizontalAlignement(horizontalAlignement);
        parameterField.setVerticalAlignement(verticalAlignement);
        parameterField.setMarginLeft(marginLeft);
        parameterField.setMarginRight(marginRight);
        parameterField.setMarginTop(marginTop);
        parameterField.setMarginBottom(marginBottom);
        parameterField.setZeroChampsVide(zeroChampsVide);
        parameterField.setRegrouperChiffre(regrouperChiffre);
        parameterField.setRetracterLeContenu(retracterLeContenu);
        parameterField.setRepetitionType(repetitionType);
        // Boolean.parseBoolean returns false for null, so a missing lineInSubPage attribute means
        // false.
        parameterField.setLineInSubPage(Boolean.parseBoolean(xmlElement.getAttributeValue("lineInSubPage")));
        // dyIfEmpty is read only when dxIfEmpty exists, because toXML always writes the two
        // together.
        if (xmlElement.getAttribute("dxIfEmpty") != null) {
            parameterField.setDxIfEmpty(Integer.parseInt(xmlElement.getAttributeValue("dxIfEmpty")));
            parameterField.setDyIfEmpty(Integer.parseInt(xmlElement.getAttributeValue("dyIfEmpty")));
        }
        parameterField.setTextColor(textColor);
        parameterField.setRotation(rotation);
        parameterField.setForDynamicColumns(forDynamicColumns);
        // The number of dynamic columns is not stored in the XML; it is derived as 1 when
        // forDynamicColumns is true and 0 otherwise.
        parameterField.setNbDynamicColumns(forDynamicColumns ? 1 : 0);
        parameterField.setOwnerPage(ownerPage);
        parameterField.setxOtherPages(xOtherPages);
        parameterField.setyOtherPages(yOtherPages);
        parameterField.setComplexeObject(complexeObject);
        parameterField.setParagraph(paragraph);
        // The AWT font is rebuilt from its name, style and size, and wrapped together with the
        // font file path that GUIReportEditor resolves for it.
        Font font = new Font(fontName, fontStyle, fontSize);
        parameterField.setFont(new FontUtils.MyFont(font, GUIReportEditor.getPathOfFileFont(font)));
        parameterField.setTypeField(typeField);
        parameterField.setDrawBorder(drawBorder);
        parameterField.setForPdfPoint(forPdfPoint);
        parameterField.setColor(color);
        parameterField.setBackground(background);
        parameterField.setLineWidth(lineWidth);
        parameterField.setLineType(lineType);
        // A missing calculationSQL attribute parses as false, in the same way as lineInSubPage.
        parameterField.setCalculationSQL(Boolean.parseBoolean(xmlElement.getAttributeValue("calculationSQL")));
        parameterField.setSqlCalculation(sqlCalculation);
        parameterField.setTextNameParameter(textNameParameter);
        parameterField.setIdSubPage(idSubPage);
        return parameterField;
    }

}
