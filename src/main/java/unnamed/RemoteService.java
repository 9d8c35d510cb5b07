/*
 * Declares three remote calls that fetch user properties, each returning an untyped List and each
 * able to throw RemoteException when the call across processes fails.
 */
package unnamed;

import android.os.RemoteException;

import java.util.List;

/**
 * The remote measurement service's user property calls.
 */
public interface RemoteService {
    List getAllUserProperties(RequestInfo request, boolean previewOnly) throws RemoteException;

    List getUserProperties(String origin, String propertyName, boolean includeAll, RequestInfo request) throws RemoteException;

    List getUserPropertiesAs(String appId, String origin, String propertyName, boolean includeAll) throws RemoteException;
}
