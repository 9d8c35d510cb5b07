/*
 * Helpers that build exceptions with a shared note about null values and rethrow throwables as
 * unchecked.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Exceptions {
    /**
     * Its fillInStackTrace skips stack capture, so this one instance can be kept and thrown again
     * without that cost.
     */
    public static final PreallocatedException NO_STACK_TRACE = new PreallocatedException();

    public static NullPointerException nullPointer(String message) {
        return new NullPointerException(Intrinsics.stringPlus(message, " Null values are generally not allowed in 3.x operators and sources."));
    }

    public static RuntimeException propagate(Throwable ex) {
        // An Error is thrown directly, a RuntimeException is returned as is, and any checked
        // exception is wrapped, so callers can write throw propagate(ex).
        if (ex instanceof Error) {
            throw (Error) ex;
        } else {
            return ex instanceof RuntimeException ? (RuntimeException) ex : new RuntimeException(ex);
        }
    }

    public static <T> T requireNonNull(T reference, String message) {
        if (reference == null) {
            throw nullPointer(message);
        } else {
            return reference;
        }
    }

    public static final class PreallocatedException extends Throwable {
        public PreallocatedException() {
            super("No further exceptions");
        }

        @Override
        public final Throwable fillInStackTrace() {
            return this;
        }
    }
}
