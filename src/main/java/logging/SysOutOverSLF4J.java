/*
 * Points System.out and System.err at SLF4J by calling into the sysout-over-slf4j library.
 */
package logging;

/**
 * Hands on to the sysout-over-slf4j package, which this package holds parts of.
 */
public final class SysOutOverSLF4J {

	/**
	 * Sends everything printed to System.out and System.err to SLF4J.
	 */
	public static void sendSystemOutAndErrToSLF4J() {
		// slf4j-simple 2.x prints to System.err itself; registered, its writes go to the console
		// instead of back into SLF4J.
		uk.org.lidalia.sysoutslf4j.context.SysOutOverSLF4J.registerLoggingSystem("org.slf4j.simple");
		// Must follow the registration above, so the simple backend is known before the streams
		// are replaced.
		uk.org.lidalia.sysoutslf4j.context.SysOutOverSLF4J.sendSystemOutAndErrToSLF4J();
	}

	private SysOutOverSLF4J() {
	}

}
