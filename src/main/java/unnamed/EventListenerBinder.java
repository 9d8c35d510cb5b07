/*
 * Subclasses give an identity value and receive each logged event with its source, name,
 * parameters and timestamp.
 */
package unnamed;

import android.os.Bundle;

/**
 * Binder side of a measurement event listener.
 */
public abstract class EventListenerBinder {
    public abstract int getIdentity();

    public abstract void onLogEvent(String source, String eventName, Bundle params, long timestamp);
}
