/*
 * Immutable parcelable record of nine values, namely version, flags, count, start and end times,
 * title, label, order and size, written as a safe parcel with one field id per value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ResultMetadata extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResultMetadata> CREATOR = new ResultMetadataCreator();
    public final int count;
    public final long endTime;
    public final int flags;
    public final String label;
    public final int order;
    public final int size;
    public final long startTime;
    public final String title;
    public final int version;

    public ResultMetadata(int version, int flags, int count, long startTime, long endTime, String title, String label, int order, int size) {
        this.version = version;
        this.flags = flags;
        this.count = count;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.label = label;
        this.order = order;
        this.size = size;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        // Ids 1 to 9 follow the constructor's parameter order rather than the order in which the
        // fields are declared, and a reader must map each id back to the same value.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.writeInt(parcel, 2, this.flags);
        SafeParcelWriter.writeInt(parcel, 3, this.count);
        SafeParcelWriter.writeLong(parcel, 4, this.startTime);
        SafeParcelWriter.writeLong(parcel, 5, this.endTime);
        // With writeNull false, a null title or label is omitted from the parcel, so a reader
        // finds no field with id 6 or 7.
        SafeParcelWriter.writeString(parcel, 6, this.title, false);
        SafeParcelWriter.writeString(parcel, 7, this.label, false);
        SafeParcelWriter.writeInt(parcel, 8, this.order);
        SafeParcelWriter.writeInt(parcel, 9, this.size);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
