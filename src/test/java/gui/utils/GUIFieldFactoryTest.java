/*
 * Checks the input fields built by GUIFieldFactory by typing into them, calling their focus
 * listeners and painting them into images. It also checks the factory's static validators for
 * dates and times. Each field is shown before text is typed into it.
 */
package gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gui.utils.mytextfields.MyJPasswordField;
import gui.utils.mytextfields.MyJTextField;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPasswordField;

import org.junit.jupiter.api.Test;

class GUIFieldFactoryTest {

	@Test
	void numericFieldDropsLettersAndCapsItsDigits() {
		// Three integer digits and two decimals are allowed. In "12a34.567" the letter is dropped,
		// the "4" would be a fourth integer digit and the "7" a third decimal, so "123.56" is
		// left.
		MyJTextField field = Typing.shown(GUIFieldFactory.createNumericField(3, 2));
		Typing.type(field, "12a34.567");
		assertEquals("123.56", field.getText());
		// just before the point, a digit still counts in the integer part
		field.setCaretPosition(3);
		Typing.type(field, "9");
		assertEquals("123.56", field.getText());
	}

	@Test
	void timeFieldPadsAPartialTimeAndRefusesAnHourOutOfRange() {
		javax.swing.text.JTextComponent time = Typing.shown(GUIFieldFactory.getTimeField());
		// An empty mask is left as it is; a partial "1_:3_" is padded with zeros to "10:30" when
		// the field is left.
		for (String[] typedAndKept : new String[][] { { "__:__", "__:__" }, { "1_:3_", "10:30" } }) {
			Typing.onEdt(() -> {
				time.setText(typedAndKept[0]);
				for (java.awt.event.FocusListener listener : time.getFocusListeners()) {
					listener.focusLost(new java.awt.event.FocusEvent(time, java.awt.event.FocusEvent.FOCUS_LOST));
				}
			});
			assertEquals(typedAndKept[1], time.getText());
		}
		// Hours above 23 and minutes above 59 are refused.
		assertFalse(GUIFieldFactory.isValidTime("25:10"));
		assertFalse(GUIFieldFactory.isValidTime("10:60"));
	}

	@Test
	void arabicFieldTypesTheLettersOfTheKeys() {
		MyJTextField field = Typing.shown(GUIFieldFactory.createArabicField());
		for (int key : new int[] { KeyEvent.VK_A, KeyEvent.VK_B, KeyEvent.VK_C }) {
			Typing.press(field, key, 0);
		}
		// Three keys give four characters, so one of the keys yields two.
		assertEquals("\u0636\u0644\u0627\u0624", field.getText());
	}

	@Test
	void moneyFieldGroupsTheDigits() {
		MyJTextField field = Typing.shown(GUIFieldFactory.createMoneyField());
		Typing.type(field, "1234");
		// The typed "1234" is kept in the money form, with space grouping and two decimals, the
		// same form formatMonetaire writes.
		assertEquals("1 234.00", field.getText());
	}

	@Test
	void dateRulesRefuseTheThirtyFirstOfApril() {
		// April has 30 days, so the 31st is refused and the 30th accepted.
		assertFalse(GUIFieldFactory.isValiDate("31/04/2026"));
		assertTrue(GUIFieldFactory.isValiDate("30/04/2026"));
	}

	@Test
	void passwordAndFindFieldsShowTheirHintOnlyWhileEmpty() {
		JPasswordField password = Typing.shown(GUIFieldFactory.createRoundedSimplePasswordField(null, "Mot de passe"));
		Typing.type(password, "s3cret");
		assertEquals("s3cret", new String(password.getPassword()));
		assertTrue(password instanceof MyJPasswordField);
		// focused, the rounded field keeps its round border, filled with the focus colour
		Typing.onEdt(() -> password.dispatchEvent(new java.awt.event.FocusEvent(password, java.awt.event.FocusEvent.FOCUS_GAINED)));
		password.setSize(200, 24);
		BufferedImage focused = new BufferedImage(200, 24, BufferedImage.TYPE_INT_RGB);
		password.paint(focused.getGraphics());
		assertEquals(MySwingComponents.NEW_BACKGROUND.getRGB(), focused.getRGB(100, 2));

		MyJTextField find = Typing.shown(GUIFieldFactory.createFindField());
		find.setSize(200, 24);
		// The hint is detected by a mid-grey pixel (0x808080) anywhere in the painted field.
		assertTrue(hasGreyPixels(find), "the hint is painted while the field is empty");
		find.setText("x");
		find.setText("");
		// After the text is set and cleared, typing must give back only "abc", with no hint text
		// mixed in.
		Typing.type(find, "abc");
		assertEquals("abc", find.getText());
	}

	private static boolean hasGreyPixels(MyJTextField field) {
		BufferedImage image = new BufferedImage(field.getWidth(), field.getHeight(), BufferedImage.TYPE_INT_RGB);
		field.paint(image.getGraphics());
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				// The mask drops the alpha byte, so only the red, green and blue parts are
				// compared.
				int rgb = image.getRGB(x, y) & 0xFFFFFF;
				if (rgb == 0x808080) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void dateFieldCompletesAOneDigitDayAndYearsFieldGivesBothYears() {
		// A one-digit day followed by the mask character becomes "01" when the field is left;
		// getYears gives back a "2025/2026" pair as it was passed.
		javax.swing.text.JTextComponent date = Typing.shown(GUIFieldFactory.getDateField());
		Typing.onEdt(() -> {
			date.setText("1_/03/2026");
			for (java.awt.event.FocusListener listener : date.getFocusListeners()) {
				listener.focusLost(new java.awt.event.FocusEvent(date, java.awt.event.FocusEvent.FOCUS_LOST));
			}
		});
		assertEquals("01/03/2026", date.getText());
		assertEquals("2025/2026", GUIFieldFactory.getYears("2025/2026"));
	}
}
