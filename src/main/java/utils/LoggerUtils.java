/*
 * Sets up logging once when the class loads: System.out and System.err are routed to SLF4J, and a
 * shared map of extra context fields is filled with session, client and host details. Calling
 * startupLoggingFramework forces that load; putMDC, removeMDC and getAdditionalFields then change
 * or read the same map.
 */
package utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import logging.SysOutOverSLF4J;

import tests.lang.sysdiag.Diag;

/**
 * Some utility methods to keep additional context fields
 *  (session, client, host information) for the logging.
 */
public class LoggerUtils {

	/**
	 * A random UUID with hyphens stripped, giving 32 hex characters, created anew each time the
	 * class is loaded.
	 */
	private static String clientSessionUUID = UUID.randomUUID().toString().replaceAll("-", "");
	private static String clientName = ApplicationUtils.getClientName();
	private static String clientVersion = ApplicationUtils.getClientVersion();

	/**
	 * Declared before the static block because static initializers run in textual order; the block
	 * writes into this map and reads the three client fields above.
	 */
	private static final Map<String, String> additionalFields =
			new HashMap<String, String>();

	// initialize logging
	static {
		SysOutOverSLF4J.sendSystemOutAndErrToSLF4J();
		addDefaultLoggingContext();
		detectAndLogBasicConfiguration();
	}
	// forces execution of the static initializer
	public static void startupLoggingFramework() { }

	/*
	 * Methods to manipulate custom MDC fields.
	 */

	public static void putMDC(String fieldName, String value) {
		additionalFields.put(fieldName, value);
	}

	public static void removeMDC(String fieldName) {
		additionalFields.remove(fieldName);
	}

	/**
	 * Returns the live shared map rather than a copy, so changes made by callers show in every
	 * later read.
	 */
	public static Map<String, String> getAdditionalFields() {
		return additionalFields;
	}
	
	private static void addDefaultLoggingContext() {
		putMDC("clientSessionUUID", clientSessionUUID);
		putMDC("clientName", clientName);
		putMDC("clientVersion", clientVersion);
	}

	private static void detectAndLogBasicConfiguration() {
		Diag.logConfiguration();
		putMDC("clientIp", Diag.getIp());
		putMDC("timezone", Diag.getTimezone());
		putMDC("userName", Diag.getUserName());
	}

}
