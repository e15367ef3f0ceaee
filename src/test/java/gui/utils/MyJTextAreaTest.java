/*
 * Checks that a MyJTextArea's own focus listeners switch it to the shared highlight background,
 * foreground and border on focus gain, and on focus loss bring back the background it had and the
 * foreground set before.
 */
package gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import org.junit.jupiter.api.Test;

class MyJTextAreaTest {

	@Test
	void focusHighlightsAndBlurRestoresTheColours() {
		MyJTextArea area = new MyJTextArea();
		area.setForeground(Color.RED, true);
		Color background = area.getBackground();
		// Calling the listeners directly needs no window and no real focus owner.
		for (FocusListener l : area.getFocusListeners()) l.focusGained(new FocusEvent(area, FocusEvent.FOCUS_GAINED));
		assertEquals(MySwingComponents.NEW_BACKGROUND, area.getBackground());
		assertEquals(MySwingComponents.NEW_FOREGROUND, area.getForeground());
		assertEquals(MySwingComponents.NEW_BORDER, area.getBorder());
		for (FocusListener l : area.getFocusListeners()) l.focusLost(new FocusEvent(area, FocusEvent.FOCUS_LOST));
		assertEquals(background, area.getBackground());
		assertEquals(Color.RED, area.getForeground());
	}
}
