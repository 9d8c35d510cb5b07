/*
 * Runs one legacy user-properties request against a remote service and hands the result back
 * through a shared AtomicReference. The reference is locked for the whole call, and notify runs in
 * finally. A thread waiting on the same object is therefore woken whether the call succeeds, finds
 * no service, or hits a RemoteException. Both of those failure paths store an empty list instead
 * of leaving the reference unset.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;


import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesFetcher implements Runnable {
    public final RemoteServiceClient owner;
    public final AtomicReference result;
    public final String origin;
    public final String propertyName;
    public final RequestInfo metadata;
    public final boolean includeAll;

    public UserPropertiesFetcher(RemoteServiceClient owner, AtomicReference result, String origin, String propertyName, RequestInfo metadata, boolean includeAll) {
        this.owner = owner;
        this.result = result;
        this.origin = origin;
        this.propertyName = propertyName;
        this.metadata = metadata;
        this.includeAll = includeAll;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A waiting thread must wait on this same object to be woken. notify wakes only one
        // waiting thread.
        synchronized (this.result) {
            try {
                try {
                    RemoteServiceClient owner = this.owner;
                    RemoteService service = owner.service;
                    if (service == null) {
                        owner.logger.getLog().errorLog.logWithValues("(legacy) Failed to get user properties; not connected to service", null,
                                origin, propertyName);
                        this.result.set(Collections.emptyList());
                        // Returning here still runs finally, so the notify still happens.
                        // onServiceCallComplete is skipped on this path and on the RemoteException
                        // path.
                        return;
                    }
                    // The argument is a literal null, so this check always passes and the
                    // getUserProperties branch is the only one that runs.
                    if (TextUtils.isEmpty(null)) {
                        // Throws if metadata is null. That exception is not a RemoteException, so
                        // it escapes after finally has notified, and the result stays unchanged.
                        Preconditions.checkNotNull(this.metadata);
                        this.result.set(service.getUserProperties(origin, propertyName, includeAll, this.metadata));
                    } else {
                        this.result.set(service.getUserPropertiesAs(null, origin, propertyName, includeAll));
                    }
                    this.owner.onServiceCallComplete();
                } catch (RemoteException e) {
                    this.owner.logger.getLog().errorLog.logWithValues("(legacy) Failed to get user properties; remote exception", null, origin, e);
                    this.result.set(Collections.emptyList());
                }
            } finally {
                this.result.notify();
            }
        }
    }
}
