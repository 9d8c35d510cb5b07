package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Fills the shared AtomicReference with user properties and then notifies on it, so a thread
 * waiting on that reference can continue.
 */
public final class UserPropertiesFetcher implements Runnable {
    public final e74 owner;
    public final AtomicReference result;
    public final String origin;
    public final String propertyName;
    public final si4 metadata;
    public final boolean includeAll;

    public UserPropertiesFetcher(e74 owner, AtomicReference result, String origin, String propertyName, si4 metadata, boolean includeAll) {
        this.owner = owner;
        this.result = result;
        this.origin = origin;
        this.propertyName = propertyName;
        this.metadata = metadata;
        this.includeAll = includeAll;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The waiter must hold this same monitor, and notify in the finally block wakes it even
        // when the lookup returns early or throws.
        synchronized (this.result) {
            try {
                try {
                    e74 owner = this.owner;
                    vt3 service = owner.v;
                    if (service == null) {
                        owner.b.b().x.d("(legacy) Failed to get user properties; not connected to service", null,
                                origin, propertyName);
                        // With no service connection the result is still set to an empty list, so
                        // the waiter never reads a stale or null value.
                        this.result.set(Collections.emptyList());
                        return;
                    }
                    // The argument is a literal null, so this check always passes and the d1
                    // branch is the only one that runs.
                    if (TextUtils.isEmpty(null)) {
                        ej3.k(this.metadata);
                        this.result.set(service.d1(origin, propertyName, includeAll, this.metadata));
                    } else {
                        this.result.set(service.I(null, origin, propertyName, includeAll));
                    }
                    this.owner.s();
                } catch (RemoteException e) {
                    this.owner.b.b().x.d("(legacy) Failed to get user properties; remote exception", null, origin, e);
                    // A remote failure is logged and turned into an empty list rather than passed
                    // on to the caller.
                    this.result.set(Collections.emptyList());
                }
            } finally {
                this.result.notify();
            }
        }
    }
}
