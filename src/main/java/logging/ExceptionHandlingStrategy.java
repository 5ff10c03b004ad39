package logging;

import org.slf4j.Logger;

/**
 * Strategy for handling the lines of a stack trace.
 */
public interface ExceptionHandlingStrategy {
    /**
     * Receives one stack trace line, along with the logger passed in for it.
     */
    void handleExceptionLine(String line, Logger log);

    /**
     * Notifies the strategy that the current line is not part of a stack
     * trace.
     */
    void notifyNotStackTrace();
}
