package unnamed;

import android.os.IBinder;

public final class BinderWrapper implements RemoteInterface {

    public BinderWrapper(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public IBinder binder;
}
