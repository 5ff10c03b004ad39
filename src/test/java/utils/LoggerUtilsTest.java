/*
 * Runs main in a fresh JVM so logging starts as it would at program start. It then reads the
 * child's combined output to check that System.out lines, the system configuration report and the
 * client address pass through the slf4j backend.
 */
package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LoggerUtilsTest {

	/** Runs in a second JVM, where slf4j-simple prints to the console as it does by default. */
	public static void main(String[] args) {
		LoggerUtils.startupLoggingFramework();
		System.out.println("printed through System.out");
	}

	@Test
	void printedLinesAndSystemFactsReachTheSlf4jBackend() throws Exception {
		// The child gets the same Java, class path and user home as this run; the clientIp assert
		// expects the address passed here.
		Process java = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "-Duser.home=" + System.getProperty("user.home"),
				"-Ddiag.probe.address=127.0.0.1", LoggerUtilsTest.class.getName()).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot stall on a full pipe; stderr is
		// merged into it.
		String console = new String(java.getInputStream().readAllBytes());
		assertEquals(0, java.waitFor(), console);
		// A line printed to System.out comes back as an INFO record named after the printing
		// class.
		assertTrue(console.contains("INFO utils.LoggerUtilsTest - printed through System.out"), console);
		assertTrue(console.contains("System configuration: ["), console);
		assertTrue(console.contains("clientIp=127.0.0.1"), console);
	}
}
