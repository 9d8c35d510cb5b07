/*
 * Forwards analytics events to the connector's listener as message type 3, packing the event name,
 * timestamp and original params bundle into a new Bundle.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener;

public final class AnalyticsEventForwarder implements AnalyticsLogger {
    public final AnalyticsConnector appMeasurement;

    public AnalyticsEventForwarder(AnalyticsConnector connector) {
        this.appMeasurement = connector;
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle, long j) {
        // An event is dropped if its origin is null or equals "crash", or if its name is in
        // EventFilters.excludedEvents. The params bundle is nested as-is, not copied.
        if (str != null && !str.equals("crash") && !EventFilters.excludedEvents.contains(str2)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("name", str2);
            bundle2.putLong("timestampInMillis", j);
            bundle2.putBundle("params", bundle);
            ((AnalyticsConnectorListener) this.appMeasurement.listener).onMessageTriggered(3, bundle2);
        }
    }
}
