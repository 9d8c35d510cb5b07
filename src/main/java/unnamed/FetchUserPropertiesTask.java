/*
 * Fetches all user properties from the remote service into a shared AtomicReference, then wakes
 * any thread waiting on that reference. The work runs while holding the reference's monitor, and
 * notify sits in finally. A waiter is therefore woken whether the call succeeds, throws
 * RemoteException or finds no connected service; in either failure case the reference is left
 * unchanged.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;


import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public final class FetchUserPropertiesTask implements Runnable {
    public final RemoteServiceClient owner;
    public final AtomicReference result;
    public final RequestInfo key;
    public final boolean previewOnly;

    @Override
    public final void run() {
        synchronized (this.result) {
            try {
                try {
                    RemoteServiceClient owner = this.owner;
                    RemoteService serviceProxy = owner.service;
                    // With no bound service it logs and returns, and the finally block still
                    // notifies.
                    if (serviceProxy == null) {
                        owner.logger.getLog().errorLog.log("Failed to get all user properties; not connected to service");
                        return;
                    }

                    Preconditions.checkNotNull(key);
                    this.result.set(serviceProxy.getAllUserProperties(key, previewOnly));
                    // Runs only after the result has been stored.
                    this.owner.onServiceCallComplete();
                } catch (RemoteException e) {
                    this.owner.logger.getLog().errorLog.logWithValue("Failed to get all user properties; remote exception", e);
                }

            } finally {
                AtomicReference ref = this.result;
                // notify requires holding the reference's monitor, which the enclosing
                // synchronized block provides.
                ref.notify();
            }
        }
    }

    public FetchUserPropertiesTask(RemoteServiceClient owner, AtomicReference result, RequestInfo key, boolean previewOnly) {
        this.owner = owner;
        this.result = result;
        this.key = key;
        this.previewOnly = previewOnly;
    }
}
