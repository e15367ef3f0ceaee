/*
 * Tests the date panel GUIDate through its setters and getters, through focus changes made by
 * calling its listeners, and through its popup calendar, a ContentCalendar read by reflection.
 * Dates go in and come out as "yyyy-MM-dd", "dd/MM/yyyy" and java.sql.Date. An invalid date is
 * checked by closing the message it opens, from another thread, while the focus change waits. One
 * test switches the default locale to US and restores it in finally, so the French calendar header
 * is checked whatever the machine's locale.
 */
package gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gui.utils.mytextfields.MyJTextField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class GUIDateTest {

	/** The user enters the field, types the text, then leaves it. */
	private static void enterAndLeave(MyJTextField field, String text) {
		// Calling the listeners directly, rather than moving real focus, makes the field react the
		// same way whether or not it is in a window. replaceSelection types over any selected
		// text.
		Typing.onEdt(() -> {
			for (FocusListener listener : field.getFocusListeners()) {
				listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
			}
			field.replaceSelection(text);
			for (FocusListener listener : field.getFocusListeners()) {
				listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
			}
		});
	}

	@Test
	void dateIsWrittenAndReadInEachForm() {
		GUIDate date = Typing.shown(new GUIDate());
		// 2024 is a leap year, so 29 February must be kept in all three forms.
		date.setMySQLDate("2024-02-29");
		assertEquals("2024-02-29", date.getMySQLDate());
		assertEquals("29/02/2024", date.getFrenchDate());
		assertEquals(java.sql.Date.valueOf("2024-02-29"), date.getSQLDate());
		// The arguments are day, month, year: 5, 3, 2026 gives "2026-03-05".
		date.setDate(5, 3, 2026);
		assertEquals("2026-03-05", date.getMySQLDate());
		// a new owner keeps the day, month and year fields, without the formatted one
		Typing.onEdt(() -> date.setOwner(null));
		assertTrue(date.getTFJour().isVisible());
		assertFalse(date.getTfDateField().isVisible());
		// a date panel holds no thread of its own
		long threads = Thread.getAllStackTraces().keySet().stream().filter(thread -> !thread.isDaemon()).count();
		new GUIDate();
		assertEquals(threads, Thread.getAllStackTraces().keySet().stream().filter(thread -> !thread.isDaemon()).count());
	}

	@Test
	void leavingTheFieldsEmptyOrWithAnInvalidDate() throws Exception {
		// not in a window: only the focus changes that the test makes reach the fields
		GUIDate date = new GUIDate();
		// initGUI is called by hand because this panel is never shown.
		Typing.onEdt(date::initGUI);
		enterAndLeave(date.getTFJour(), "");
		// Leaving the day empty puts the "JJ" placeholder back.
		assertEquals("JJ", date.getTFJour().getText());
		// a new date typed from scratch: day, month, year
		enterAndLeave(date.getTFJour(), "15");
		// Index 3 of the month box gives March, as the expected "2026-03-15" shows.
		Typing.onEdt(() -> date.getCBMois().setSelectedIndex(3));
		enterAndLeave(date.getTFAnnee(), "2026");
		assertEquals("2026-03-15", date.getMySQLDate());

		Typing.onEdt(() -> {
			date.setMySQLDate("2026-04-30");
			date.getTFJour().setText("31");
		});
		// Leaving the day field opens a message and waits on it, so the leave runs on another
		// thread while the "Date non valide" window is read and closed. The day then goes back to
		// "JJ".
		CompletableFuture<Void> leaving = CompletableFuture.runAsync(() -> enterAndLeave(date.getTFJour(), ""));
		assertEquals("La date : '31/4/2026' est invalide", Typing.dismissMessage("Date non valide"));
		leaving.get();
		assertEquals("JJ", date.getTFJour().getText());
	}

	@Test
	void calendarHighlightsTheDateSetAtAYearEndInAnyLocale() throws Exception {
		Locale locale = Locale.getDefault();
		// US weeks start on Sunday and use English names; the highlight and the French header must
		// come out the same under it.
		Locale.setDefault(Locale.US);
		try {
			GUIDate date = Typing.shown(new GUIDate());
			java.lang.reflect.Field field = GUIDate.class.getDeclaredField("tipCalendar");
			field.setAccessible(true);
			ContentCalendar calendar = (ContentCalendar) field.get(date);
			// The last day of a year and the first day of the next test the month and year
			// boundaries. The highlighted day is the label with a light grey background, and its
			// text must equal the day part, for example "31" for "2026-12-31".
			for (String day : new String[] { "2026-12-31", "2027-01-01", "2026-03-15" }) {
				Typing.onEdt(() -> calendar.updateCurrentDate(day));
				String highlighted = null;
				for (GUIPanelFactory.MyJLabel label : Typing.findAll(calendar.getContentCalendar(), GUIPanelFactory.MyJLabel.class)) {
					if (Color.LIGHT_GRAY.equals(label.getBackground())) {
						highlighted = label.getText().trim();
					}
				}
				// The highlighted label must show the date's two day digits, taken from its tenth
				// character on.
				assertEquals(day.substring(8), highlighted, day);
			}
			String header = "";
			for (JLabel label : Typing.findAll(calendar.getContentCalendar(), JLabel.class)) {
				if (label.getText() != null && label.getText().startsWith("Dimanche")) {
					header = label.getText();
				}
			}
			// 15 March 2026 is a Sunday, so the header shows the day name, day number and month in
			// French.
			assertTrue(header.startsWith("Dimanche 15 mars"), header);
		} finally {
			// Restored in finally, so a failed assertion does not leave the US locale for later
			// tests.
			Locale.setDefault(locale);
		}
	}

	@Test
	void dateIsPickedInThePopupCalendar() throws Exception {
		GUIDate date = Typing.shown(new GUIDate());
		Typing.onEdt(() -> date.setMySQLDate("2026-12-15"));
		java.lang.reflect.Field button = GUIDate.class.getDeclaredField("bCalendar"), field = GUIDate.class.getDeclaredField("tipCalendar");
		button.setAccessible(true);
		field.setAccessible(true);
		JComponent bCalendar = (JComponent) button.get(date);
		ContentCalendar calendar = (ContentCalendar) field.get(date);
		// A click on the calendar button opens the popup on 15 December 2026.
		Typing.onEdt(() -> bCalendar.dispatchEvent(new MouseEvent(bCalendar, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
		assertTrue(calendar.getContentCalendar().isShowing());

		JComponent days = calendar.getContentCalendar();
		// the wheel goes to the next month, Ctrl + wheel to the next year
		Typing.onEdt(() -> days.dispatchEvent(new MouseWheelEvent(days, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1)));
		Typing.onEdt(() -> days.dispatchEvent(new MouseWheelEvent(days, MouseEvent.MOUSE_WHEEL, 0, java.awt.event.InputEvent.CTRL_DOWN_MASK, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1)));
		// One wheel notch moves the calendar from December 2026 to January 2027, and Ctrl plus a
		// notch moves it to January 2028. Only an enabled "20" is taken, and clicking it gives
		// "2028-01-20".
		GUIPanelFactory.MyJLabel day20 = Typing.findAll(days, GUIPanelFactory.MyJLabel.class).stream()
				.filter(label -> label.getText().trim().equals("20") && label.getLabel().isEnabled()).findFirst().get();
		Typing.onEdt(() -> day20.getLabel().dispatchEvent(new MouseEvent(day20.getLabel(), MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
		assertEquals("2028-01-20", date.getMySQLDate());
		// Picking a day closes the popup.
		assertFalse(calendar.getContentCalendar().isShowing());

		// the shared calendar answers the date panel that asked for it last
		GUIDate other = new GUIDate();
		// Both panels ask the shared calendar for the same date and size; the button passed in the
		// last call decides which panel the calendar answers.
		ContentCalendar.getInstance("2026-12-15", 270, 230, bCalendar);
		assertEquals(other, ContentCalendar.getInstance("2026-12-15", 270, 230, (JComponent) button.get(other)).getGUIDate());
	}
}
