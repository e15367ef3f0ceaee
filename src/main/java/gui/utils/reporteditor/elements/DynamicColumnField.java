/*
 * Report-editor text element that shows a column or parameter name and keeps a second StaticText,
 * the value model, placed directly below it at the same size. Moves and resizes go through the
 * inherited geometry setters and then updatePositionsSizesParameterValueModel, so the value model
 * follows the field. Font changes are copied to the model, and the model's selection is always
 * cleared. getParameterValueModel creates the model on first use and re-attaches it to the field's
 * current owner page on every call. toXML writes the field as a dynamicColumnField element with
 * the model nested inside it, and getElementGraphic reads that structure back.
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
import utils.PDFCreator;
import utils.StringUtils;

public class DynamicColumnField extends StaticText {
	private static final long serialVersionUID = 1L;
	/**
	 * Tag name written by toXML for both the opening and the closing tag of this element.
	 */
	public static final String XML_NAME = "dynamicColumnField";
	// Permet d'afficher la valeur du paramètre correspondant au texe
	private StaticText parameterValueModel;

	public DynamicColumnField(String columnName, Point point1, Point point2) {
		// Converts the two corner points into an origin plus a size. For example, (10,20) and
		// (110,35) give x=10, y=20, w=100, h=15. A second point left of or above the first gives a
		// negative width or height.
		this(columnName, point1.x, point1.y, point2.x - point1.x, point2.y - point1.y);
	}

	public DynamicColumnField(String columnName, int x, int y, int w, int h) {
		super(x, y, w, h);
		setText(columnName);
		// Called here so the value model exists from construction on, before any geometry update
		// or draw reaches it.
		getParameterValueModel();
	}

	/**
	 * Uses the field's text as a key into the owner page's parameters. With no owner page it
	 * returns an empty string, with a missing or null entry it returns null, and otherwise it
	 * returns the entry's toString().
	 */
	public String getParameterValue() {
		Page page = getOwnerPage();
		if (page == null)
			return "";
		if (page.getParameters().get(getText()) == null)
			return null;
		return page.getParameters().get(getText()).toString();
	}

	public void setPoint1(Point point1) {
		super.setPoint1(point1);
		updatePositionsSizesParameterValueModel();
	}

	public void setPoint2(Point point2) {
		super.setPoint2(point2);
		updatePositionsSizesParameterValueModel();
	}

	public void resize(int edge, int dx, int dy) {
		super.resize(edge, dx, dy);
		updatePositionsSizesParameterValueModel();
	}

	public void translate(Point point) {
		super.translate(point);
		// Shifts forPdfPoint by the same offset as the field, so the PDF anchor moves with it.
		forPdfPoint.translate(point.x, point.y);
		updatePositionsSizesParameterValueModel();
	}

	public void updatePositionsSizesParameterValueModel() {
		// Makes sure the model exists and carries the current owner page before it is
		// repositioned.
		getParameterValueModel();
		int x = getPoint1().x;
		// The model's top edge is the field's bottom edge, and it takes the field's width and
		// height. For example, a field at (10,20) sized 100x15 puts the model from (10,35) to
		// (110,50).
		int y = getPoint1().y + getHeight();
		parameterValueModel.setPoint1(new Point(x, y));
		parameterValueModel.setPoint2(new Point(x + getWidth(), y + getHeight()));
	}

	/**
	 * initialise si null et retourne le staticText
	 * 
	 * @return
	 */
	public StaticText getParameterValueModel() {
		// Created once at (0,0), sized 100x20, with empty text. Its real position comes later from
		// updatePositionsSizesParameterValueModel.
		if (parameterValueModel == null) {
			parameterValueModel = new StaticText(0, 0, 100, 20);
			parameterValueModel.setText("");
		}
		// Runs on every call, so the model picks up the owner page even when that page is set on
		// the field after the model was made, as in clone and getElementGraphic.
		parameterValueModel.setOwnerPage(getOwnerPage());
		return parameterValueModel;
	}

	/**
	 * set the font
	 * 
	 * @param font
	 */
	public void setFont(FontUtils.MyFont font) {
		super.setFont(font);
		// Keeps the value model in the same font as the field.
		getParameterValueModel().setFont(font);
	}

	/**
	 * set the selection on this element
	 * 
	 * @param selected
	 */
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// The model is never marked selected, so selection handles appear only around the field
		// itself.
		getParameterValueModel().setSelected(false);
	}

	public void generatePDFElement2(PDFCreator pdf) {
		// Delegates straight to the inherited StaticText generatePDFElement.
		super.generatePDFElement(pdf);
	}

	public StaticText toHeaderEG() {
		// clone builds a DynamicColumnField, so the result is one too, with its own copy of the
		// value model, only typed as StaticText.
		StaticText st = (StaticText) clone();
		return st;
	}

	/**
	 * Dessine son element graphique sur buffer
	 * 
	 * @param buffer
	 *            : gc de l'image buffer de la planche. Dans cette image les
	 *            points sont aux bon endroit.il suffit de decoper cette image
	 *            et dessiner seuleument un element. l'element sera forcement
	 *            arriver que lorsque c est le tour de ce dernier d'etre
	 *            dessiner.
	 * @param scale
	 *            est l'echelle a la quelle l'element sera dessinée
	 */
	public void draw(Graphics2D buffer, double scale) {
		// Draws the field first, then a small gray DynamicCol label and the value model on top of
		// it.
		super.draw(buffer, scale);
		// Les attributs graphique du buffer
		Color oldColor = buffer.getColor();
		Font oldFont = buffer.getFont();
		Stroke oldStroke = buffer.getStroke();
		// Color, font and stroke are saved before and restored after, because the buffer is shared
		// with the elements drawn after this one.
		buffer.setColor(Color.GRAY);
		// The label is 10 points whatever the scale. drawString takes y as the baseline, so at the
		// field's top-left corner the label sits just above the box.
		buffer.setFont(getFont(scale).deriveFont(10f));
		buffer.drawString("DynamicCol", getX(scale), getY(scale));
		// Reads the field directly instead of calling the getter, so the model's owner page is not
		// refreshed during drawing.
		parameterValueModel.draw(buffer, scale);
		buffer.setColor(oldColor);
		buffer.setFont(oldFont);
		buffer.setStroke(oldStroke);
	}

	/**
	 * Retourne le code XML qui va contenir l'element graphique
	 * 
	 * @param tabulation
	 *            chaine contenant les tabulation du code XML
	 * @return
	 */
	public String toXML(String tabulation) {
		// Coordinates go through StringUtils.intToString with 5. Text, sqlCalculation and
		// textNameParameter go through xmlEscapeText, and text is the only value in double quotes.
		// forPdfPoint is written as x,y and the margins as left,right,top,bottom, which are the
		// comma forms getElementGraphic splits.
		String xmlCode = tabulation + "<" + XML_NAME + " x1='" + StringUtils.intToString(getPoint1().x, 5) + "' y1='"
				+ StringUtils.intToString(getPoint1().y, 5) + "' x2='" + StringUtils.intToString(getPoint2().x, 5)
				+ "' y2='" + StringUtils.intToString(getPoint2().y, 5) + "' text=\"" + StringUtils.xmlEscapeText(getText()) + "\" fontName='"
				+ getFont().getFont().getFontName() + "' fontSize='" + getFont().getFont().getSize() + "' fontStyle='"
				+ getFont().getFont().getStyle() + "' horizontalAlignement='" + getHorizontalAlignement()
				+ "' verticalAlignement='" + getVerticalAlignement() + "' typeField='" + getTypeField()
				+ "' drawBorder='" + isDrawBorder() + "' forPdfPoint='" + forPdfPoint.x + "," + forPdfPoint.y
				+ "' margin='" + getMarginLeft() + "," + getMarginRight() + "," + getMarginTop() + ","
				+ getMarginBottom() + "' ";
		xmlCode += " background = '" + getColorAsString(getBackground()) + "' ";
		xmlCode += " color = '" + getColorAsString(getColor()) + "' ";
		xmlCode += " textColor = '" + getColorAsString(getTextColor()) + "' ";
		xmlCode += " lineWidth = '" + getLineWidth() + "' ";
		xmlCode += " sqlCalculation = '" + StringUtils.xmlEscapeText(getSqlCalculation()) + "'";
		xmlCode += " idSubPage = '" + getIdSubPage() + "' ";
		xmlCode += " zeroChampsVide = '" + isZeroChampsVide() + "' ";
		xmlCode += " regrouperChiffre = '" + isRegrouperChiffre() + "' ";
		xmlCode += " retracterLeContenu = '" + isRetracterLeContenu() + "' ";
		xmlCode += " textNameParameter = '" + StringUtils.xmlEscapeText(getTextNameParameter()) + "' ";
		// The attribute is spelled typeRepetion, the same spelling getElementGraphic reads, so the
		// writer and the reader must change together.
		xmlCode += " typeRepetion='" + getRepetitionType() + "' ";
		xmlCode += " lineType='" + getLineType() + "' ";
		xmlCode += " calculationSQL='" + isCalculationSQL() + "' ";
		xmlCode += " rotation='" + getRotation() + "'";
		xmlCode += ">";
		// The value model is nested one tab deeper. getElementGraphic restores it from the
		// staticText child.
		xmlCode += "\n" + getParameterValueModel().toXML(tabulation + "\t");
		// Fermeture
		xmlCode += "\n" + tabulation + "</" + XML_NAME + ">";
		return xmlCode;
	}

	/**
	 * Clone this
	 * 
	 * @return
	 */
	public BasicElementGraphic clone() {
		// Creation de l'instance
		Point point1 = new Point(getPoint1());
		// Both corners are copied into new Point objects rather than passed as this element's own.
		Point point2 = new Point(getPoint2());
		// The constructor gets empty text and creates a blank model. Both are replaced below.
		DynamicColumnField clone = new DynamicColumnField("", point1, point2);
		// Definition des autre elements
		clone.setOwnerPage(getOwnerPage());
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
		// Replaces the constructor's blank model with a clone of this field's model rather than
		// sharing the same object.
		clone.parameterValueModel = (StaticText) getParameterValueModel().clone();
		return clone;
	}

	/**
	 * Cree le objet dynamicColumnField a partir du code XML
	 * 
	 * @param xmlElement
	 *            : n'est autre que l'element: dynamicColumnField
	 * @param page
	 *            : la grille sur laquel l'element graphic sera positionner
	 * @return
	 */
	public static DynamicColumnField getElementGraphic(Element xmlElement, Page page) {
		// Info point1
		int x1 = Integer.parseInt(xmlElement.getAttributeValue("x1"));
		// x1, y1, x2, y2, the alignments, fontSize, fontStyle and typeField have no default.
		// Integer.parseInt on a missing attribute throws NumberFormatException.
		int y1 = Integer.parseInt(xmlElement.getAttributeValue("y1"));
		// Info point2
		int x2 = Integer.parseInt(xmlElement.getAttributeValue("x2"));
		int y2 = Integer.parseInt(xmlElement.getAttributeValue("y2"));
		// Recuperation des autre informations
		int repetitionType = REPETITION_ONCE_FIRST_APARITION;
		// Optional attributes are tested with getAttribute before parsing. Older files without
		// them load with defaults such as first-appearance repetition, sub-page 0, lineWidth 1,
		// plain lines, no border and black text.
		if (xmlElement.getAttribute("typeRepetion") != null)
			repetitionType = Integer.parseInt(xmlElement.getAttributeValue("typeRepetion"));
		int idSubPage = 0;
		if (xmlElement.getAttribute("idSubPage") != null)
			idSubPage = Integer.parseInt(xmlElement.getAttributeValue("idSubPage"));
		String sForPdfPoint = xmlElement.getAttributeValue("forPdfPoint");
		Point forPdfPoint = new Point(0, 0);
		if (sForPdfPoint != null) {
			// forPdfPoint is stored as x,y. For example, 12,40 becomes Point(12,40).
			int ptX = Integer.parseInt(sForPdfPoint.split(",")[0]);
			int ptY = Integer.parseInt(sForPdfPoint.split(",")[1]);
			forPdfPoint = new Point(ptX, ptY);
		}
		String text = xmlElement.getAttributeValue("text");
		int horizontalAlignement = Integer.parseInt(xmlElement.getAttributeValue("horizontalAlignement"));
		int verticalAlignement = Integer.parseInt(xmlElement.getAttributeValue("verticalAlignement"));
		int marginLeft = 0;
		int marginRight = 0;
		int marginTop = 0;
		int marginBottom = 0;
		if (xmlElement.getAttribute("margin") != null) {
			String margins = xmlElement.getAttributeValue("margin");
			// Margins come as left,right,top,bottom and each part is trimmed, so "2, 3,4, 5" reads
			// as 2,3,4,5.
			String[] splitedMargins = margins.split(",");
			marginLeft = Integer.parseInt(splitedMargins[0].trim());
			marginRight = Integer.parseInt(splitedMargins[1].trim());
			marginTop = Integer.parseInt(splitedMargins[2].trim());
			marginBottom = Integer.parseInt(splitedMargins[3].trim());
		}
		// Recuperation des informations concernant la font
		String fontName = xmlElement.getAttributeValue("fontName");
		int fontSize = Integer.parseInt(xmlElement.getAttributeValue("fontSize"));
		int fontStyle = Integer.parseInt(xmlElement.getAttributeValue("fontStyle"));
		int typeField = Integer.parseInt(xmlElement.getAttributeValue("typeField"));
		float lineWidth = 1;
		if (xmlElement.getAttribute("lineWidth") != null)
			lineWidth = Float.parseFloat(xmlElement.getAttributeValue("lineWidth"));
		int lineType = StaticText.LINE_TYPE_PLAIN;
		if (xmlElement.getAttribute("lineType") != null)
			lineType = Integer.parseInt(xmlElement.getAttributeValue("lineType"));
		boolean drawBorder = false;
		if (xmlElement.getAttribute("drawBorder") != null)
			drawBorder = Boolean.parseBoolean(xmlElement.getAttributeValue("drawBorder"));
		Color color = BasicElementGraphic.getColorFromString(xmlElement.getAttributeValue("color"));
		Color background = BasicElementGraphic.getColorFromString(xmlElement.getAttributeValue("background"));
		Color textColor = Color.BLACK;
		if (xmlElement.getAttribute("textColor") != null)
			textColor = BasicElementGraphic.getColorFromString(xmlElement.getAttributeValue("textColor"));
		String sqlCalculation = "";
		if (xmlElement.getAttribute("sqlCalculation") != null)
			sqlCalculation = xmlElement.getAttributeValue("sqlCalculation");
		boolean zeroChampsVide = false;
		boolean regrouperChiffre = false;
		boolean retracterLeContenu = false;
		if (xmlElement.getAttribute("zeroChampsVide") != null)
			zeroChampsVide = Boolean.parseBoolean(xmlElement.getAttributeValue("zeroChampsVide"));
		if (xmlElement.getAttribute("regrouperChiffre") != null)
			regrouperChiffre = Boolean.parseBoolean(xmlElement.getAttributeValue("regrouperChiffre"));
		if (xmlElement.getAttribute("retracterLeContenu") != null)
			retracterLeContenu = Boolean.parseBoolean(xmlElement.getAttributeValue("retracterLeContenu"));
		String textNameParameter = "";
		if (xmlElement.getAttribute("textNameParameter") != null)
			textNameParameter = xmlElement.getAttributeValue("textNameParameter");
		float rotation = 0f;
		if (xmlElement.getAttribute("rotation") != null)
			rotation = Float.parseFloat(xmlElement.getAttributeValue("rotation"));
		// Creation de l'instance
		DynamicColumnField dynamicColumnField = new DynamicColumnField("", new Point(x1, y1), new Point(x2, y2));
		// Definition des autre elements
		dynamicColumnField.setText(text);
		dynamicColumnField.setHorizontalAlignement(horizontalAlignement);
		dynamicColumnField.setVerticalAlignement(verticalAlignement);
		dynamicColumnField.setMarginLeft(marginLeft);
		dynamicColumnField.setMarginRight(marginRight);
		dynamicColumnField.setMarginTop(marginTop);
		dynamicColumnField.setMarginBottom(marginBottom);
		dynamicColumnField.setZeroChampsVide(zeroChampsVide);
		dynamicColumnField.setRegrouperChiffre(regrouperChiffre);
		dynamicColumnField.setRetracterLeContenu(retracterLeContenu);
		dynamicColumnField.setRepetitionType(repetitionType);
		dynamicColumnField.setTextColor(textColor);
		// The font is rebuilt from name, style and size, then paired with the font file path that
		// GUIReportEditor returns for it.
		Font font = new Font(fontName, fontStyle, fontSize);
		dynamicColumnField.setFont(new FontUtils.MyFont(font, GUIReportEditor.getPathOfFileFont(font)));
		dynamicColumnField.setTypeField(typeField);
		dynamicColumnField.setDrawBorder(drawBorder);
		dynamicColumnField.setForPdfPoint(forPdfPoint);
		dynamicColumnField.setColor(color);
		dynamicColumnField.setBackground(background);
		dynamicColumnField.setLineWidth(lineWidth);
		dynamicColumnField.setLineType(lineType);
		// No presence check is needed here, because Boolean.parseBoolean returns false for a
		// missing attribute.
		dynamicColumnField.setCalculationSQL(Boolean.parseBoolean(xmlElement.getAttributeValue("calculationSQL")));
		dynamicColumnField.setSqlCalculation(sqlCalculation);
		dynamicColumnField.setTextNameParameter(textNameParameter);
		dynamicColumnField.setRotation(rotation);
		dynamicColumnField.setOwnerPage(page);
		dynamicColumnField.setIdSubPage(idSubPage);
		// Replaces the constructor's model with the one parsed from the staticText child. The
		// direct assignment skips the geometry update, so the parsed model keeps its saved
		// position.
		dynamicColumnField.parameterValueModel = StaticText.getElementGraphic(xmlElement.getChild("staticText"), page);
		return dynamicColumnField;
	}
}
