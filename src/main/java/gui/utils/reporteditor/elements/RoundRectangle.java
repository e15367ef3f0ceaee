/*
 * Draws a rectangle with rounded corners, reusing all geometry, hit-testing, selection and
 * resizing from Rectangle and adding only a corner arc size. The arc is stored at zoom rate 1 and
 * scaled whenever it is drawn. Drawing, PDF output, XML writing, cloning and XML reading are
 * overridden so that the arc is carried through each of them. The inherited toXML() and toXML(int)
 * both reach toXML(String), so the override here is the one that runs and writes the
 * roundRectangle tag.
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
import utils.UnitConv;

public class RoundRectangle extends Rectangle
{
	private static final long serialVersionUID = 1L;

	//////////////////////////////////////////////////////////////////////////
	// Attributes.
	//////////////////////////////////////////////////////////////////////////
	/**
	 *	Type of this element for xml/reading operations.
	 */
	public static final String XML_NAME = "roundRectangle";

	/**
	 * Size of the corner arcs at zoom rate 1, default is 15.
	 */
	private int arcWidth = 15;

    //////////////////////////////////////////////////////////////////////////
    // Constructors.
    //////////////////////////////////////////////////////////////////////////
    public RoundRectangle(Point point1, Point point2)
    {
        // The parent constructor turns the border on, and arcWidth keeps its field default of 15.
        super(point1, point2);
    }

    public RoundRectangle(Point point1, Point point2, int arcWidth)
    {
        this(point1, point2);
        // This runs after the chained constructor, so the given arc replaces the default of 15.
        setArcWidth(arcWidth);
    }

    /**
     * This and the following constructors take their geometry and colors from Rectangle and leave
     * the arc at 15.
     */
    public RoundRectangle(Point point1, Point point2, Color color)
    {
        super(point1, point2, color);
    }

    public RoundRectangle(Point point1, Point point2, Color color, Color background)
    {
        super(point1, point2, color, background);
    }

    public RoundRectangle(int x, int y, int w, int h)
    {
        super(x, y, w, h);
    }

    public RoundRectangle(int x, int y, int w, int h, Color color)
    {
        super(x, y, w, h, color);
    }

    public RoundRectangle(int x, int y, int w, int h, Color color, Color background)
    {
        super(x, y, w, h, color, background);
    }

	//////////////////////////////////////////////////////////////////////////
	// Geters-seters.
	//////////////////////////////////////////////////////////////////////////
    /**
     * Return size of the arc (used to draw the round rectangle) with zoom rate.
     *
     * @param scale the rate of the zoom to apply.
     * @return size of the arc.
     */
    public int getArcWidth(double scale)
	{
		// The cast truncates the scaled value. For example, an arc of 15 at scale 1.5 gives 22.5
		// and returns 22, and at scale 0.5 gives 7.5 and returns 7.
		return (int) (arcWidth * scale);
	}

	/**
	 * Defines the corner of the rectangle (used to draw the round rectangle).
	 * Normal value is 15.
	 *
	 * @param arcWidth size of the arc.
	 */
	public void setArcWidth(int arcWidth)
	{
		this.arcWidth = arcWidth;
	}

	//////////////////////////////////////////////////////////////////////////
	// Action methods: (draw)
	//////////////////////////////////////////////////////////////////////////
	@Override
    public void draw(Graphics2D buffer, double scale)
    {
        // The buffer's color and stroke are saved here and restored at the end, so drawing this
        // element leaves them unchanged for whatever is painted next.
        Color oldColor = buffer.getColor();
        Stroke oldStroke = buffer.getStroke();

        if(getBackground() != null)
        {
            buffer.setColor(getBackground());
            // The same arc value is passed as both the horizontal and vertical arc diameter, so
            // each corner is rounded equally in both directions.
            buffer.fillRoundRect(getX(scale), getY(scale),
            		getWidth(scale), getHeight(scale),
            		getArcWidth(scale), getArcWidth(scale));
        }
        buffer.setColor(getColor());
        buffer.setStroke(getStroke());
        // With the border off, only the fill is painted. If the background is also null, nothing
        // is drawn except the selection handles.
        if (isDrawBorder())
            buffer.drawRoundRect(getX(scale), getY(scale),
            		getWidth(scale), getHeight(scale),
            		getArcWidth(scale), getArcWidth(scale));

        //select square points
        if (this.isSelected())
        {
            buffer.setColor(Color.BLACK);
            // The handles come from the inherited select, which places eight squares on the scaled
            // square bounds, not on the rounded outline.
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
    	// The owner page must be set before this runs, because its format and orientation give the
    	// page size used to convert both corners to PDF coordinates.
    	FormatPage formatPage = getOwnerPage().getFormatPage();
        int orientation = getOwnerPage().getOrientation();
    	Point point1 = PDFCreator.Util.getPDFPoint(this.getPoint1(), formatPage.toPDFSize(orientation));
    	Point point2 = PDFCreator.Util.getPDFPoint(this.getPoint2(), formatPage.toPDFSize(orientation));
		// A null border color is passed when the border is off, as Rectangle.generatePDFElement
		// does, so the PDF matches the on-screen draw.
		Color colorBorder = getColor();
		if (!isDrawBorder())
			colorBorder = null;
		// The unscaled arc is converted by UnitConv.px2pt using the FormatPage resolution before
		// being handed to the PDF creator as a float.
		pdf.drawRoundRectangle(point1, point2, (float)(UnitConv.px2pt(getArcWidth(1), FormatPage.getResolution()) ), colorBorder, getBackground(), getStroke());
    }

    //////////////////////////////////////////////////////////////////////////
    // XML methods.
    //////////////////////////////////////////////////////////////////////////
    @Override
    public String toXML(String indentations)
    {
        String xml;

        // The points are read through the getters, which replace a null point with 0/0. The
        // attribute names, including the spelling typeRepetion, match those that getElementGraphic
        // reads back.
        xml = indentations
            + "<" + XML_NAME
            + " x1='"+ StringUtils.intToString(getPoint1().x, 5) + "'"
            + " y1='"+ StringUtils.intToString(getPoint1().y, 5) + "'"
            + " x2='"+ StringUtils.intToString(getPoint2().x, 5) + "'"
            + " y2='"+ StringUtils.intToString(getPoint2().y, 5) + "'"
            + " arcWidth='"+ StringUtils.intToString(getArcWidth(1), 2) + "'"
            + " drawBorder='"+ isDrawBorder() + "' ";
        xml += " background = '" + getColorAsString(getBackground()) + "' ";
        xml += " color = '" + getColorAsString(getColor()) + "' ";
        xml += " lineWidth = '" + getLineWidth() + "' ";
        xml += " idSubPage = '" + getIdSubPage() + "' ";
        xml += " typeRepetion='"+ getRepetitionType() + "' ";
        xml += " lineType='"+ getLineType() + "' ";
        xml+= "/>";
        return xml;
    }

    //////////////////////////////////////////////////////////////////////////
    // Clon methods
    //////////////////////////////////////////////////////////////////////////
    @Override
    public BasicElementGraphic clone()
    {
        // The points are copied because translate and resize change the point fields in place.
        // Without the copies, moving the clone would move the original as well.
        Point point1 = new Point(getPoint1());
        Point point2 = new Point(getPoint2());
        RoundRectangle clone = new RoundRectangle(point1, point2);
        // getArcWidth(1) returns the stored arc unchanged, since multiplying an int by 1.0 and
        // casting back loses nothing.
        clone.setArcWidth(getArcWidth(1));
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
    // READ method.
    //////////////////////////////////////////////////////////////////////////
    /**
     * Create RoundRectangle element from a xmlElement
     * @param xmlElement the xml element to read.
     * @param ownerPage the page owning the element.
     * @return the element created
     */
    public static RoundRectangle getElementGraphic(Element xmlElement, Page ownerPage)
    {
        // The four corner attributes are required. JDOM returns null for a missing attribute, and
        // Integer.parseInt then throws a NumberFormatException.
        int x1 = Integer.parseInt(xmlElement.getAttributeValue("x1"));
        int y1 = Integer.parseInt(xmlElement.getAttributeValue("y1"));
        int x2 = Integer.parseInt(xmlElement.getAttributeValue("x2"));
        int y2 = Integer.parseInt(xmlElement.getAttributeValue("y2"));

        //see if there is a repetition type (page or subpage)
        int repetitionType = REPETITION_ONCE_FIRST_APARITION;
        // Optional attributes fall back to defaults when absent, so files written without them
        // still load.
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

        //default is 15
        int arcWidth = 15;
        // The default of 15 matches the field's initial value, so omitting arcWidth gives the same
        // shape as a newly created element.
        if (xmlElement.getAttribute("arcWidth") != null)
        	arcWidth = Integer.parseInt(xmlElement.getAttributeValue("arcWidth"));

        //create the element
        RoundRectangle roundRectangle = new RoundRectangle(new Point(x1, y1), new Point(x2, y2));
        roundRectangle.setColor(color);
        roundRectangle.setBackground(background);
        roundRectangle.setLineWidth(lineWidth);
        roundRectangle.setLineType(lineType);
        roundRectangle.setArcWidth(arcWidth);
        roundRectangle.setIdSubPage(idSubPage);
        roundRectangle.setRepetitionType(repetitionType);
        // Boolean.parseBoolean returns false for a missing attribute or any value other than true
        // in any letter case, so the border is drawn only when the attribute says so.
        roundRectangle.setDrawBorder(Boolean.parseBoolean(xmlElement.getAttributeValue("drawBorder")));
        // The owner page is set here because generatePDFElement reads the page format and
        // orientation from it.
        roundRectangle.setOwnerPage(ownerPage);

        return roundRectangle;
    }
}
