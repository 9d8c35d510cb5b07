/*
 * Binder stub that unmarshals Custom Tabs service calls arriving over IPC and forwards them to the
 * service enclosing the CustomTabsService$a subclass. Each transaction code checks the interface
 * token and reads its arguments in the exact order the caller wrote them. Most codes then require
 * a callback binder or the PendingIntent that g derives from the extras. The reply is a
 * no-exception marker followed by an int or a Bundle. Several arguments (URIs, strings, ints,
 * longs, bundle lists) are read only so that later fields in the parcel line up.
 */
package unnamed;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsService$a;

public abstract class CustomTabsServiceStub extends Binder implements IInterface
{
    public CustomTabsServiceStub()
    {
        // Registers this binder under the descriptor, so an in-process queryLocalInterface with
        // that name returns this object itself.
        attachInterface(this, "android.support.customtabs.ICustomTabsService");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        // This code is handled before the switch and without enforceInterface: the caller simply
        // gets the descriptor string back.
        if (code == 1598968902)
        {
            reply.writeString("android.support.customtabs.ICustomTabsService");
            return true;
        }
        // Null default used when an optional Bundle argument is absent from the parcel.
        Bundle bundle = null;
        switch (code)
        {
        default:
            // Codes not listed here go to Binder's default handling, which reports them as
            // unhandled.
            return super.onTransact(code, data, reply, flags);
        case 12:
        {
            // enforceInterface throws SecurityException if the token the caller wrote does not
            // match this descriptor.
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            SessionCallback callback = SessionCallback.Stub.asInterface(data.readStrongBinder());
            // Each optional Parcelable is preceded by an int flag, where nonzero means present.
            // The Uri must still be read to advance the parcel, even though its value is
            // discarded.
            if (data.readInt() != 0)
            {
                Uri.CREATOR.createFromParcel(data);
            }
            data.readInt();
            Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : bundle;
            CustomTabsService$a stub = (CustomTabsService$a) this;
            CustomTabsService service = stub.this$0;
            // The token check needs at least one of the callback and the value g returns for the
            // extras. With both null the call throws before any reply is written.
            PendingIntent intent = stub.g(extras);
            if (callback == null && intent == null)
            {
                throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
            }
            // Boolean results travel over the binder as 1 or 0.
            int result = service.e() ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        case 11:
        {
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            SessionCallback callback = SessionCallback.Stub.asInterface(data.readStrongBinder());
            if (data.readInt() != 0)
            {
                Uri.CREATOR.createFromParcel(data);
            }
            Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : bundle;
            CustomTabsService$a stub = (CustomTabsService$a) this;
            CustomTabsService service = stub.this$0;
            PendingIntent intent = stub.g(extras);
            if (callback == null && intent == null)
            {
                throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
            }
            int result = service.f() ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        case 10:
        {
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            SessionCallback callback = SessionCallback.Stub.asInterface(data.readStrongBinder());
            Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : bundle;
            CustomTabsService$a stub = (CustomTabsService$a) this;
            // Here o receives the callback and g's value directly and performs no token check in
            // this method. Its boolean result becomes the reply.
            int result = stub.o(callback, stub.g(extras)) ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        case 9:
        {
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            SessionCallback callback = SessionCallback.Stub.asInterface(data.readStrongBinder());
            data.readInt();
            if (data.readInt() != 0)
            {
                Uri.CREATOR.createFromParcel(data);
            }
            Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : bundle;
            CustomTabsService$a stub = (CustomTabsService$a) this;
            CustomTabsService service = stub.this$0;
            PendingIntent intent = stub.g(extras);
            if (callback == null && intent == null)
            {
                throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
            }
            int result = service.h() ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        case 8:
        {
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            SessionCallback callback = SessionCallback.Stub.asInterface(data.readStrongBinder());
            data.readString();
            Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : bundle;
            CustomTabsService$a stub = (CustomTabsService$a) this;
            CustomTabsService service = stub.this$0;
            PendingIntent intent = stub.g(extras);
            if (callback == null && intent == null)
            {
                throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
            }
            // Unlike the other codes, d's int result is written as is rather than mapped to 1 or
            // 0.
            int result = service.d();
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        case 7:
        {
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            SessionCallback callback = SessionCallback.Stub.asInterface(data.readStrongBinder());
            if (data.readInt() != 0)
            {
                Uri.CREATOR.createFromParcel(data);
            }
            CustomTabsService service = ((CustomTabsService$a) this).this$0;
            // This code carries no extras, so only the callback can satisfy the token check.
            if (callback == null)
            {
                throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
            }
            int result = service.f() ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        case 6:
        {
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            SessionCallback callback = SessionCallback.Stub.asInterface(data.readStrongBinder());
            Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : bundle;
            CustomTabsService$a stub = (CustomTabsService$a) this;
            CustomTabsService service = stub.this$0;
            PendingIntent intent = stub.g(extras);
            if (callback == null && intent == null)
            {
                throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
            }
            int result = service.g() ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        case 5:
        {
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            data.readString();
            if (data.readInt() != 0)
            {
                Bundle.CREATOR.createFromParcel(data);
            }
            // The string and optional Bundle arguments are read and dropped. The reply is a
            // presence flag of 1 followed by the Bundle, or a lone 0 when a() returns null.
            Bundle result = ((CustomTabsService$a) this).this$0.a();
            reply.writeNoException();
            if (result != null)
            {
                reply.writeInt(1);
                result.writeToParcel(reply, 1);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        }
        case 4:
        {
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            SessionCallback callback = SessionCallback.Stub.asInterface(data.readStrongBinder());
            if (data.readInt() != 0)
            {
                Uri.CREATOR.createFromParcel(data);
            }
            Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : bundle;
            // Consumes a typed list of Bundles to keep the parcel position right; the list is not
            // passed on.
            data.createTypedArrayList(Bundle.CREATOR);
            CustomTabsService$a stub = (CustomTabsService$a) this;
            CustomTabsService service = stub.this$0;
            PendingIntent intent = stub.g(extras);
            if (callback == null && intent == null)
            {
                throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
            }
            int result = service.b() ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        case 3:
        {
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            SessionCallback callback = SessionCallback.Stub.asInterface(data.readStrongBinder());
            // Passes null where the other codes pass g's value, so o sees only the callback.
            int result = ((CustomTabsService$a) this).o(callback, null) ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        case 2:
        {
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            // The long argument is consumed and not forwarded to i().
            data.readLong();
            int result = ((CustomTabsService$a) this).this$0.i() ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        }
    }

    @Override
    public final IBinder asBinder()
    {
        // The same object serves as both the interface and its binder.
        return this;
    }
}
