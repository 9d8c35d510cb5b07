/*
 * Reports an error by printing its stack trace and passing it directly to the current thread's
 * uncaught-exception handler.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class ErrorReporter {
    public static void reportError(Throwable error) {
        // A null error becomes a NullPointerException so the handler always gets a Throwable. For
        // example, an IOException is wrapped in UndeliverableException, while an
        // IllegalStateException goes through unchanged.
        if (error == null) {
            error = ExceptionHelper.createNullPointerException("onError called with a null Throwable.");
        } else if (!(error instanceof OnErrorNotImplementedException) && !(error instanceof MissingBackpressureException) && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException) && !(error instanceof CompositeException)) {
            // Known error types are passed on as they are; anything else gets wrapped
            error = new UndeliverableException(error);
        }
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // This is the thread's own handler if one is set, else its thread group; it runs
        // synchronously on this thread before reportError returns.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }
}
