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
 * Represents a rectangle is a vector of point.
 */
public class Rectangle extends BasicElementGraphic
{
	private static final long serialVersionUID = 1L;

	/**
	 *	Type of this element for xml/reading operations.
	 */
	public static final String XML_NAME = "rectangle";

	////////////////////////////////////////////////////////////////////////////
	// Attributes.
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Point of the top/left corner.
	 */
	private Point point1 = null;

	/**
	 * Point of the bottom/right corner.
	 */
	private Point point2 = null;

	/**
	 * If the border should be draw or no.
	 */
	private boolean drawBorder = false;

	//////////////////////////////////////////////////////////////////////////
	// Constructors.
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a new rectangle, and setate the start-point and end-point.
	 *
	 * @param point1 the start-point.
	 * @param point2 the end-point.
	 */
	public Rectangle(Point point1, Point point2)
	{
	    // The two corners are stored as given, in either order. getX, getY, getWidth and getHeight
	    // normalize them when read, and resize reorders them with conformationPoints. A new
	    // rectangle draws its border by default.
	    setPoint1(point1);
	    setPoint2(point2);
	    setDrawBorder(true);
	}

	/**
	 * Creates a new rectangle, and setate the start-point and end-point.
	 *
	 * @param x x-coordinate of the top/left corner point.
	 * @param y y-coordinate of the top/left corner point.
	 * @param w width of the rectangle.
	 * @param h height of the rectangle.
	 */
	public Rectangle(int x, int y, int w, int h)
	{
	    // The second corner is the first plus the size. For example, x=10, y=20, w=30, h=40 gives
	    // (10,20) and (40,60). A negative w or h puts the second corner left of or above the
	    // first.
	    this(new Point(x, y), new Point(x+w, y+h));
	}

	/**
	 * Creates a new rectangle, and setate the start-point and end-point.
	 * And select the color.
	 *
	 * @param point1 the start-point.
	 * @param point2 the end-point.
	 * @param color color of the rectangle.
	 */
	public Rectangle(Point point1, Point point2, Color color)
	{
	    this(point1, point2);
	    setColor(color);
	}

	/**
	 * Creates a new rectangle, and setate the start-point and end-point.
	 * And select the color.
	 *
	 * @param x x-coordinate of the top/left corner point.
	 * @param y y-coordinate of the top/left corner point.
	 * @param w width of the rectangle.
	 * @param h height of the rectangle.
	 * @param color color of the rectangle.
	 */
	public Rectangle(int x, int y, int w, int h, Color color)
	{
	    this(new Point(x, y), new Point(x+w, y+h), color);
	}


	/**
	 * Creates a new rectangle, and setate the start-point and end-point.
	 * And select the color and the background.
	 *
	 * @param point1 the start-point.
	 * @param point2 the end-point.
	 * @param color color of the rectangle.
	 * @param backgroud color of the rectangle.
	 */
	public Rectangle(Point point1, Point point2, Color color, Color backgroud)
	{
	    this(point1, point2, color);
	    setBackground(backgroud);
	}

	/**
	 * Creates a new rectangle, and setate the start-point and end-point.
	 * And select the color and the background.
	 *
	 * @param x x-coordinate of the top/left corner point.
	 * @param y y-coordinate of the top/left corner point.
	 * @param w width of the rectangle.
	 * @param h height of the rectangle.
	 * @param color color of the rectangle.
	 * @param background color of the rectangle.
	 */
	public Rectangle(int x, int y, int w, int h, Color color, Color background)
	{
	    this(new Point(x, y), new Point(x+w, y+h), color, background);
	}

