/*
 * Returns false before the device is first unlocked after boot, while credential-encrypted storage
 * is unreadable; UserManagerCompat answers true on platforms without that lock.
 */
package unnamed;

import android.content.Context;

import androidx.core.os.UserManagerCompat;

/**
 * Whether a context's storage can be read yet (the user is unlocked).
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static boolean isAvailable(Context context) {
        return UserManagerCompat.isUserUnlocked(context);
    }
}
