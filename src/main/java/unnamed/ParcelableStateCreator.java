/*
 * Decodes a ParcelableState from a safe-parcel object. It reads field headers until the object's
 * end, sends each known field id to its reader, and builds the state from whatever it found.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a ParcelableState back from the fields ParcelableState.writeToParcel wrote.
 */
public final class ParcelableStateCreator implements Parcelable.Creator<ParcelableState> {
    @Override
    public ParcelableState createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        ParcelItem[] items = null;
        // Fields missing from the parcel keep these defaults: null for bundle, items and extra,
        // and 0 for flags.
        int flags = 0;
        ParcelExtra extra = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the header's low 16 bits, which the char cast keeps; for example, a
            // header whose low bits are 3 fills flags. Unknown ids are skipped, and a repeated id
            // overwrites the earlier value.
            switch ((char) header) {
                case 1: bundle = SafeParcelReader.createBundle(parcel, header); break;
                case 2: items = SafeParcelReader.createTypedArray(parcel, header, ParcelItem.CREATOR); break;
                case 3: flags = SafeParcelReader.readInt(parcel, header); break;
                case 4: extra = SafeParcelReader.createParcelable(parcel, header, ParcelExtra.CREATOR); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableState(bundle, items, flags, extra);
    }

    @Override
    public ParcelableState[] newArray(int size) {
        return new ParcelableState[size];
    }
}
