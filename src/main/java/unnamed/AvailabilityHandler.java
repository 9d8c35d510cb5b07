/*
 * Handles only messages with what == 1, and logs any other message as a warning. It checks Google
 * Play services availability and posts the library's error notification for status codes 1, 2, 3
 * and 9. Any other status posts nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Objects;

@SuppressLint({"HandlerLeak"})
public final class AvailabilityHandler extends Handler {
    public final GoogleApiAvailability apiAvailability;
    public final Context context;

    public AvailabilityHandler(GoogleApiAvailability apiAvailability, Context context) {
        // Binds to the calling thread's looper, falling back to the main looper on threads that
        // have none.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.apiAvailability = apiAvailability;
        // Keeps the application context, so the handler does not hold on to a shorter-lived
        // context passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            Log.w("GoogleApiAvailability", new StringBuilder(50).append("Don't know how to handle this message: ").append(i).toString());
            return;
        }
        int isGooglePlayServicesAvailable = this.apiAvailability.isGooglePlayServicesAvailable(this.context);
        Objects.requireNonNull(this.apiAvailability);
        if (isGooglePlayServicesAvailable == 1 || isGooglePlayServicesAvailable == 2 || isGooglePlayServicesAvailable == 3 || isGooglePlayServicesAvailable == 9) {
            Context context = this.context;
            Intent errorResolutionIntent = this.apiAvailability.getErrorResolutionIntent(context, isGooglePlayServicesAvailable, "");
            this.apiAvailability.showErrorNotification(context, isGooglePlayServicesAvailable);
        }
    }
}
