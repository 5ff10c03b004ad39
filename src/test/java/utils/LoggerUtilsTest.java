package utils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LoggerUtilsTest {

	@Test
	void printedLinesAndSystemFactsReachTheSlf4jBackend() throws Exception {
		LoggerUtils.startupLoggingFramework();
		System.out.println("printed through System.out");

		String log = Files.readString(Path.of(System.getProperty("org.slf4j.simpleLogger.logFile")));
		assertTrue(log.contains("printed through System.out"), log);
		assertTrue(log.contains("System configuration: ["), log);
		assertTrue(log.contains("clientIp=127.0.0.1"), log);
	}
}
