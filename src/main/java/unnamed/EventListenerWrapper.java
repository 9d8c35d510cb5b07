/*
 * Adapts the measurement event listener callback to this code's interface, forwarding the four
 * arguments unchanged on the calling thread.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;

/**
 * Passes AppMeasurement's events to an EventListenerProxy.
 */
public final class EventListenerWrapper implements AppMeasurement.OnEventListener {
    public final EventListenerProxy listener;

    public EventListenerWrapper(EventListenerProxy listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestamp) {
        this.listener.onEvent(origin, name, params, timestamp);
    }
}
