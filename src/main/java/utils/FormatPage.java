package utils;

import com.itextpdf.text.Rectangle;

/**
 * A paper format, its size in millimetres. The shared constants are never changed: a page keeps its own copy
 * ({@link #copy()}) before it changes the size.
 */
public class FormatPage {

	public static final FormatPage A3 = new FormatPage("A3", 297, 420);
	public static final FormatPage A4 = new FormatPage("A4", 210, 297);
	public static final FormatPage A5 = new FormatPage("A5", 148, 210);
	public static final FormatPage LETTER = new FormatPage("Letter", 215.9, 279.4);
	public static final FormatPage LEGAL = new FormatPage("Legal", 215.9, 355.6);
	/**
	 * The custom format starts at A4 size and is resized on its copy.
	 */
	public static final FormatPage CUSTOM = new FormatPage("Personnalisé", 210, 297);
	public static final FormatPage[] PAGE_FORMATS = { A3, A4, A5, LETTER, LEGAL, CUSTOM };

	/** Screen resolution (dots per inch) used to convert pixels to points. */
	private static int resolution = 0;

	private final String name;
	private double width;
	private double height;

	private FormatPage(String name, double width, double height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	/** A copy of the format with the given name (A4 when no format has it), that the caller may resize. */
	public static FormatPage getFormatPageByName(String name) {
		for (FormatPage formatPage : PAGE_FORMATS) {
			if (formatPage.name.equals(name)) {
				// A copy is returned so a resize never touches the shared constant.
				return formatPage.copy();
			}
		}
		return A4.copy();
	}

	public FormatPage copy() {
		return new FormatPage(name, width, height);
	}

	public static int getResolution() {
		return resolution;
	}

	public static void setResolution(int resolution) {
		FormatPage.resolution = resolution;
	}

	public String getName() {
		return name;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public void setSize(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	private static int mmToPixels(double mm) {
		// Millimetres go to inches, then to dots. A4 width at 96 dpi is 210 / 25.4 * 96 ≈ 793.7,
		// which gives 794. With no resolution set, 72 is used.
		return (int) Math.round(mm / 25.4 * (resolution > 0 ? resolution : 72));
	}

	/** Width in screen pixels for the orientation (1 portrait, 2 landscape). */
	public int getWidthInPixels(int orientation) {
		// Landscape (2) swaps width and height; any other value is read as portrait.
		return mmToPixels(orientation == 2 ? height : width);
	}

	public int getHeightInPixels(int orientation) {
		return mmToPixels(orientation == 2 ? width : height);
	}

	/** The page size in PDF points for the orientation (1 portrait, 2 landscape). */
	public Rectangle toPDFSize(int orientation) {
		// PDF points are always 72 per inch, whatever the screen resolution: A4 becomes about
		// 595.3 by 841.9.
		float widthPt = (float) (width / 25.4 * 72), heightPt = (float) (height / 25.4 * 72);
		return orientation == 2 ? new Rectangle(heightPt, widthPt) : new Rectangle(widthPt, heightPt);
	}

	@Override
	public boolean equals(Object object) {
		// Equality and hash depend on the name only, so a resized copy equals its constant.
		return object instanceof FormatPage && ((FormatPage) object).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
