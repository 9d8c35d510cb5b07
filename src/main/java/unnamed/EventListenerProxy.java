/*
 * Interface only; EventListenerWrapper forwards each logged event here unchanged.
 */
package unnamed;

import android.os.Bundle;

/**
 * Told of logged measurement events.
 */
public interface EventListenerProxy {
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
