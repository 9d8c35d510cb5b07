/*
 * Logs at error level, tagged with the given context's package name, and keeps the throwable's
 * stack trace.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Logs an exception that escaped a task (lost name).
 */
public final class IntrinsicChecks {
    public static void logUncaught(String message, Throwable error, Context context) {
        Log.e(context.getPackageName(), message, error);
    }
}
