/*
 * Helpers that write numbers, colours and XML as text and read them back. Every decimal form uses
 * '.', and money groups its digits with spaces, so callers can parse the result again. Floats are
 * first turned into their shortest decimal text, so they round as they are written. Colours go to
 * "#RRGGBB" and to and from "r,g,b,a" text, and XML text is escaped or parsed into its root
 * element with JDOM.
 */
package utils;

import java.awt.Color;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * String, number, colour and XML helpers. Numbers are written with '.' as decimal separator so that callers can parse
 * them back; spaces are only used to group the digits of money.
 */
public abstract class StringUtils {

	/**
	 * The symbols are set by hand rather than taken from the default locale, so a French locale
	 * still writes '.' as the decimal separator and a space as the grouping separator.
	 */
	private static DecimalFormat decimalFormat(String pattern) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		symbols.setGroupingSeparator(' ');
		return new DecimalFormat(pattern, symbols);
	}

	public static String intToString(int value) {
		return Integer.toString(value);
	}

	/** Zero-padded integer: intToString(12, 5) gives "00012". */
	public static String intToString(int value, int nbDigits) {
		// Padding is applied to the absolute value so the sign stays in front: intToString(-7, 3)
		// gives "-007".
		String digits = Integer.toString(Math.abs(value));
		while (digits.length() < nbDigits) {
			digits = "0" + digits;
		}
		return value < 0 ? "-" + digits : digits;
	}

	/** Money: digits grouped by three with spaces and two decimals, e.g. "1 234.50". */
	public static String formatMonetaire(double value) {
		return decimalFormat("#,##0.00").format(value);
	}

	public static String doubleToString(double value) {
		// BigDecimal.valueOf goes through Double.toString, so 2.50 gives "2.5" and 100.0 gives
		// "100", with no exponent.
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	public static String doubleToString(double value, int nbDecimals) {
		// HALF_UP works on the decimal text, so doubleToString(2.345, 2) gives "2.35", and
		// doubleToString(2, 2) gives "2.00".
		return BigDecimal.valueOf(value).setScale(nbDecimals, RoundingMode.HALF_UP).toPlainString();
	}

	public static String floatToString(float value) {
		// Going through Float.toString avoids binary widening: 0.1f widened directly would print
		// as 0.10000000149011612, but its text "0.1" gives "0.1".
		return doubleToString(Double.parseDouble(Float.toString(value)));
	}

	public static String floatToString(float value, int nbDecimals) {
		return doubleToString(Double.parseDouble(Float.toString(value)), nbDecimals);
	}

	public static String floatToString(float value, int minDecimals, int maxDecimals) {
		DecimalFormat format = decimalFormat("0");
		format.setMinimumFractionDigits(minDecimals);
		format.setMaximumFractionDigits(maxDecimals);
		// The "0" pattern has no grouping. With min 1 and max 3, 2.0f gives "2.0" and 2.5f gives
		// "2.5".
		return format.format(Double.parseDouble(Float.toString(value)));
	}

	public static float floatPrecision(float value, int precision) {
		// Rounding is done on the float's decimal text and the result is turned back into a float:
		// floatPrecision(1.005f, 2) reads "1.005" and gives 1.01.
		return new BigDecimal(Float.toString(value)).setScale(precision, RoundingMode.HALF_UP).floatValue();
	}

	public static void printDebug(Exception e) {
		printDebug(e, true);
	}

	public static void printDebug(Exception e, boolean printStackTrace) {
		if (printStackTrace) {
			e.printStackTrace();
		} else {
			// Without the stack trace, only the exception's toString, its class and message, goes
			// to standard error.
			System.err.println(e);
		}
	}

	public static String xmlEscapeText(String text) {
		if (text == null) {
			return "";
		}
		// The ampersand is replaced first; if it were replaced later, the "&lt;" just written
		// would become "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/** The root element of an XML text, null when it can't be parsed. */
	public static Element xmlStringToXmlElement(String xml) {
		try {
			// Any parse or read failure is printed with its stack trace, and the method gives
			// null.
			return new SAXBuilder().build(new StringReader(xml)).getRootElement();
		} catch (Exception e) {
			printDebug(e);
			return null;
		}
	}

	public static String color2HexString(Color color) {
		// Alpha is dropped, so opaque red and half-transparent red both give "#FF0000".
		return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
	}

	/** "red,green,blue,alpha", or "null" for no colour. */
	public static String getColorAsString(Color color) {
		if (color == null) {
			return "null";
		}
		return color.getRed() + "," + color.getGreen() + "," + color.getBlue() + "," + color.getAlpha();
	}

	public static Color getColorFromString(String colorAsString) {
		// Both null and the "null" text written by getColorAsString give no colour, so the two
		// methods round-trip.
		if (colorAsString == null || colorAsString.trim().isEmpty() || colorAsString.trim().equals("null")) {
			return null;
		}
		String[] parts = colorAsString.trim().split(",");
		// Three parts give an opaque colour. A part that is not an integer throws
		// NumberFormatException, and fewer than three parts throw ArrayIndexOutOfBoundsException.
		int alpha = parts.length > 3 ? Integer.parseInt(parts[3].trim()) : 255;
		return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
				Integer.parseInt(parts[2].trim()), alpha);
	}
}
