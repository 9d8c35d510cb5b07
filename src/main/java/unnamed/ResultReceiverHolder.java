/*
 * Parcelable carrier for an IResultReceiver binder, so results can be sent back across processes.
 * Writing it to a parcel creates a local stub if none is held, and that stub passes incoming send
 * calls to onReceiveResult. Reading it back yields the local object in the same process, or a
 * proxy elsewhere.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;

@SuppressLint("BanParcelableUsage")
public class ResultReceiverHolder implements Parcelable {
    public IResultReceiver resultReceiver;

    /**
     * Required Parcelable factory; each holder is rebuilt by the Parcel constructor.
     */
    public static final Creator<ResultReceiverHolder> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(android.os.Parcel parcel) {
            return new ResultReceiverHolder(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ResultReceiverHolder[size];
        }
    };

    public ResultReceiverHolder(Parcel parcel) {
        IBinder binder = parcel.readStrongBinder();
        int transactionCode = IBinder.FIRST_CALL_TRANSACTION;
        IResultReceiver receiver;
        if (binder == null) {
            receiver = null;
        } else {
            // Use the local receiver when in the same process, otherwise wrap the binder in a proxy
            IInterface localInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            receiver = localInterface != null && localInterface instanceof IResultReceiver ? (IResultReceiver) localInterface : IResultReceiver.Stub.asInterface(binder);
        }
        this.resultReceiver = receiver;
    }

    /**
     * Does nothing while no receiver is held, as after reading a null binder, and drops a
     * RemoteException raised by the remote side.
     */
    public final void send(int resultCode, Bundle resultData) {
        IResultReceiver resultReceiver = this.resultReceiver;

        if (resultReceiver != null) {
            try {
                resultReceiver.send(resultCode, resultData);
            } catch (RemoteException e) {
                // Ignore
            }
        }
    }

    /**
     * Called by ResultReceiverStub on the receiving side; this base ignores results, so a subclass
     * overrides it.
     */
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Do Nothing
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The lock makes concurrent writes share one stub, so every written binder routes to this
        // holder.
        synchronized (this) {
            if (this.resultReceiver == null) {
                resultReceiver = new ResultReceiverStub();
            }
            parcel.writeStrongBinder(resultReceiver.asBinder());
        }
    }

    public final class ResultReceiverStub extends IResultReceiver.Stub {
        @Override
        public final void send(int resultCode, Bundle resultData) {
            ResultReceiverHolder.this.onReceiveResult(resultCode, resultData);
        }
    }
}
