/*
 * Listens to measurement SDK events and, for names that the owning registry has asked for,
 * notifies the registry's analytics connector listener with a bundle that holds the event name
 * under the key events.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener;

import java.util.HashSet;

public final class EventForwarder implements AppMeasurementSdk.OnEventListener {
    public final ListenerRegistry owner;

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        // An event whose raw name is not in the registry's listener set is dropped before any
        // bundle is built.
        if (!owner.listeners.contains(name)) return;
        Bundle bundle = new Bundle();
        // reads the shared event name table before mapping the name
        HashSet names = AnalyticsEvents.names;
        String eventName = EventNameMapping.lookup(name);
        // If the name has no mapping, the raw name is forwarded unchanged.
        if (eventName == null) eventName = name;
        bundle.putString("events", eventName);
        ((AnalyticsConnectorListener) owner.callback).onMessageTriggered(2, bundle);
    }

    public EventForwarder(ListenerRegistry owner) {
        this.owner = owner;
    }
}
