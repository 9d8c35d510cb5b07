/*
 * Adapts the measurement interceptor callback to this code's own interface, passing all four
 * arguments through unchanged and adding nothing.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;

/**
 * Passes AppMeasurement's events to an EventInterceptorProxy before they are logged.
 */
public final class EventInterceptorWrapper implements AppMeasurement.EventInterceptor {
    public final EventInterceptorProxy interceptor;

    public EventInterceptorWrapper(EventInterceptorProxy interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void interceptEvent(String origin, String name, Bundle params, long timestamp) {
        // Runs synchronously on the caller's thread.
        this.interceptor.interceptEvent(origin, name, params, timestamp);
    }
}
