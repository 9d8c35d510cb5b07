package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState extends BaseParcelable {
    public int flags;
    public Bundle bundle;
    public ParcelExtra extra;
    public ParcelItem[] items;
    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelableStateCreator();

    public ParcelableState() {
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Every field write must sit between beginHeader and endHeader, which needs the position
        // beginHeader returned.
        int headerPos = CollectionUtilsKt.beginHeader(dest, 20293);
        CollectionUtilsKt.writeBundle(dest, 1, bundle);
        CollectionUtilsKt.writeArray(dest, 2, items, flags);
        // this.flags is the field; the bare flags passed to the array and parcelable writes is the
        // write-flags parameter, which shadows it.
        CollectionUtilsKt.writeInt(dest, 3, this.flags);
        CollectionUtilsKt.writeParcelable(dest, 4, extra, flags);
        CollectionUtilsKt.endHeader(dest, headerPos);
    }

    public ParcelableState(Bundle bundle, ParcelItem[] items, int flags, ParcelExtra extra) {
        this.bundle = bundle;
        this.items = items;
        this.flags = flags;
        this.extra = extra;
    }
}