	//////////////////////////////////////////////////////////////////////////
	// Utils methods.
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Return <code>true</code> if both points of the rectangle, with zoom rate,
	 * lie inside the given area.
	 *
	 * @param rectangle the area to check.
	 * @param scale the rate of the zoom to apply.
	 * @return <code>true</code> if the rectangle is inside the area, <code>false</code> if not.
	 */
	@Override
	public boolean isInRectangel(java.awt.Rectangle rectangle, double scale)
    {
	    boolean in;
	    // Reads the fields directly, so both corners must be set, and uses them as stored without
	    // normalizing. Scaled values are truncated toward zero, so x=15 at scale 0.5 gives 7.
	    // Points lying exactly on the area's edge count as inside.
	    int x1 = (int) (point1.x * scale);
	    int y1 = (int) (point1.y * scale);
	    int x2 = (int) (point2.x * scale);
	    int y2 = (int) (point2.y * scale);

	    in = x1 >= rectangle.x && x1 <= rectangle.x + rectangle.width;
	    in = in && y1 >= rectangle.y && y1 <= rectangle.y + rectangle.height;
	    in = in && x2 >= rectangle.x && x2 <= rectangle.x + rectangle.width;
	    in = in && y2 >= rectangle.y && y2 <= rectangle.y + rectangle.height;

	    return in;
    }

	//////////////////////////////////////////////////////////////////////////
	// Geters-seters.
	//////////////////////////////////////////////////////////////////////////
	/**
	 * Sets if the border should be draw or no.
	 *
	 * @param drawBorder <code>true</code> if the border should be draw, <code>false</code> if not.
	 */
	public void setDrawBorder(boolean drawBorder)
    {
        this.drawBorder = drawBorder;
    }

	/**
	 * Return <code>true</code> if the border should be draw, <code>false</code> if not.
	 *
	 * @return <code>true</code> if the border should be draw, <code>false</code> if not.
	 */
	public boolean isDrawBorder()
    {
        return drawBorder;
    }

	/**
	 * Return the start-point (top-left corner point).
	 * If the <code>point1</code> attribute is <code>null</code>, it'll create new Point with postion 0/0.
	 *
	 * @return the start-point.
	 */
	public Point getPoint1()
	{
		// A null corner is replaced by (0,0) and kept, so this getter never returns null. The
		// returned Point is the live corner, so changing it moves the rectangle; setX and setY
		// rely on this.
		if (point1 == null)
			point1 = new Point(0, 0);

		return point1;
	}

	/**
	 * Store the start-point (top-left corner point).
	 *
	 * @param point1 the start-point.
	 */
	public void setPoint1(Point point1)
	{
		this.point1 = point1;
	}

	/**
	 * Return the end-point (bottom-right corner point).
	 * If the <code>point2</code> attribute is <code>null</code>, it'll create new Point with postion 0/0.
	 *
	 * @return the end-point.
	 */
	public Point getPoint2()
	{
		// Same lazy (0,0) default as getPoint1.
		if (point2 == null)
			point2 = new Point(0, 0);

		return point2;
	}

	/**
	 * Store the end-point (bottom-right corner point).
	 *
	 * @param point2 the end-point.
	 */
	public void setPoint2(Point point2)
	{
		this.point2 = point2;
	}

	/**
	 * Return x-coordinate of the start-point (top-left corner point).
	 *
	 * @return x-coordinate of the start-point.
	 */
	@Override
    public int getX()
    {
	    return getX(1);
    }

	/**
	 * Return x-coordinate of the start-point (top-left corner point) with zoom rate.
	 *
	 * @param scale the rate of the zoom to apply.
	 * @return x-coordinate of the start-point (top-left corner point) with zoom rate.
	 */
	@Override
    public int getX(double scale)
    {
        // Takes the smaller x of the two corners, so the left edge is right even when point1 lies
        // right of point2. The zoom is applied after the comparison and the result is truncated to
        // int.
        if (getPoint1().x <= getPoint2().x)
			return (int)(getPoint1().x*scale);
		else
			return (int)(getPoint2().x*scale);
    }

	/**
	 * Return y-coordinate of the start-point (top-left corner point).
	 *
	 * @return y-coordinate of the start-point.
	 */
	@Override
	public int getY()
	{
	    return getY(1);
	}

	/**
	 * Return y-coordinate of the start-point (top-left corner point) with zoom rate.
	 *
	 * @param scale the rate of the zoom to apply.
	 * @return y-coordinate of the start-point (top-left corner point) with zoom rate.
	 */
	@Override
	public int getY(double scale)
	{
	    // As in getX, the smaller y is the top edge whatever the corner order.
	    if (getPoint1().y <= getPoint2().y)
			return (int)(getPoint1().y*scale);
		else
			return (int)(getPoint2().y*scale);
	}

