/*
 * Checks that DateUtils validates days against month lengths and leap years, and converts between
 * y-m-d, d/m/y and java.sql dates, timestamps and times.
 */
package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

	@Test
	void validityAcrossMonthEndsAndLeapYears() {
		// 2024 divides by 4 and is leap; 1900 divides by 100 but not 400, so it is not; 2000
		// divides by 400, so it is.
		assertTrue(DateUtils.isDateValid(29, 2, 2024));
		assertFalse(DateUtils.isDateValid(29, 2, 2026));
		assertFalse(DateUtils.isDateValid(29, 2, 1900));
		assertTrue(DateUtils.isDateValid(29, 2, 2000));
		assertFalse(DateUtils.isDateValid(31, 4, 2026));
		assertTrue(DateUtils.isDateValid(31, 12, 2026));
		assertFalse(DateUtils.isDateValid(1, 13, 2026));
		// Day 0 and month 13 fall outside their ranges.
		assertFalse(DateUtils.isDateValid(0, 1, 2026));
	}

	@Test
	void mySqlAndFrenchConversions() {
		// Single-digit month and day are padded to two digits.
		assertEquals("2026-03-05", DateUtils.normalizeDateMySQL("2026-3-5"));
		// Day and month of d/m/y are reordered into y-m-d.
		assertEquals("2026-03-05", DateUtils.transformDateToMySQL("05/03/2026"));
		assertEquals("05/03/2026", DateUtils.transformDateFromMySQL("2026-3-5"));
		assertEquals(java.sql.Date.valueOf("2024-02-29"), DateUtils.getDateFromString("2024-2-29"));
		assertEquals(java.sql.Timestamp.valueOf("2026-01-02 03:04:05"), DateUtils.getTimestampFromString("2026-01-02 03:04:05"));
		assertEquals(java.sql.Time.valueOf("10:20:30"), DateUtils.getTimeFromString("10:20:30"));
	}
}
