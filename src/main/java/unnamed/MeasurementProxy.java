/*
 * Abstract operations to read user properties, to log an event with origin, name, parameters and
 * timestamp, and to register a listener or set an interceptor.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

/**
 * What measurement's users reach through a proxy.
 */
public abstract class MeasurementProxy {
    public abstract Map<String, Object> getUserProperties();

    public abstract void registerEventListener(EventListenerProxy listener);

    public abstract void logEvent(String origin, String name, Bundle params, long timestamp);

    public abstract void setEventInterceptor(EventInterceptorProxy interceptor);
}