	/**
	 * Return width of the rectangle.
	 *
	 * @return width of the rectangle.
	 */
    @Override
    public int getWidth()
	{
	    return getWidth(1);
	}

	/**
	 * Return width of the rectangle with zoom rate.
	 *
	 * @param scale the rate of the zoom to apply.
	 *
	 * @return width of the rectangle with zoom rate.
	 */
	@Override
    public int getWidth(double scale)
	{
		// The absolute difference keeps the width non-negative for either corner order. For
		// example, x1=50 and x2=10 at scale 2 give 80.
		if (getPoint1() != null && getPoint2() != null)
			return (int)(Math.abs(getPoint2().x - getPoint1().x)*scale);
		else
			return 100;
	}

	/**
	 * Return height of the rectangle.
	 *
	 * @return height of the rectangle.
	 */
	@Override
    public int getHeight()
    {
        return getHeight(1);
    }

	/**
	 * Return height of the rectangle with zoom rate.
	 *
	 * @param scale the rate of the zoom to apply.
	 *
	 * @return height of the rectangle with zoom rate.
	 */
	@Override
    public int getHeight(double scale)
	{
		// The absolute difference keeps the height non-negative for either corner order.
		if (getPoint1() != null && getPoint2() != null)
			return (int)(Math.abs(getPoint2().y - getPoint1().y)*scale);
		else
			return 20;
	}

	/**
	 * Set the x-coordinate of the start-point (top-left corner),
	 * this op keep the width and height.
	 *
	 * @param x x-coordinate to set.
	 */
	@Override
    public void setX(double x)
    {
	    // The size is measured before point1 moves and then re-applied from the new point1, so
	    // point2 follows and the size is kept. Measuring after the move would give a stretched or
	    // shrunk width. For example, (10,10)-(40,30) with setX(0) becomes (0,10)-(30,30).
	    double width = getWidth(1);
	    double height = getHeight(1);
	    // Point.setLocation(double, double) rounds to the nearest int, so fractional coordinates
	    // are lost.
	    getPoint1().setLocation(x, getPoint1().getY());
	    this.setSize(width, height);
    }

	/**
	 * Set the y-coordinate of the start-point (top-left corner),
	 * this op keep the width and height.
	 *
	 * @param y y-coordinate to set.
	 */
	@Override
    public void setY(double y)
    {
	    // As in setX, the size is captured first so that point2 moves along with point1.
	    double width = getWidth(1);
	    double height = getHeight(1);
	    getPoint1().setLocation(getPoint1().getX(), y);
	    this.setSize(width, height);
    }

	/**
	 * Set the position of the start-point (top-left corner),
	 * this op keep the width and height.
	 *
	 * @param x x-coordinate to set.
	 * @param y y-coordinate to set.
	 */
	public void setPosition(double x, double y)
	{
	    setX(x);
	    setY(y);
	}

	/**
	 * Set a new width of the rectangle.
	 *
	 * @param width new width of the rectangle.
	 */
	public void setWidth(double width)
	{
	    // point2 is placed relative to point1, which is treated as the left corner. With swapped
	    // corners, (40,0),(10,0) and setWidth(30) give point2.x=70, so the old left edge is lost.
	    double newX = getPoint1().getX() + width;
	    double newY = getPoint2().getY();
	    getPoint2().setLocation(newX, newY);
	}

	/**
	 * Set a new height of the rectangle.
	 *
	 * @param height new height of the rectangle.
	 */
	public void setHeight(double height)
	{
	    double newX = getPoint2().getX();
	    // point2.y is placed relative to point1.y, which is treated as the top corner.
	    double newY = getPoint1().getY() + height;
	    getPoint2().setLocation(newX, newY);
	}

