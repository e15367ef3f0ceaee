/*
 * Checks that StringUtils writes numbers in a form that parses back, round-trips colours including
 * alpha and null, and escapes XML text so a parser returns the original.
 */
package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class StringUtilsTest {

	@Test
	void numbersAreWrittenSoThatCallersParseThemBack() {
		assertEquals("00012", StringUtils.intToString(12, 5));
		// The width counts digits only: -7 at width 3 gives the sign followed by 007.
		assertEquals("-007", StringUtils.intToString(-7, 3));
		assertEquals("0.1", StringUtils.floatToString(0.1f));
		assertEquals(0.1f, Float.valueOf(StringUtils.floatToString(0.1f)));
		// 2.345f rounds up to 2.35 at two decimals.
		assertEquals("2.35", StringUtils.floatToString(2.345f, 2));
		assertEquals("12.00", StringUtils.floatToString(12f, 2, 2));
		assertEquals("1234567.25", StringUtils.doubleToString(1234567.25));
		assertEquals("3.14", StringUtils.doubleToString(3.14159, 2));
		// One third kept to three decimals gives 0.333f.
		assertEquals(0.333f, StringUtils.floatPrecision(1f / 3, 3));
	}

	@Test
	void coloursRoundTripAndNullStaysNull() {
		Color translucent = new Color(10, 20, 30, 40);
		// Alpha 40 survives the string round trip, and null maps back to null.
		assertEquals(translucent, StringUtils.getColorFromString(StringUtils.getColorAsString(translucent)));
		assertNull(StringUtils.getColorFromString(StringUtils.getColorAsString(null)));
		// The hex form drops alpha: 10, 20 and 30 become 0A, 14 and 1E.
		assertEquals("#0A141E", StringUtils.color2HexString(translucent));
	}

	@Test
	void xmlTextIsEscapedAndParsedBack() {
		String text = "a<b & \"c\" 'd'";
		assertEquals(text, StringUtils.xmlStringToXmlElement("<t v=\"" + StringUtils.xmlEscapeText(text) + "\"/>")
				.getAttributeValue("v"));
		// Malformed XML gives null rather than an exception.
		assertNull(StringUtils.xmlStringToXmlElement("<not closed"));
	}
}
