/*
 * Subclasses receive each event with its origin, name, payload and timestamp, and may throw
 * RemoteException across the binder.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Binder side of the measurement event callback.
 */
public abstract class EventCallbackStub {
    public abstract void onEvent(String origin, String name, Bundle bundle, long timestamp) throws RemoteException;
}
