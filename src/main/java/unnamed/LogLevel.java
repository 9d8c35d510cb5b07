/*
 * Four write methods: a plain one, info, and two that take one or three extra values with the
 * message.
 */
package unnamed;

/**
 * Writes measurement log messages at one level.
 */
public interface LogLevel {
    void log(String message);

    void info(String message);

    void logWithValue(String message, Object value);

    void logWithValues(String message, Object first, Object second, Object third);
}
