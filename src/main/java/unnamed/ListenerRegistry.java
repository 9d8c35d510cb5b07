/*
 * Registers an EventForwarder with the host's measurement SDK and keeps the callback and
 * event-name set that the forwarder reads. The set starts empty, so nothing is forwarded until
 * names are added.
 */
package unnamed;

import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener;

import java.util.HashSet;

public final class ListenerRegistry {
    public final HashSet listeners;
    public final AnalyticsConnectorListener callback;

    public ListenerRegistry(final AnalyticsHost analyticsConnector, AnalyticsConnectorListener callback) {
        this.callback = callback;
        EventForwarder em = new EventForwarder(this);
        analyticsConnector.sdk.registerOnMeasurementEventListener(em);

        listeners = new HashSet<>();
    }
}
