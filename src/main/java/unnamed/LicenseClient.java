/*
 * An Api.AnyClient that also exposes the LicenseService it talks to.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

/**
 * Client of the licence service; code reaching the service holds the client's lock.
 */
public interface LicenseClient extends Api.AnyClient {
    LicenseService getService();
}
