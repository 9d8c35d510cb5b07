/*
 * Wraps a raw IBinder as an IInterface so it can be passed where an interface is expected;
 * asBinder returns whatever the public, mutable field currently holds.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderWrapper implements IInterface {

    public BinderWrapper(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public IBinder binder;
}
