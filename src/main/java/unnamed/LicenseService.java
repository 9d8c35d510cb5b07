/*
 * getLicenseDetail takes a key and may throw RemoteException when the remote call fails.
 */
package unnamed;

import android.os.RemoteException;

/**
 * Remote service that gives an open-source licence's text.
 */
public interface LicenseService {
    String getLicenseDetail(String key) throws RemoteException;
}