	/**
	 * Set a new size of the rectangle.
	 *
	 * @param width new width of the rectangle.
	 * @param height new height of the rectangle.
	 */
	public void setSize(double width, double height)
	{
		// Each call changes only one coordinate of point2, so the order of the two calls does not
		// matter.
		setWidth(width);
		setHeight(height);
	}

	/**
	 * Sets the location and size of the rectangle to specified double values.
	 *
	 * @param x the X coordinate of the top-left corner of the specified rectangle.
     * @param y the Y coordinate of the top-left corner of the specified rectangle.
     * @param width the new width of the specified rectangle.
     * @param height the new height of the specified rectangle.
	 */
	public void setBounds(double x, double y, double width, double height)
	{
	    // setPosition keeps the old size while moving, and setSize then replaces it. The final
	    // corners are (x, y) and (x+width, y+height).
	    setPosition(x, y);
	    setSize(width, height);
	}

	//////////////////////////////////////////////////////////////////////////
	// RepaintElement methods.
	//////////////////////////////////////////////////////////////////////////

	/**
	 *Return <code>true</code> if the start-point and end-point are the same,
	 * <code>false</code> if not.
	 *
	 *@return <code>true</code> if the start-point and end-point are the same,
	 * <code>false</code> if not.
	 */
	@Override
    public boolean isPoint()
	{
		// Compares unscaled corners, so a zero-size rectangle counts as a point at any zoom.
		if (getPoint1().x == getPoint2().x &&
			getPoint1().y == getPoint2().y)
			return true;
		else
			return false;
	}

	/**
	 * Return <code>true</code> if the given point click
	 * was inside the element area, <code>false</code> if not.
	 *
	 * @param point the point of the element to check.
	 * @param scale the rate of the zoom to apply.
	 *
	 * @return <code>true</code> if the given point click
	 * was inside the element area, <code>false</code> if not.
	 */
	@Override
    public boolean isPointIn(Point point, double scale)
	{
	    int x1, y1, x2, y2;

	    // The edges come from the normalized getters, so the test works for either corner order.
	    // The click must be in the same zoomed coordinates, and points on the edges count as
	    // inside.
	    x1 = getX(scale);
	    y1 = getY(scale);
	    x2 = x1 + getWidth(scale);
	    y2 = y1 + getHeight(scale);

		if (point.x >= x1 && point.x <= x2 &&
			point.y >= y1 && point.y <= y2)
			return true;
		return false;
	}

	/**
	 * Return which selection handle contains the given point.
	 *
	 * @param point the point to check.
	 * @param scale the rate of the zoom to apply.
	 *
	 * @return 1 (top) clockwise to 8 (top-left corner) for the handle hit, 0 if none.
	 */
	@Override
    public int isInTheEdge(Point point, double scale)
	{
	    int x1, y1, x2, y2;
	    java.awt.Rectangle rect1, rect2, rect3, rect4, rect5, rect6, rect7, rect8;

	    // These handle positions must match the ones drawn in select, or a visible handle would
	    // not respond.
	    x1 = getX(scale);
	    y1 = getY(scale);
	    x2 = x1 + getWidth(scale);
	    y2 = y1 + getHeight(scale);

	    rect1 = getRectSelection(x1, y1);
	    rect2 = getRectSelection(x2, y1);
	    rect3 = getRectSelection(x1, y2);
	    rect4 = getRectSelection(x2, y2);
	    // Midpoints use integer division, so x1=10 and x2=25 give 17.
	    rect5 = getRectSelection((x1+x2)/2, y1);
	    rect6 = getRectSelection(x2, (y1+y2)/2);
	    rect7 = getRectSelection((x1+x2)/2, y2);
	    rect8 = getRectSelection(x1, (y1+y2)/2);

	    // Corners are tested before side midpoints. On a small rectangle whose handles overlap, a
	    // corner handle wins, and north-west wins over all the others.
	    if (isPointInRect(point, rect1))
	    	return EDGE_NORTH_WEST;
	    if (isPointInRect(point, rect2))
	    	return EDGE_NORTH_EAST;
	    if (isPointInRect(point, rect3))
	    	return EDGE_SOUTH_WEST;
	    if (isPointInRect(point, rect4))
	    	return EDGE_SOUTH_EAST;
	    if (isPointInRect(point, rect5))
	    	return EDGE_NORTH;
	    if (isPointInRect(point, rect6))
	    	return EDGE_EAST;
	    if (isPointInRect(point, rect7))
	    	return EDGE_SOUTH;
	    if (isPointInRect(point, rect8))
	    	return EDGE_WEST;
	    return NO_IN_EDGE;
	}

