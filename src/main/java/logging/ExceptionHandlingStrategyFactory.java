package logging;

import java.io.PrintStream;

import org.slf4j.event.Level;

/**
 * Describes a factory for objects that define strategies to use for logging
 * exceptions at a given level.
 *
 */
public interface ExceptionHandlingStrategyFactory {
    /**
     * Called with the log level and the original print stream the strategy is for.
     */
    ExceptionHandlingStrategy makeExceptionHandlingStrategy(
            Level level, PrintStream originalStream);
}
