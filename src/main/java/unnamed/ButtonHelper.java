package unnamed;

import android.util.Log;

public final class ButtonHelper {
    private ButtonHelper() {
    }

    public static Object wrapType(SimpleTypeModel type) {
        return type.replaceArgumentsWithStarProjections();
    }

    /** Reports a value that was rejected. */
    public static void reportInvalid(String message, String value) {
        Log.e("ButtonHelper", message + ": " + value);
    }
}
