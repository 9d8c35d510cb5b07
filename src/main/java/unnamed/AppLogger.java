/*
 * Sends log calls to android.util.Log. A Tree formats a message and writes one line, while the
 * Logger subclass forwards each call to every Tree in the static trees array. The many method
 * names are aliases sorted by priority: debug, info, warn, error, and f at ASSERT. Every static
 * field points at the one Logger, and the static methods forward to it. Logger reads the array on
 * every call, so replacing trees changes where every message goes.
 */
package unnamed;

import android.util.Log;

/**
 * The app's logger: a set of trees that each write a message; the static fields all name the one logger that hands a
 * message to every tree.
 */
public final class AppLogger {

    /**
     * Used whenever the calling thread has not set a tag.
     */
    private static final String DEFAULT_TAG = "Reader";

    /** Writes one message at one priority; a tag set on the calling thread is used once. */
    public static class Tree {
        /**
         * Kept per thread, so a tag set on one thread never labels another thread's message.
         */
        public final ThreadLocal<String> tag = new ThreadLocal<>();

        protected void write(int priority, Throwable t, String message, Object... args) {
            String explicitTag = tag.get();
            if (explicitTag != null) {
                // Removed before writing, so the next message on this thread falls back to the
                // default tag.
                tag.remove();
            }
            // A null message counts as empty, so a call with only a throwable logs just the stack
            // trace.
            String text = message == null ? "" : message;
            if (args != null && args.length > 0) {
                // Formats only when args are given; ("%d items", 3) gives "3 items", while a
                // message with no args is printed unchanged.
                text = String.format(text, args);
            }
            if (t != null) {
                // The stack trace follows the message on a new line, or stands alone when the
                // message is empty.
                text = text.isEmpty() ? Log.getStackTraceString(t) : text + "\n" + Log.getStackTraceString(t);
            }
            Log.println(priority, explicitTag != null ? explicitTag : DEFAULT_TAG, text);
        }

        /**
         * log and printLog both write at DEBUG, just like debug, d and logDebug.
         */
        public void log(String message, Object... args) { write(Log.DEBUG, null, message, args); }
        public void log(Throwable t, String message, Object... args) { write(Log.DEBUG, t, message, args); }
        public void log(Throwable t) { write(Log.DEBUG, t, null); }
        public void printLog(String message, Object... args) { write(Log.DEBUG, null, message, args); }

        public void debug(String message, Object... args) { write(Log.DEBUG, null, message, args); }
        public void debug(Throwable t, String message, Object... args) { write(Log.DEBUG, t, message, args); }
        public void d(String message, Object... args) { write(Log.DEBUG, null, message, args); }
        public void d(Throwable t) { write(Log.DEBUG, t, null); }
        public void logDebug(String message, Object... args) { write(Log.DEBUG, null, message, args); }

        public void info(String message, Object... args) { write(Log.INFO, null, message, args); }
        public void i(String message, Object... args) { write(Log.INFO, null, message, args); }
        public void i(Throwable t) { write(Log.INFO, t, null); }
        public void logInfo(String message, Object... args) { write(Log.INFO, null, message, args); }

        public void warn(String message, Object... args) { write(Log.WARN, null, message, args); }
        public void warn(Throwable t, String message, Object... args) { write(Log.WARN, t, message, args); }
        public void warn(Throwable t) { write(Log.WARN, t, null); }
        public void warning(String message, Object... args) { write(Log.WARN, null, message, args); }
        public void w(String message, Object... args) { write(Log.WARN, null, message, args); }
        public void w(Throwable t, String message, Object... args) { write(Log.WARN, t, message, args); }

        public void error(String message, Object... args) { write(Log.ERROR, null, message, args); }
        public void error(Throwable t, String message, Object... args) { write(Log.ERROR, t, message, args); }
        public void error(Throwable t) { write(Log.ERROR, t, null); }
        public void e(Throwable t) { write(Log.ERROR, t, null); }
        public void e(Throwable t, String message, Object... args) { write(Log.ERROR, t, message, args); }
        public void logError(Throwable t) { write(Log.ERROR, t, null); }
        public void logError(Throwable t, String message, Object... args) { write(Log.ERROR, t, message, args); }
        public void logException(Throwable t) { write(Log.ERROR, t, null); }
        public void logException(Throwable t, String message, Object... args) { write(Log.ERROR, t, message, args); }
        public void logErrorWithMessage(Throwable t, String message, Object... args) { write(Log.ERROR, t, message, args); }
        public void errorWithMessage(Throwable t, String message, Object... args) { write(Log.ERROR, t, message, args); }

        /**
         * The only method at ASSERT level, and it has no form without a message.
         */
        public void f(Throwable t, String message, Object... args) { write(Log.ASSERT, t, message, args); }
    }

    /** Hands each message to every tree in {@link #trees}. */
    public static final class Logger extends Tree {
        @Override
        protected void write(int priority, Throwable t, String message, Object... args) {
            // Every tree formats the message itself and reads its own thread-local tag; the
            // Logger's own tag field is not read here.
            for (Tree tree : trees) {
                tree.write(priority, t, message, args);
            }
        }
    }

    /**
     * Public and reassignable; it starts with one plain Tree, and Logger walks whatever array is
     * here at the time of the call.
     */
    public static Tree[] trees = { new Tree() };

    /**
     * All eight names below hold this same object, so comparing any two of them by identity gives
     * true.
     */
    public static final Logger INSTANCE = new Logger();
    public static final Logger logger = INSTANCE;
    public static final Logger log = INSTANCE;
    public static final Logger instance = INSTANCE;
    public static final Logger tree = INSTANCE;
    public static final Logger DEFAULT = INSTANCE;
    public static final Logger defaultLogger = INSTANCE;
    public static final Logger Companion = INSTANCE;

    private AppLogger() {
    }

    /**
     * Static shortcuts that forward to INSTANCE. logThrowable maps to error, so it logs at ERROR
     * like e and logError.
     */
    public static void log(Throwable t) { INSTANCE.log(t); }
    public static void d(String message, Object... args) { INSTANCE.d(message, args); }
    public static void e(Throwable t) { INSTANCE.e(t); }
    public static void error(Throwable t) { INSTANCE.error(t); }
    public static void logError(Throwable t) { INSTANCE.logError(t); }
    public static void logException(Throwable t) { INSTANCE.logException(t); }
    public static void logThrowable(Throwable t) { INSTANCE.error(t); }
    public static void errorWithMessage(Throwable t, String message) { INSTANCE.errorWithMessage(t, message); }
    public static void f(Throwable t, String message) { INSTANCE.f(t, message); }
}
