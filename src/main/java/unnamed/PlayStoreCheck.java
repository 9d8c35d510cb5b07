/*
 * Reports whether the package com.android.vending is installed by asking PackageManager for its
 * info.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the Play Store app is installed.
 */
public final class PlayStoreCheck {
    private PlayStoreCheck() {
    }

    public static boolean isAvailable(Context context) {
        try {
            // Flags of 0 request no extra details. Only NameNotFoundException means false; any
            // other exception propagates.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
