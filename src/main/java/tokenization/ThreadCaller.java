package tokenization;

/**
 * Interface to send messages to call objects
 */
public interface ThreadCaller {

	static final int STATUS_FINISHED = 1;
	static final int STATUS_FAILED = 2;

	/**
	 * status is expected to be one of the STATUS_ constants above.
	 */
	public void notifyThreadCaller(Object o, int status);
}
