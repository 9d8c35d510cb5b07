/*
 * getUserProperties answers through the callback instead of a return value, and may throw
 * RemoteException.
 */
package unnamed;

import android.os.RemoteException;

/**
 * The bound measurement service.
 */
public interface MeasurementService {
    void getUserProperties(String origin, String name, boolean includeInternal, TaskResultListener callback) throws RemoteException;
}
