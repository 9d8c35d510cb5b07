/*
 * Records the app's package name. Only when the store availability check passes does it build a
 * connection that binds to the store app's in-app review service through an explicit package
 * intent. Otherwise serviceConnection stays null, and callers must handle its absence.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

@SuppressLint("RestrictedApi")
public final class InAppReviewManager {
    public static final Logger LOGGER = new Logger("ReviewService");
    public final String packageName;
    public ReviewServiceConnection serviceConnection;

    public InAppReviewManager(Context context) {
        this.packageName = context.getPackageName();
        if (PlayStoreCheck.isAvailable(context)) {
            Intent intent = new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending");
            this.serviceConnection = new ReviewServiceConnection(context, LOGGER, "com.google.android.finsky.inappreviewservice.InAppReviewService", intent, ReviewServiceBinder.INSTANCE);
        }
    }
}
