package utils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date helpers. A "MySQL" date is written yyyy-MM-dd, a French date dd/MM/yyyy. Weeks start on Monday.
 */
public abstract class DateUtils {

	private static String toMySQL(Calendar calendar) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe, so
		// none is shared.
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	private static Calendar shift(Calendar calendar, int field, int amount) {
		// The clone means the caller's calendar is never changed.
		Calendar shifted = (Calendar) calendar.clone();
		shifted.add(field, amount);
		return shifted;
	}

	public static String getDateOfThisDay() {
		return toMySQL(Calendar.getInstance());
	}

	public static boolean isDateValid(int jour, int mois, int annee) {
		if (mois < 1 || mois > 12 || jour < 1 || annee < 1) {
			return false;
		}
		Calendar calendar = Calendar.getInstance();
		// Clearing first means only year and month remain set. Day 1 keeps the calendar inside the
		// month whose length is read. For February 2024 the maximum is 29, so day 30 is rejected.
		calendar.clear();
		calendar.set(annee, mois - 1, 1);
		return jour <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	private static String zeroPadded(String part, int length) {
		part = part.trim();
		while (part.length() < length) {
			part = "0" + part;
		}
		return part;
	}

	/** "yyyy-M-d" to "yyyy-MM-dd"; a text that is not a date comes back as it is. */
	public static String normalizeDateMySQL(String date) {
		// Only a text with exactly three dash-separated parts is padded: "2024-3-5" becomes
		// "2024-03-05". A part longer than its width is kept whole.
		String[] parts = date.trim().split("-");
		if (parts.length != 3) {
			return date;
		}
		return zeroPadded(parts[0], 4) + "-" + zeroPadded(parts[1], 2) + "-" + zeroPadded(parts[2], 2);
	}

	/** "dd/MM/yyyy" to "yyyy-MM-dd"; a text that is not a date comes back as it is. */
	public static String transformDateToMySQL(String date) {
		String[] parts = date.trim().split("/");
		if (parts.length != 3) {
			return date;
		}
		// For example, "5/3/2024" becomes "2024-03-05".
		return normalizeDateMySQL(parts[2] + "-" + parts[1] + "-" + parts[0]);
	}

	/** "yyyy-MM-dd" to "dd/MM/yyyy"; a text that is not a date comes back as it is. */
	public static String transformDateFromMySQL(String date) {
		// The text is padded first, so "2024-3-5" gives "05/03/2024".
		String[] parts = normalizeDateMySQL(date).split("-");
		if (parts.length != 3) {
			return date;
		}
		return parts[2] + "/" + parts[1] + "/" + parts[0];
	}

	public static String formatDateFromMySQL(String date) {
		return transformDateFromMySQL(date);
	}

	public static Date getDateFromString(String date) {
		// Date.valueOf throws IllegalArgumentException on any text that is not a yyyy-mm-dd date,
		// which includes text returned unchanged.
		return Date.valueOf(normalizeDateMySQL(date));
	}

	public static Timestamp getTimestampFromString(String timestamp) {
		// The text must be yyyy-mm-dd hh:mm:ss[.fffffffff], or Timestamp.valueOf throws
		// IllegalArgumentException.
		return Timestamp.valueOf(timestamp.trim());
	}

	public static Time getTimeFromString(String time) {
		return Time.valueOf(time.trim());
	}

	public static Calendar getPreviousDateByDay(Calendar calendar) {
		return shift(calendar, Calendar.DAY_OF_MONTH, -1);
	}

	public static Calendar getNextDateByMonth(Calendar calendar) {
		return shift(calendar, Calendar.MONTH, 1);
	}

	public static Calendar getPreviousDateByMonth(Calendar calendar) {
		return shift(calendar, Calendar.MONTH, -1);
	}

	public static Calendar getNextDateByYear(Calendar calendar) {
		return shift(calendar, Calendar.YEAR, 1);
	}

	public static Calendar getPreviousDateByYear(Calendar calendar) {
		return shift(calendar, Calendar.YEAR, -1);
	}

	/** Monday and Sunday of the week that is {@code weeks} weeks from this one. */
	private static String[] getTwoDatesOfWeek(int weeks) {
		Calendar monday = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so adding 5 and taking the rest mod 7
		// counts days since Monday. Monday (2) gives 0 and Sunday (1) gives 6.
		int daysSinceMonday = (monday.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		// With weeks = -1 on a Wednesday, this adds -7 - 2 = -9 days, which lands on the Monday
		// before.
		monday.add(Calendar.DAY_OF_MONTH, 7 * weeks - daysSinceMonday);
		return new String[] { toMySQL(monday), toMySQL(shift(monday, Calendar.DAY_OF_MONTH, 6)) };
	}

	/** First and last day of the month that is {@code months} months from this one. */
	private static String[] getTwoDatesOfMonth(int months) {
		Calendar first = Calendar.getInstance();
		// Day 1 is set before months are added, so the add never has to clamp a 31st into a
		// shorter month.
		first.set(Calendar.DAY_OF_MONTH, 1);
		first.add(Calendar.MONTH, months);
		Calendar last = (Calendar) first.clone();
		// The maximum is read from the target month: February 2023 gives 28.
		last.set(Calendar.DAY_OF_MONTH, first.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new String[] { toMySQL(first), toMySQL(last) };
	}

	public static String[] getTwoDatesThisWeek() {
		return getTwoDatesOfWeek(0);
	}

	public static String[] getTwoDatesLastWeek() {
		return getTwoDatesOfWeek(-1);
	}

	/** The last fifteen days, today included. */
	public static String[] getTwoDatesThis15Days() {
		Calendar today = Calendar.getInstance();
		// Fourteen days back plus today gives fifteen days.
		return new String[] { toMySQL(shift(today, Calendar.DAY_OF_MONTH, -14)), toMySQL(today) };
	}

	public static String[] getTwoDatesThisMonth() {
		return getTwoDatesOfMonth(0);
	}

	public static String[] getTwoDatesLastMonth() {
		return getTwoDatesOfMonth(-1);
	}
}
