/*
 * Holds a bundle, an item array, an int of flags and an extra object, and writes them in the
 * SafeParcel format under field ids 1 to 4.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableState extends AbstractSafeParcelable {
    public int flags;
    public Bundle bundle;
    public ParcelExtra extra;
    public ParcelItem[] items;
    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelableStateCreator();

    public ParcelableState() {
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerPos = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBundle(dest, 1, bundle, false);
        // The flags passed here are the parcel's write flags, not the field; the field follows as
        // this.flags under id 3.
        SafeParcelWriter.writeTypedArray(dest, 2, items, flags, false);
        SafeParcelWriter.writeInt(dest, 3, this.flags);
        SafeParcelWriter.writeParcelable(dest, 4, extra, flags, false);
        // finishObjectHeader fills in the object's size at headerPos, so it must follow every
        // field write.
        SafeParcelWriter.finishObjectHeader(dest, headerPos);
    }

    public ParcelableState(Bundle bundle, ParcelItem[] items, int flags, ParcelExtra extra) {
        this.bundle = bundle;
        this.items = items;
        this.flags = flags;
        this.extra = extra;
    }
}
