/*
 * Ellipse element of the report editor, drawn inside the rectangle between its two corner points.
 * It reuses Rectangle for geometry and construction and overrides only drawing, PDF output,
 * cloning and XML. On screen and in the PDF, the background fills the oval when it is set, and the
 * outline appears only when drawBorder is true. toXML writes a self-closing eclipse element, and
 * getElementGraphic rebuilds an Eclipse from it, with defaults for the optional attributes.
 */
package gui.utils.reporteditor.elements;

import gui.utils.reporteditor.Page;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

import org.jdom.Element;

import utils.FormatPage;
import utils.PDFCreator;
import utils.StringUtils;

public class Eclipse extends Rectangle {
	private static final long serialVersionUID = 1L;
	/**
	 * Tag name written by toXML for this shape.
	 */
	public static final String XML_NAME = "eclipse";

	public Eclipse(Point point1, Point point2) {
		super(point1, point2);
	}
	public Eclipse(int x, int y, int w, int h) {
		super(x, y, w, h);
	}
	public Eclipse(Point point1, Point point2, Color color) {
		super(point1, point2, color);
	}
	public Eclipse(int x, int y, int w, int h, Color color) {
		super(x, y, w, h, color);
	}
	public Eclipse(Point point1, Point point2, Color color, Color background) {
		super(point1, point2, color, background);
	}
	public Eclipse(int x, int y, int w, int h, Color color, Color background) {
		super(x, y, w, h, color, background);
	}

	public void draw(Graphics2D buffer, double scale) {
		// The fill comes first and the outline second, so the border lies over the fill. A null
		// background leaves the inside unpainted.
		Color oldColor = buffer.getColor();
		Stroke oldStroke = buffer.getStroke();
		if (getBackground() != null) {
			buffer.setColor(getBackground());
			buffer.fillOval(getX(scale), getY(scale), getWidth(scale),
					getHeight(scale));
		}

		buffer.setColor(getColor());
		buffer.setStroke(getStroke());
		if (isDrawBorder())
			buffer.drawOval(getX(scale), getY(scale), getWidth(scale),
					getHeight(scale));
		// Selection handles are drawn in black over the shape. Color and stroke are then restored
		// for the next element drawn on the shared buffer.
		if (isSelected()) {
			buffer.setColor(Color.BLACK);
			select(buffer, scale);
		}
		buffer.setStroke(oldStroke);
		buffer.setColor(oldColor);
	}

	public void generatePDFElement(PDFCreator pdf) {
		// Needs an owner page, whose format and orientation give the PDF page size used to convert
		// both corners to PDF coordinates.
		FormatPage formatPage = getOwnerPage().getFormatPage();
		int orientation = getOwnerPage().getOrientation();
		Point point1 = PDFCreator.Util.getPDFPoint(getPoint1(),
				formatPage.toPDFSize(orientation));
		Point point2 = PDFCreator.Util.getPDFPoint(getPoint2(),
				formatPage.toPDFSize(orientation));
		Color colorBorder = getColor();
		// Without a border, the PDF call gets a null border color in place of getColor().
		if (!isDrawBorder())
			colorBorder = null;
		pdf.drawEllipse(point1, point2, colorBorder, getBackground(),
				getStroke());
	}
	
	
	public String toXML(String tabulation) {
		// Writes only the geometry, colors, line settings, sub-page, repetition and border flag,
		// since this shape has no text or font. The element closes itself with no children.
		String xmlCode = tabulation + "<" + XML_NAME + " x1='"
				+ StringUtils.intToString(getPoint1().x, 5) 
				+ "' y1='"
				+ StringUtils.intToString(getPoint1().y, 5)
				+ "' x2='"
				+ StringUtils.intToString(getPoint2().x, 5)
				+ "' y2='"
				+ StringUtils.intToString(getPoint2().y, 5) + "'";
		xmlCode += " background = '" + getColorAsString(getBackground()) + "' ";
		xmlCode += " color = '" + getColorAsString(getColor()) + "' ";
		xmlCode += " lineWidth = '" + getLineWidth() + "' ";
		xmlCode += " idSubPage = '" + getIdSubPage() + "' ";
		xmlCode += " typeRepetion='"+getRepetitionType()+"' ";
		xmlCode += " lineType='"+getLineType()+"' ";
		xmlCode += " drawBorder='"+isDrawBorder()+"' ";
		xmlCode += "/>";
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
		Point point2 = new Point(getPoint2());
		// The corners are copied into new Points. The owner sub-page is copied below, but the
		// owner page is not set on the clone.
		Eclipse clone = new Eclipse(point1, point2);
		clone.setDrawBorder(isDrawBorder());
		// Definition des autre elements
		clone.setBackground(getBackground());
		clone.setColor(getColor());
		clone.setLineWidth(getLineWidth());
		clone.setLineType(getLineType());
		clone.setIdSubPage(getIdSubPage());
		clone.setRepetitionType(getRepetitionType());
		clone.setOwnerSubPage(getOwnerSubPage());
		return clone;
	}

	/**
	 * Cree le objet eClipse a partir du code XML
	 * 
	 * @param xmlElement
	 *            : xmlElement : n'est autre que l'element: eClipse
	 * @param page
	 *            : la grille sur laquel l'element graphic sera positionner
	 * @return
	 */
	public static Eclipse getElementGraphic(Element xmlElement, Page page) {
		// Info point1
		int x1 = Integer.parseInt(xmlElement.getAttributeValue("x1"));
		// The corner coordinates are required. Repetition, sub-page, line width and line type fall
		// back to first appearance, 0, 1 and plain when absent.
		int y1 = Integer.parseInt(xmlElement.getAttributeValue("y1"));
		// Info point2
		int x2 = Integer.parseInt(xmlElement.getAttributeValue("x2"));
		int y2 = Integer.parseInt(xmlElement.getAttributeValue("y2"));
		// Info secondaire
		int repetitionType = REPETITION_ONCE_FIRST_APARITION;
		if (xmlElement.getAttribute("typeRepetion")!=null)
			repetitionType = Integer.parseInt(xmlElement.getAttributeValue("typeRepetion"));
		int idSubPage = 0;
		if (xmlElement.getAttribute("idSubPage")!=null)
			idSubPage = Integer.parseInt(xmlElement.getAttributeValue("idSubPage"));
		Color color = getColorFromString(xmlElement.getAttributeValue("color"));
		Color background = getColorFromString(xmlElement
				.getAttributeValue("background"));

		float lineWidth = 1;
		if (xmlElement.getAttribute("lineWidth")!=null)
			lineWidth = Float.parseFloat(xmlElement.getAttributeValue("lineWidth"));
		int lineType = LINE_TYPE_PLAIN;
		if (xmlElement.getAttribute("lineType")!=null)
			lineType = Integer.parseInt(xmlElement.getAttributeValue("lineType"));
		
		Eclipse eclipse = new Eclipse(new Point(x1,y1), new Point(x2,y2));
		eclipse.setColor(color);
		eclipse.setBackground(background);		
		eclipse.setLineWidth(lineWidth);
		eclipse.setLineType(lineType);
		// A missing drawBorder attribute gives false, since Boolean.parseBoolean returns false for
		// null.
		eclipse.setDrawBorder(Boolean.parseBoolean(xmlElement.getAttributeValue("drawBorder")));
		eclipse.setIdSubPage(idSubPage);
		eclipse.setRepetitionType(repetitionType);
		eclipse.setOwnerPage(page);
		return eclipse;
	}

}
