package unnamed;

import android.util.Log;

/**
 * Reports a value that was rejected (lost name).
 */
public final class ButtonHelper {
    public static void reportInvalid(String message, String value) {
        Log.e("ButtonHelper", message + ": " + value);
    }
}