	//////////////////////////////////////////////////////////////////////////
	// Action methods: (select/translate/draw)
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Translate the rectangle (move the rectangle).
	 *
	 * @param point Amount of movement to be applied.
	 */
	@Override
    public void translate(Point point)
	{
		// Works on the fields directly, so both corners must be set. The unscaled offset is added
		// to both corners, which keeps the size and the corner order.
		point1.x += point.x;
		point1.y += point.y;
		point2.x += point.x;
		point2.y += point.y;
	}

	/**
	 * Moves the edge of the rectangle at the specific position.
	 *
	 * @param edge the dragged handle: EDGE_NORTH clockwise to EDGE_NORTH_WEST.
	 * @param dx horizontal movement of the point.
	 * @param dy vertical movement of the point.
	 */
	@Override
    public void resize(int edge, int dx, int dy)
	{
		// Normalizing comes first because the switch assumes the north and west edges live on
		// point1 and the south and east edges on point2. Without it, dragging the north handle of
		// a flipped rectangle would move its bottom edge. Dragging an edge past the opposite one
		// flips the corners again, and the next call normalizes them.
		conformationPoints();
		// An edge value outside the eight handle constants leaves the rectangle unchanged.
		switch (edge)
		{
		case EDGE_NORTH:
			point1.y += dy;
			break;
		case EDGE_NORTH_EAST:
			point2.x += dx;
			point1.y += dy;
			break;
		case EDGE_EAST:
			point2.x += dx;
			break;
		case EDGE_SOUTH_EAST:
			point2.x += dx;
			point2.y += dy;
			break;
		case EDGE_SOUTH:
			point2.y += dy;
			break;
		case EDGE_SOUTH_WEST:
			point1.x += dx;
			point2.y += dy;
			break;
		case EDGE_WEST:
			point1.x += dx;
			break;
		case EDGE_NORTH_WEST:
			point1.x += dx;
			point1.y += dy;
			break;
		}
	}

	/**
	 * Moves the edge of the rectangle at the specific position.
	 *
	 * @param edge the dragged handle: EDGE_NORTH clockwise to EDGE_NORTH_WEST.
	 * @param point horizontal and vertical movement of the point.
	 */
	@Override
    public void resize(int edge, Point point)
	{
		resize(edge, point.x, point.y);
	}

	/**
	 * Replaces the points of the rectangle to get the point1=top/left-corner and the point2=bottom/right-corner
	 */
	@Override
    public void conformationPoints()
	{
		// Copies are taken before writing, so point2 gets point1's original value even after
		// point1 has been overwritten. Each axis is swapped on its own; for example,
		// (40,10),(10,30) becomes (10,10),(40,30).
		Point p1 = new Point(point1);
		Point p2 = new Point(point2);
		if (p1.x > p2.x)
		{
			point1.x = point2.x;
			point2.x = p1.x;
		}
		if (p1.y > p2.y)
		{
			point1.y = point2.y;
			point2.y = p1.y;
		}
	}

	/**
	 * Draws the eight selection handles around the rectangle.
	 *
	 * @param buffer where to draw the rectangel of selection of the rectangle borders.
	 * @param scale the rate of the zoom to apply.
	 */
	@Override
    public void select(Graphics2D buffer, double scale)
	{
	    int x1, y1, x2, y2;

	    x1 = getX(scale);
	    y1 = getY(scale);
	    x2 = x1 + getWidth(scale);
	    y2 = y1 + getHeight(scale);

        // These are the same eight handle positions that isInTheEdge tests; keep the two in step.
        drawRectSelection(buffer, x1, y1);
        drawRectSelection(buffer, (x1+x2)/2, y1);
        drawRectSelection(buffer, x1, y2);
        drawRectSelection(buffer, (x1+x2)/2, y2);
        drawRectSelection(buffer, x2, y1);
        drawRectSelection(buffer, x2, (y1+y2)/2);
        drawRectSelection(buffer, x2, y2);
        drawRectSelection(buffer, x1, (y1+y2)/2);
	}

