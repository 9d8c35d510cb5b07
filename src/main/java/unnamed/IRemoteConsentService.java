/*
 * Binder interface for a remote consent service; every call crosses processes and may throw
 * RemoteException if the other side fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteConsentService extends IInterface {
    void registerCallback(String packageName, String name, String origin, RemoteCallback callback) throws RemoteException;

    void unregisterCallback() throws RemoteException;

    void sendEvent(String name, Bundle params, String origin, long timestamp, boolean active) throws RemoteException;

    void disconnect() throws RemoteException;
}
