package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

	@Test
	void dateStringsByYearMonthAndWeek() {
		Locale locale = Locale.getDefault();
		try {
			Locale.setDefault(Locale.GERMANY);
			assertEquals("2021", DateUtils.getDateStringByYear(2021));
			assertEquals("2021-02", DateUtils.getDateStringByMonthOfYear(2021, 2));
			// weeks start on Monday here
			assertEquals("2021-03-08", DateUtils.getDateStringByWeekOfYear(2021, 10));
			Locale.setDefault(Locale.US);
			assertEquals("2021-02-28", DateUtils.getDateStringByWeekOfYear(2021, 10));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