	/**
	 * Draw the rectangel in the buffer (graphics) with the current color.
	 *
	 * @param buffer where to draw the rectangel.
	 * @param scale the rate of the zoom to apply.
	 */
	@Override
    public void draw(Graphics2D buffer, double scale)
	{
	    // Color and stroke are restored at the end, so the next element drawn on this buffer
	    // starts from the caller's settings.
	    Color oldColor = buffer.getColor();
	    Stroke oldStroke = buffer.getStroke();

	    //fill the rectangle
	    if (getBackground() != null)
	    {
	    	// The fill is drawn before the border so the border stays on top. A null background
	    	// means no fill.
	    	buffer.setColor(getBackground());
	    	buffer.fillRect(getX(scale), getY(scale), getWidth(scale), getHeight(scale));
	    }

	    //draw the border
	    buffer.setColor(getColor());
	    buffer.setStroke(getStroke());
	    if (isDrawBorder())
	    	buffer.drawRect(getX(scale), getY(scale), getWidth(scale), getHeight(scale));
	    //select square points
	    if (this.isSelected())
	    {
	        // Handles are black whatever the element's color.
	        buffer.setColor(Color.BLACK);
	        select(buffer, scale);
	    }

	    buffer.setColor(oldColor);
	    buffer.setStroke(oldStroke);
	}

	//////////////////////////////////////////////////////////////////////////
	// PDF methods
	//////////////////////////////////////////////////////////////////////////
	@Override
	public void generatePDFElement(PDFCreator pdf)
	{
		// Requires an owner page. The corners are converted unscaled and as stored, using the page
		// size for its orientation.
		FormatPage formatPage = getOwnerPage().getFormatPage();
		int orientation = getOwnerPage().getOrientation();
		Point point1 = PDFCreator.Util.getPDFPoint(getPoint1(), formatPage.toPDFSize(orientation));
		Point point2 = PDFCreator.Util.getPDFPoint(getPoint2(), formatPage.toPDFSize(orientation));

		// A null border color tells the PDF writer to skip the border.
		Color colorBorder = null;
		if (isDrawBorder())
			colorBorder = getColor();
		pdf.drawRectangle(point1, point2, colorBorder, getBackground(), getStroke());
	}

	//////////////////////////////////////////////////////////////////////////
	// XML methods.
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Returns String to write in XML, without indentation.
	 *
	 * @return the String to write.
	 */
	@Override
    public String toXML()
	{
		return toXML(0);
	}

	/**
	 * Returns String to write in XML.
	 *
	 * @param nbIndentations is the number of tabs to add to the output.
	 * @return the String to write.
	 */
	@Override
    public String toXML(int nbIndentations)
    {
        // For example, 2 gives two tab characters before the tag.
        String indentations = "";
        String xml = "";
        for (int i = 0; i < nbIndentations ; i++)
        	indentations += "\t";
        xml = toXML(indentations);
        return xml;
    }

	/**
	 * Returns String to write in XML
	 *
	 * @param indentations the indentations string to write at the beginning of the returned string.
	 * @return the String to write
	 */
	@Override
    public String toXML(String indentations)
	{
		String xml;

		// Attribute names must match the ones read in getElementGraphic, including the spelling
		// "typeRepetion". Reads the fields directly, so both corners must be set.
		xml = indentations
            + "<" + XML_NAME
            + " x1='"+ StringUtils.intToString(point1.x, 5) + "'"
            + " y1='"+ StringUtils.intToString(point1.y, 5) + "'"
            + " x2='"+ StringUtils.intToString(point2.x, 5) + "'"
            + " y2='"+ StringUtils.intToString(point2.y, 5) + "'"
            + " drawBorder='"+ isDrawBorder() + "' ";
        xml += " background = '" + getColorAsString(getBackground()) + "' ";
		xml += " color = '" + getColorAsString(getColor()) + "' ";
		xml += " lineWidth = '" + getLineWidth() + "' ";
		xml += " idSubPage = '" + getIdSubPage() + "' ";
		xml += " typeRepetion='"+ getRepetitionType() + "' ";
        xml += " lineType = '" + getLineType() + "' ";
        xml+= "/>";
	    return xml;
	}

