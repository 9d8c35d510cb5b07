/*
 * Contract for an analytics sink that logs events, deep links and user properties, and can be
 * flushed; it is also a LinkClickListener.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface AnalyticsTracker extends LinkClickListener {
    void logEvent(String name, Bundle params);

    void flush();

    void trackDeepLink(Uri uri, Bundle extras);

    void setUserProperty(String name, Bundle params);
}
