/*
 * Checks that choosing a range type on PanelChoixDates fills both date fields at once, read back
 * as ISO date text.
 */
package gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class PanelChoixDatesTest {

	@Test
	void thisMonthFillsBothDatesWithItsFirstAndLastDay() {
		PanelChoixDates panel = new PanelChoixDates();
		panel.setOwner(new javax.swing.JFrame());
		// The panel holds exactly two formatted date fields, the start and the end of the range.
		assertEquals(2, Typing.findAll(panel, gui.utils.mytextfields.MyJFormattedTextField.class).size());
		// Per the assertions, type 4 spans the current month, from day 1 to its last day; for a
		// 30-day month that is day 30.
		panel.setTypePlage(4);
		LocalDate today = LocalDate.now();
		assertEquals(today.withDayOfMonth(1).toString(), panel.getDateDu());
		assertEquals(today.withDayOfMonth(today.lengthOfMonth()).toString(), panel.getDateAu());
	}

	@Test
	void todayFillsBothDatesWithToday() {
		PanelChoixDates panel = new PanelChoixDates();
		panel.setTypePlage(1);
		panel.setTypePlage(0);
		assertEquals(LocalDate.now().toString(), panel.getDateDu());
		assertEquals(LocalDate.now().toString(), panel.getDateAu());
	}
}
