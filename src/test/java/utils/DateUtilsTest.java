/*
 * Checks DateUtils' date strings by year, month and week under different default locales. It also
 * checks that parsing and formatting give back the same string when eight threads use them at
 * once.
 */
package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import org.junit.jupiter.api.Test;

import support.Threads;

class DateUtilsTest {

	@Test
	void dateStringsByYearMonthAndWeek() {
		Locale locale = Locale.getDefault();
		// The default locale belongs to the whole JVM, so it is restored in finally for the other
		// tests.
		try {
			Locale.setDefault(Locale.GERMANY);
			assertEquals("2021", DateUtils.getDateStringByYear(2021));
			assertEquals("2021-02", DateUtils.getDateStringByMonthOfYear(2021, 2));
			// weeks start on Monday here
			assertEquals("2021-03-08", DateUtils.getDateStringByWeekOfYear(2021, 10));
			Locale.setDefault(Locale.US);
			// In the US locale weeks start on Sunday and week 1 holds 1 January, so week 10 of
			// 2021 begins on Sunday 2021-02-28.
			assertEquals("2021-02-28", DateUtils.getDateStringByWeekOfYear(2021, 10));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void datesParsedAndFormattedFromSeveralThreadsAtOnce() throws Exception {
		// Thread t round-trips "201t-0(t+1)-1t" with format 3 both ways; t = 2 gives "2012-03-12".
		// All 2000 rounds on every thread must match.
		assertTrue(Threads.everyRoundHolds(2000, t -> ("201" + t + "-0" + (1 + t) + "-1" + t).equals(DateUtils.convertDateToString(DateUtils.parseDate("201" + t + "-0" + (1 + t) + "-1" + t, 3), 3))));
	}
}
