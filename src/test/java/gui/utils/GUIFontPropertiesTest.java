/*
 * Sets size, bold, italic and underline on a GUIFontProperties through its private controls, then
 * checks that the built font carries them and uses the first available family. It also checks that
 * each call gives a new MyFont and leaves the shared list of available fonts plain.
 */
package gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.font.TextAttribute;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import utils.FontUtils;

class GUIFontPropertiesTest {

	@Test
	void familySizeAndStylesReachTheFont() throws Exception {
		GUIFontProperties properties = new GUIFontProperties();
		JComboBox<?> sizes = (JComboBox<?>) field(properties, "cbFontSizes");
		sizes.setSelectedItem("18");
		((javax.swing.JButton) field(properties, "tsbBold")).doClick();
		((javax.swing.JButton) field(properties, "tsbItalic")).doClick();
		((javax.swing.JButton) field(properties, "tsbUnderLine")).doClick();
		FontUtils.MyFont myFont = properties.getFontProperties();
		Font font = myFont.getFont();
		assertEquals(18, font.getSize());
		assertTrue(font.isBold() && font.isItalic());
		// Underline is not a Font style, so it is read from the font's text attributes.
		assertEquals(TextAttribute.UNDERLINE_ON, font.getAttributes().get(TextAttribute.UNDERLINE));
		assertEquals(GUIFontProperties.getAvailableFonts()[0].getFontName(), myFont.getFontName());
		// each caller gets its own font: the catalogue's stays plain
		assertTrue(myFont != properties.getFontProperties());
		// Bold and italic were applied to this caller's font only; the first catalogue entry must
		// still be plain.
		assertEquals(Font.PLAIN, GUIFontProperties.getAvailableFonts()[0].getFont().getStyle());
	}

	/**
	 * getDeclaredField looks only at the runtime class itself, so inherited fields are not found.
	 */
	private static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
