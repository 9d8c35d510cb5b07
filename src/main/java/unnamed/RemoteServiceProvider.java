package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteServiceProvider extends IInterface {
    /**
     * Throws RemoteException when the binder call fails.
     */
    IRemoteConsentService getService(WrappedObject activity, ServiceOptions s, ServiceCallbacks c) throws RemoteException;
}