	//////////////////////////////////////////////////////////////////////////
	// Clone methods
	//////////////////////////////////////////////////////////////////////////
    @Override
    public BasicElementGraphic clone()
    {
        // New Points are made so the copy does not share the mutable corners with this rectangle.
        // Colors can be shared because java.awt.Color is immutable.
        Point point1 = new Point(getPoint1());
        Point point2 = new Point(getPoint2());
        Rectangle clone = new Rectangle(point1, point2);
        clone.setDrawBorder(isDrawBorder());
        clone.setBackground(getBackground());
        clone.setColor(getColor());
        clone.setLineWidth(getLineWidth());
        clone.setLineType(getLineType());
        clone.setIdSubPage(getIdSubPage());
        clone.setRepetitionType(getRepetitionType());
        clone.setOwnerSubPage(getOwnerSubPage());
        return clone;
    }

	//////////////////////////////////////////////////////////////////////////
	// READ methods
	//////////////////////////////////////////////////////////////////////////

	/**
	 * get the element (rectangle) graphic from the xmlElement
	 * @param xmlElement the xml element to read.
	 * @param ownerPage the page owning the element.
	 * @return the element created.
	 */
	public static Rectangle getElementGraphic(Element xmlElement, Page ownerPage)
	{
	    // The four corner attributes are required: a missing one yields null, and Integer.parseInt
	    // throws NumberFormatException on it. The other numeric attributes fall back to defaults
	    // when absent.
	    int x1 = Integer.parseInt(xmlElement.getAttributeValue("x1"));
        int y1 = Integer.parseInt(xmlElement.getAttributeValue("y1"));
        int x2 = Integer.parseInt(xmlElement.getAttributeValue("x2"));
        int y2 = Integer.parseInt(xmlElement.getAttributeValue("y2"));

        //see if there is a repetition type (page or subpage)
        int repetitionType = REPETITION_ONCE_FIRST_APARITION;
        if (xmlElement.getAttribute("typeRepetion") != null)
        	repetitionType = Integer.parseInt(xmlElement.getAttributeValue("typeRepetion"));

        //see if there is a page or subpage
        int idSubPage = 0;
        if (xmlElement.getAttribute("idSubPage") != null)
        	idSubPage = Integer.parseInt(xmlElement.getAttributeValue("idSubPage"));

        Color color = getColorFromString(xmlElement.getAttributeValue("color"));
        Color background = getColorFromString(xmlElement.getAttributeValue("background"));

        //default is 1
        float lineWidth = 1;
        if (xmlElement.getAttribute("lineWidth") != null)
        	lineWidth = Float.parseFloat(xmlElement.getAttributeValue("lineWidth"));

        //default is 0
        int lineType = LINE_TYPE_PLAIN;
        if (xmlElement.getAttribute("lineType") != null)
        	lineType = Integer.parseInt(xmlElement.getAttributeValue("lineType"));

        //create the element
        Rectangle rectangle = new Rectangle(new Point(x1, y1), new Point(x2, y2));
        rectangle.setColor(color);
        rectangle.setBackground(background);
        rectangle.setLineWidth(lineWidth);
        rectangle.setLineType(lineType);
        rectangle.setIdSubPage(idSubPage);
        rectangle.setRepetitionType(repetitionType);
        // This overrides the constructor's default of true. Boolean.parseBoolean returns false for
        // a missing attribute and for anything other than "true" (in any case), so a file without
        // drawBorder loads with no border.
        rectangle.setDrawBorder(Boolean.parseBoolean(xmlElement.getAttributeValue("drawBorder")));
        rectangle.setOwnerPage(ownerPage);

        return rectangle;
	}
}
