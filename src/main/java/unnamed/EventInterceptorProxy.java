/*
 * Interface only; EventInterceptorWrapper forwards intercepted events here.
 */
package unnamed;

import android.os.Bundle;

/**
 * Sees measurement events before they are logged.
 */
public interface EventInterceptorProxy {
    void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
