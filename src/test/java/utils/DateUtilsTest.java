package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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

	@Test
	void datesParsedAndFormattedFromSeveralThreadsAtOnce() throws Exception {
		List<Callable<Boolean>> tasks = new ArrayList<>();
		for (int t = 0; t < 8; t++) {
			String date = "20" + (10 + t) + "-0" + (1 + t) + "-1" + t;
			tasks.add(() -> {
				for (int i = 0; i < 2000; i++) {
					if (!date.equals(DateUtils.convertDateToString(DateUtils.parseDate(date, 3), 3)))
						return false;
				}
				return true;
			});
		}
		ExecutorService pool = Executors.newFixedThreadPool(8);
		for (Future<Boolean> done : pool.invokeAll(tasks)) {
			assertTrue(done.get());
		}
		pool.shutdown();
	}
}
