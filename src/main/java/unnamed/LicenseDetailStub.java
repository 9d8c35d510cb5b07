/*
 * Runs a license-detail lookup as a Play services task call. It takes the request's key, asks the
 * client's bound LicenseService for the detail string, and completes the task with that string.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LicenseDetailStub extends TaskApiCall {
    public final LicenseRequest request;

    public LicenseDetailStub(LicenseRequest licenseRequest) {
        this.request = licenseRequest;
    }

    @Override
    public final void doExecute(Api.AnyClient client, TaskCompletionSource intentHandler) throws RemoteException {
        String detail;
        LicenseClient licenseClient = (LicenseClient) client;
        LicenseRequest licenseRequest = this.request;
        // The service is fetched and called while holding the client's monitor, so other code
        // synchronizing on the same client cannot run between the null check and the call.
        synchronized (licenseClient) {
            LicenseService service = licenseClient.getService();
            if (service == null) {
                // Thrown before setResult is reached, so the task source is never given a result
                // on this path.
                throw new RemoteException("no service for getLicenseDetail call");
            }
            detail = service.getLicenseDetail(licenseRequest.key);
        }
        intentHandler.setResult(detail);
    }
}
