/*
 * Adapts an AppMeasurement instance to the MeasurementProxy API by forwarding each call to the
 * SDK. Proxy listeners and interceptors are wrapped in new SDK callback wrappers on each
 * registration, so registering the same listener twice creates two separate wrappers.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;

import java.util.Map;

public final class AppMeasurementBridge extends MeasurementProxy {

    public final AppMeasurement appMeasurement;

    public AppMeasurementBridge(final AppMeasurement appMeasurement) {
        super();
        this.appMeasurement = appMeasurement;
    }

    @Override
    public final Map<String, Object> getUserProperties() {
        return appMeasurement.getUserProperties(false);
    }

    @Override
    public final void registerEventListener(final EventListenerProxy listener) {
        this.appMeasurement.registerOnMeasurementEventListener(new EventListenerWrapper(listener));
    }

    @Override
    public final void logEvent(final String origin, final String name, final Bundle params, long timestamp) {
        // Forwards to the SDK's no-interceptor logging call with the caller's origin, name, params
        // and timestamp unchanged.
        this.appMeasurement.logEventInternalNoInterceptor(origin, name, params, timestamp);
    }

    @Override
    public final void setEventInterceptor(final EventInterceptorProxy interceptor) {
        this.appMeasurement.setEventInterceptor(new EventInterceptorWrapper(interceptor));
    }
}
