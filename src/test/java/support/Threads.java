/*
 * everyRoundHolds builds eight tasks, each calling the check rounds times with its own number from
 * 0 to 7. It runs them together on a fixed pool of eight threads and is true only when every call
 * returned true.
 */
package support;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.IntPredicate;

/** Runs a check on eight threads at once, each thread with its own number, many rounds each. */
public class Threads {

	public static boolean everyRoundHolds(int rounds, IntPredicate check) throws Exception {
		List<Callable<Boolean>> tasks = new ArrayList<>();
		for (int t = 0; t < 8; t++) {
			// Copied into an effectively final local so each lambda captures its own number.
			int thread = t;
			tasks.add(() -> {
				for (int i = 0; i < rounds; i++) {
					// A task stops at its first false; the other tasks still run to their end.
					if (!check.test(thread))
						return false;
				}
				return true;
			});
		}
		ExecutorService pool = Executors.newFixedThreadPool(8);
		try {
			// invokeAll has already waited for all tasks. An exception thrown by the check
			// surfaces from get as an ExecutionException.
			for (Future<Boolean> done : pool.invokeAll(tasks)) {
				if (!done.get())
					return false;
			}
			return true;
		} finally {
			// Runs even after an early false or an exception, so the pool's threads are always
			// shut down.
			pool.shutdown();
		}
	}
}
