/*
 * A Binder interface that takes a wrapped activity, options and callbacks and returns a remote
 * consent service; a call may fail with RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteServiceProvider extends IInterface {
    IRemoteConsentService getService(IObjectWrapper activity, ServiceOptions s, ServiceCallbacks c) throws RemoteException;
}
