/*
 * Static wrappers over android.util.Log that write every script message at its level under one
 * shared tag, so the messages can be filtered together.
 */
package unnamed;

import android.util.Log;

/**
 * The scripts' log.
 */
public final class ScriptLog {
    private static final String TAG = "GoogleTagManager";

    private ScriptLog() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
