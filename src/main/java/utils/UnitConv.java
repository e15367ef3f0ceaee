package utils;

public abstract class UnitConv {

	/** Pixels to PDF points at the given screen resolution (dots per inch). */
	public static double px2pt(double px, int resolution) {
		// A PDF point is 1/72 inch, so 96 px at 96 dpi gives 72 pt.
		return px * 72 / resolution;
	}
}
