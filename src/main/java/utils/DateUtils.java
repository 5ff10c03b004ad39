/*
 * Converts dates to and from text at year, month or day granularity, and builds the text for the
 * start of a period given as year plus month, week or day numbers. Every conversion goes through
 * three shared formats, chosen by an interval code where 1 means yearly, 2 monthly and anything
 * else daily.
 */
package utils;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static final int MONTH_JANUARY = 1;
	public static final int MONTH_FEBRUARY = 2;
	public static final int MONTH_MARCH = 3;
	public static final int MONTH_APRIL = 4;
	public static final int MONTH_MAY = 5;
	public static final int MONTH_JUNE = 6;
	public static final int MONTH_JULY = 7;
	public static final int MONTH_AUGUST = 8;
	public static final int MONTH_SEPTEMBER = 9;
	public static final int MONTH_OCTOBER = 10;
	public static final int MONTH_NOVEMBER = 11;
	public static final int MONTH_DECEMBER = 12;

	/**
	 * The shared formats lock themselves while formatting or parsing, so several threads can use them.
	 */
	private static class SynchronizedDateFormat extends SimpleDateFormat {
		SynchronizedDateFormat(String pattern) {
			super(pattern);
		}

		@Override
		public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
			return super.format(date, toAppendTo, pos);
		}

		@Override
		public synchronized Date parse(String text, ParsePosition pos) {
			return super.parse(text, pos);
		}
	}

	/**
	 * DateFormat's format(Date) and parse(String) delegate to the overridden methods, so callers
	 * using the short forms are locked too.
	 */
	public static final DateFormat dfYearMonthDay = new SynchronizedDateFormat("yyyy-MM-dd");
	public static final DateFormat dfYearMonth = new SynchronizedDateFormat("yyyy-MM");
	public static final DateFormat dfYear = new SynchronizedDateFormat("yyyy");
	
	/**
	 * This plain format is reached only through the synchronized method below, which locks on the
	 * class.
	 */
	private static final DateFormat tdf = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
	
	/**
	 * Returns a short string representation of the current date and time.
	 */
	public static synchronized String getCurrentDateTimeString() {
		return tdf.format(new Date());
	}

	/**
	 * Returns null instead of throwing for unparseable or null text; "2020-05" with interval 2
	 * gives 1 May 2020, local midnight.
	 */
	public static Date parseDate(String dateString, int timeinterval) {
		Date result = null;
		try {
			switch (timeinterval) {
			case 1: // yearly
				result = dfYear.parse(dateString);
				break;
			case 2: // monthly
				result = dfYearMonth.parse(dateString);
				break;
			default:
				result = dfYearMonthDay.parse(dateString);
				break;
			}
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	public static String convertDateToString(Date date, int timeinterval) {
		String result = null;
		switch (timeinterval) {
		case 1: // yearly
			result = dfYear.format(date);
			break;
		case 2: // monthly
			result = dfYearMonth.format(date);
			break;
		default:
			result = dfYearMonthDay.format(date);
			break;
		}
		return result;
	}

	public static String getDateStringByYear(int year) {
		// Starts from the current moment, so unset fields keep today's values.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		return dfYear.format(cal.getTime());
	}

	public static String getDateStringByMonthOfYear(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		// Months here are 1-based, but Calendar's are 0-based.
		cal.set(Calendar.MONTH, month - 1);
		// Without this, month 2 set on the 31st would roll over into March.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return dfYearMonth.format(cal.getTime());
	}

	public static String getDateStringByWeekOfYear(int year, int weekOfYear) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.WEEK_OF_YEAR, weekOfYear);
		// The week numbering and its first day depend on the default locale, so week 1 may begin
		// in the previous year.
		cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		return dfYearMonthDay.format(cal.getTime());
	}

	public static String getDateStringByDayOfYear(int year, int dayOfYear) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		// The calendar is lenient, so day 366 of 2021 becomes 2022-01-01.
		cal.set(Calendar.DAY_OF_YEAR, dayOfYear);
		return dfYearMonthDay.format(cal.getTime());
	}
}
