package utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

	@Test
	void validityAcrossMonthEndsAndLeapYears() {
		assertTrue(DateUtils.isDateValid(29, 2, 2024));
		assertFalse(DateUtils.isDateValid(29, 2, 2026));
		assertFalse(DateUtils.isDateValid(29, 2, 1900));
		assertTrue(DateUtils.isDateValid(29, 2, 2000));
		assertFalse(DateUtils.isDateValid(31, 4, 2026));
		assertTrue(DateUtils.isDateValid(31, 12, 2026));
		assertFalse(DateUtils.isDateValid(1, 13, 2026));
		assertFalse(DateUtils.isDateValid(0, 1, 2026));
	}

	@Test
	void mySqlAndFrenchConversions() {
		assertEquals("2026-03-05", DateUtils.normalizeDateMySQL("2026-3-5"));
		assertEquals("2026-03-05", DateUtils.transformDateToMySQL("05/03/2026"));
		assertEquals("05/03/2026", DateUtils.transformDateFromMySQL("2026-3-5"));
		assertEquals(java.sql.Date.valueOf("2024-02-29"), DateUtils.getDateFromString("2024-2-29"));
		assertEquals(java.sql.Timestamp.valueOf("2026-01-02 03:04:05"), DateUtils.getTimestampFromString("2026-01-02 03:04:05"));
		assertEquals(java.sql.Time.valueOf("10:20:30"), DateUtils.getTimeFromString("10:20:30"));
	}

	@Test
	void calendarStepsDoNotChangeTheirArgument() {
		Calendar march1 = new GregorianCalendar(2024, Calendar.MARCH, 1);
		assertEquals(29, DateUtils.getPreviousDateByDay(march1).get(Calendar.DAY_OF_MONTH));
		assertEquals(Calendar.APRIL, DateUtils.getNextDateByMonth(march1).get(Calendar.MONTH));
		assertEquals(Calendar.FEBRUARY, DateUtils.getPreviousDateByMonth(march1).get(Calendar.MONTH));
		assertEquals(2025, DateUtils.getNextDateByYear(march1).get(Calendar.YEAR));
		assertEquals(2023, DateUtils.getPreviousDateByYear(march1).get(Calendar.YEAR));
		Calendar january = new GregorianCalendar(2027, Calendar.JANUARY, 1);
		assertEquals(2026, DateUtils.getPreviousDateByMonth(january).get(Calendar.YEAR));
		assertEquals(1, march1.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	void theFiveRangesHaveTheirBounds() {
		LocalDate today = LocalDate.now();
		LocalDate monday = today.with(DayOfWeek.MONDAY);
		assertArrayEquals(new String[] { monday.toString(), monday.plusDays(6).toString() }, DateUtils.getTwoDatesThisWeek());
		assertArrayEquals(new String[] { monday.minusWeeks(1).toString(), monday.minusDays(1).toString() },
				DateUtils.getTwoDatesLastWeek());
		assertArrayEquals(new String[] { today.minusDays(14).toString(), today.toString() }, DateUtils.getTwoDatesThis15Days());
		assertArrayEquals(new String[] { today.withDayOfMonth(1).toString(), today.withDayOfMonth(today.lengthOfMonth()).toString() },
				DateUtils.getTwoDatesThisMonth());
		LocalDate lastMonth = today.minusMonths(1);
		assertArrayEquals(new String[] { lastMonth.withDayOfMonth(1).toString(),
				lastMonth.withDayOfMonth(lastMonth.lengthOfMonth()).toString() }, DateUtils.getTwoDatesLastMonth());
		assertEquals(today.toString(), DateUtils.getDateOfThisDay());
	}
}
