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

/**
 * class Line :  a line 
 * @see BasicElementGraphic for details (extends the class)
 */
public class Line extends BasicElementGraphic {

	private static final long serialVersionUID = 1L;

	public static final String XML_NAME = "line";
	/** the 2 points start and end of the line*/
	private Point point1, point2;
	
	/**
	 * constructor
	 * @param point1
	 * @param point2
	 */
	public Line(Point point1, Point point2) {
		this.setPoint1(point1);
		this.setPoint2(point2);
	}
	
	/**
	 * constructor
	 * @param x1 start x point
	 * @param y1 start y point
	 * @param x2 end x point
	 * @param y2 end y point 
	 */
	public Line(int x1, int y1, int x2, int y2){
		this (new Point(x1, y1), new Point(x2, y2));
	}
	
	/**
	 * constructor
	 * @param point1
	 * @param point2
	 * @param stroke stroke of the line
	 */
	public Line(Point point1, Point point2, Stroke stroke){
		this.setPoint1(point1);
		this.setPoint2(point2);
		this.setStroke(stroke);
	}
	
	/**
	 * constructor
	 * @param x1 start x point
	 * @param y1 start y point
	 * @param x2 end x point 
	 * @param y2 end y point
	 * @param stroke stroke of the line
	 */
	public Line(int x1, int y1, int x2, int y2, Stroke stroke){
		this (new Point(x1, y1), new Point(x2, y2), stroke);
	}
	
	/**
	 * indicate if the line is in the rectangle
	 */
	@Override
	public boolean isInRectangel(java.awt.Rectangle rectangle, double scale){
		int x1, x2, y1, y2;
		x1 = (int)(this.point1.x * scale );
		y1 = (int)(this.point1.y * scale );
		x2 = (int)(this.point2.x * scale );
		y2 = (int)(this.point2.y * scale );
		// True only if both ends lie inside, borders included, after scaling.
		boolean in = x1 >= rectangle.x && x1 <= rectangle.x + rectangle.width;
		in = in && y1 >= rectangle.y && y1 <= rectangle.y + rectangle.height;
		in = in && x2 >= rectangle.x && x2 <= rectangle.x + rectangle.width;
		in = in && y2 >= rectangle.y && y2 <= rectangle.y + rectangle.height;
		return in;
	}
	
	public Point getPoint1() {
		return point1;
	}

	public void setPoint1(Point point1) {
		this.point1 = point1;
	}

	public Point getPoint2() {
		return point2;
	}

	public void setPoint2(Point point2) {
		this.point2 = point2;
	}
	/**
	 * return the coordinate x
	 */
	@Override
	public int getX() {
		// Returns point1.x, which is the left edge only when point1 is left of point2. For
		// example, with point1.x=10 and point2.x=4 this gives 10.
		conformationPoints();
		return getPoint1().x;
	}
	/**
	 * return the coordinate x with scale
	 */
	@Override
	public int getX(double scale){
		conformationPoints();
		return (int)(scale * getPoint1().x);
	}
	/**
	 * set the coordinate x
	 */
	@Override
	public void setX(double x) {
		//nothing is made
	}
	/**
	 * return the coordinate y
	 */
	@Override
	public int getY() {
		conformationPoints();
		return getPoint1().y;
	}
	/**
	 * return the coordinate y with scale
	 */
	@Override
	public int getY(double scale){
		conformationPoints();
		return (int)(scale * getPoint1().y);
	}
	/**
	 * set the coordinate y
	 */
	@Override
	public void setY(double y) {
		//nothing is made
	}
	/**
	 * return the width
	 */
	@Override
	public int getWidth() {
		return Math.abs(point1.x - point2.x);
	}
	/**
	 * return the width with scale
	 */
	@Override
	public int getWidth(double scale) {
		// Scaling is applied to the difference, not to each end, so this can differ by one from
		// the drawn length. With scale 0.5 and x of 3 and 6 it gives 1, while the drawn ends are
		// at 1 and 3.
		return (int)(scale*Math.abs(point1.x - point2.x));
	}
	/**
	 * set the width
	 * @param width
	 */
	public void setWidth(int width){
		// Sets point2 relative to point1 with the sign given, while getWidth returns an absolute
		// value. With point1.x=10 and point2.x=4, getWidth gives 6, and setWidth(6) moves point2.x
		// to 16.
		point2.x = point1.x + width;
	}
	/**
	 * return the height
	 */
	@Override
	public int getHeight() {
		return Math.abs(point1.y - point2.y);
	}
	/**
	 * return the height with scale
	 */
	@Override
	public int getHeight(double scale) {
		return (int)(scale * Math.abs(point1.y - point2.y));
	}
	/**
	 * set the height
	 * @param height
	 */
	public void setHeight(int height){
		point2.y = point1.y + height;
	}
	/**
	 * return true if it's a line is a point
	 */
	@Override
	public boolean isPoint(){
		if(this.getPoint1().x == this.getPoint2().x && this.getPoint1().y == this.getPoint2().y)
			return true;
		else
			return false;
	}
	/**
	 * indicate if a point is in the line
	 */
	@Override
	public boolean isPointIn(Point point, double scale){
		int x1, y1, x2, y2;
		x1 = (int)(point1.x * scale );
		y1 = (int)(point1.y * scale );
		x2 = (int)(point2.x * scale );
		y2 = (int)(point2.y * scale );
		// sur le segment, à une demi-zone de sélection près
		return java.awt.geom.Line2D.ptSegDist(x1, y1, x2, y2, point.x, point.y) <= 2;
	}
	/**
	 * indicate which end of the line is clicked (9 start, 10 end, 0 none)
	 */
	@Override
	public int isInTheEdge(Point point, double scale){
		int x1, y1, x2, y2;
		x1 = (int)(point1.x * scale );
		y1 = (int)(point1.y * scale );
		x2 = (int)(point2.x * scale );
		y2 = (int)(point2.y * scale );
		java.awt.Rectangle rect1 = getRectSelection(x1,y1);
		java.awt.Rectangle rect2 = getRectSelection(x2,y2);
		// The start handle is tested first, so when both handles overlap on a very short line, the
		// start wins.
		if(isPointInRect(point,rect1))
			return EDGE_LINE_FIRST;
		else if (isPointInRect(point,rect2))
			return EDGE_LINE_SECOND;
		return NO_IN_EDGE;
	}
	/**
	 * translate the line  
	 */
	@Override
	public void translate(Point point) {
		// The Points are the ones passed to the constructor, not copies, so moving the line also
		// moves any Point the caller still holds.
		point1.x += point.x;
		point1.y += point.y;
		point2.x += point.x;
		point2.y += point.y;	
	}
	
