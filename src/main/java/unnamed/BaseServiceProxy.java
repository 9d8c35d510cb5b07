/*
 * Base for binder proxies that keeps the remote IBinder and the interface descriptor. Each request
 * parcel starts with that descriptor's interface token, so the receiving side can check the call
 * is meant for its interface.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class BaseServiceProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public BaseServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Parcel newRequestParcel() {
        // Parcel.obtain takes from a shared pool, so callers should recycle the parcel when done.
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

}
