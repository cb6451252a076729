/*
 * All calls share the single logger named backend; the default java.util.logging setup prints
 * nothing below INFO, so debug messages stay hidden.
 */
package logger;

/**
 * Static logging for every class: a thin wrapper over java.util.logging, debug at FINE.
 */
public class Logger {

    private static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger("backend");

    public static void info(String message) {
        LOGGER.info(message);
    }

    public static void debug(String message) {
        LOGGER.fine(message);
    }
}