	@Override
	public void resize(int edge, int dx, int dy) {
		if(edge == EDGE_LINE_FIRST){
			point1.x += dx;
			point1.y += dy;
		}
		else if(edge == EDGE_LINE_SECOND){
			point2.x += dx;
			point2.y += dy;
		}
	}
	
	@Override
	public void resize(int edge, Point point) {
		// The point is taken as an offset, not as a new position.
		this.resize(edge, point.x, point.y);
	}
	
	/**
	 * nothing is made
	 */
	@Override
	public void conformationPoints() {
		//nothing is made
	}
	/**
	 * select le line(draw two rectangles in the start and end of le line)
	 */
	@Override
	public void select(Graphics2D buffer, double scale ){
		int x1, y1, x2, y2;
		x1 = (int)(point1.x * scale );
		y1 = (int)(point1.y * scale );
		x2 = (int)(point2.x * scale );
		y2 = (int)(point2.y * scale );
		drawRectSelection(buffer,x1,y1);	
		drawRectSelection(buffer,x2,y2);
	}
	/**
	 * draw a BasicElementGraphic in a graphics
	 */
	@Override
	public void draw(Graphics2D buffer, double scale ) {
		// The buffer's colour and stroke are restored afterwards so that later drawing on the same
		// Graphics2D is not affected.
		Color oldColor = buffer.getColor();
    	Stroke oldStroke = buffer.getStroke();
		buffer.setColor(getColor());
		buffer.setStroke(getStroke());
		buffer.drawLine((int)(point1.x * scale ), (int)(point1.y * scale), (int) (point2.x * scale), (int)(point2.y * scale));
		if(this.isSelected())
			select(buffer, scale);
		buffer.setColor(oldColor);
		buffer.setStroke(oldStroke);
	}

	
	@Override
	public void generatePDFElement(PDFCreator pdf) {
		FormatPage formatPage = getOwnerPage().getFormatPage();
		int orientation = getOwnerPage().getOrientation();
		// Elements set to the first page only are skipped from page 2 onwards.
		if(this.getRepetitionType() == REPETITION_ONCE_FIRST_PAGE && pdf.getPageNumber()>1) //si il s'agit d'un élèment de la page 1 à ne pas afficher sur les autres pages.
			return;
		// Editor coordinates are converted to PDF coordinates using the owner page's format and
		// orientation.
		Point point1 = PDFCreator.Util.getPDFPoint(getPoint1(), formatPage.toPDFSize(orientation));
		Point point2 = PDFCreator.Util.getPDFPoint(getPoint2(), formatPage.toPDFSize(orientation));
		pdf.drawLine(point1, point2, getColor(), getStroke());
	}
	
	/**
	 * the xml format 
	 * @return the xml file as a String
	 */
	@Override
	public String toXML(){
		return this.toXML(0);
	}
	/**
	 * nb=number of indentations
	 * @return the xml file as a String
	 */
	@Override
	public String toXML(int nbIndentations){
		String indentations = "";
		for(int i=0; i<nbIndentations;i++)
			indentations += "\t";
		return this.toXML(indentations);
	}
	
	@Override
	public String toXML(String indentations) {
		// Coordinates are written with StringUtils.intToString(.., 5). getElementGraphic strips
		// the text before any "-" when reading them back.
		String xml = indentations
		+ "<" + XML_NAME+" "
		+ "x1='" + StringUtils.intToString(point1.x,5) + "'"
		+ " y1='" + StringUtils.intToString(point1.y,5) + "'"
		+ " x2='" + StringUtils.intToString(point2.x,5) + "'"
		+ " y2='" + StringUtils.intToString(point2.y,5) + "'"
		+ " color='" + this.getColorAsString(getColor()) + "'"
		+ " lineWidth='" + this.getLineWidth() + "'"
		+ " idSubPage='" + this.getIdSubPage() +"' "
		+ " typeRepetion='" + this.getRepetitionType() +"' "
		+ " lineType='" + this.getLineType() +"' "
		+ " xOtherPages='" + this.getxOtherPages() +"' "
		+ " yOtherPages='" + this.getyOtherPages() +"' "
		+ " />";
		return xml;
	}

	@Override
	public BasicElementGraphic clone(){
		// The points are copied so that moving the clone leaves this line unchanged.
		Point point1 = new Point(this.getPoint1());
		Point point2 = new Point(this.getPoint2());
		Line clone = new Line(point1, point2);
		clone.setColor(this.getColor());
		clone.setLineWidth(this.getLineWidth());
		clone.setLineType(this.getLineType());
		clone.setIdSubPage(this.getIdSubPage());
		clone.setRepetitionType(this.getRepetitionType());
		clone.setOwnerSubPage(this.getOwnerSubPage());
		clone.setxOtherPages(this.getxOtherPages());
		clone.setyOtherPages(this.getyOtherPages());
		return clone;
	}
	
	/**
	 * return the line's element that corresponds to the XML node "xmlElement"
	 */
	public static Line getElementGraphic(Element xmlElement, Page ownerPage){
		String strX1 = xmlElement.getAttributeValue("x1");
		String strY1 = xmlElement.getAttributeValue("y1");
		String strX2 = xmlElement.getAttributeValue("x2");
		String strY2 = xmlElement.getAttributeValue("y2");
		// Anything before the first "-" is dropped so Integer.parseInt gets a plain signed number,
		// e.g. "00-12" becomes "-12". The four coordinates must be present, since a missing one
		// makes contains() fail on null.
		if(strX1.contains("-"))
			strX1 = strX1.substring(strX1.indexOf("-"));
		if(strY1.contains("-"))
			strY1 = strY1.substring(strY1.indexOf("-"));
		if(strX2.contains("-"))	
			strX2 = strX2.substring(strX2.indexOf("-"));
		if(strY2.contains("-"))	
			strY2 = strY2.substring(strY2.indexOf("-"));
		int x1 = Integer.parseInt( strX1);
		int y1 = Integer.parseInt( strY1);
		int x2 = Integer.parseInt( strX2);
		int y2 = Integer.parseInt( strY2);
		// The remaining attributes are optional and fall back to defaults: 0 offsets,
		// first-appearance repetition, sub-page 0, width 1, plain line.
		int xOtherPages = 0;
		int yOtherPages = 0;
		if(xmlElement.getAttribute("xOtherPages") != null)
			xOtherPages = Integer.parseInt( xmlElement.getAttributeValue("xOtherPages"));
		if(xmlElement.getAttribute("yOtherPages") != null)
			yOtherPages = Integer.parseInt( xmlElement.getAttributeValue("yOtherPages"));
		int repetitionType = REPETITION_ONCE_FIRST_APARITION;
		// The attribute name "typeRepetion" must match the one written by toXML, or the saved
		// value is ignored on reload.
		if(xmlElement.getAttribute("typeRepetion") != null)
			repetitionType = Integer.parseInt( xmlElement.getAttributeValue("typeRepetion"));
		int idSubPage = 0;
		if(xmlElement.getAttribute("idSubPage") != null)
			idSubPage = Integer.parseInt( xmlElement.getAttributeValue("idSubPage"));
		Color color = getColorFromString( xmlElement.getAttributeValue("color"));
		float lineWidth = 1;
		if(xmlElement.getAttribute("lineWidth") != null){
			lineWidth = Float.parseFloat( xmlElement.getAttributeValue("lineWidth"));
		}
		int lineType = LINE_TYPE_PLAIN;
		if(xmlElement.getAttribute("lineType") != null){
			lineType = Integer.parseInt( xmlElement.getAttributeValue("lineType"));
		}
		Line line = new Line(new Point(x1, y1), new Point(x2, y2));
		line.setColor(color);
		line.setLineWidth(lineWidth);
		line.setLineType(lineType);
		line.setIdSubPage(idSubPage);
		line.setRepetitionType(repetitionType);
		line.setOwnerPage(ownerPage);
		line.setxOtherPages(xOtherPages);
		line.setyOtherPages(yOtherPages);
		return line;
	}
}
