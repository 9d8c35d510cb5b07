package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable record written as tagged fields; ResultMetadataCreator reads it back.
 */
public final class ResultMetadata extends ParcelableBase {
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
        // Field ids 1 to 9 must match the ids the creator reads; renumbering breaks existing
        // parcels. finishHeader must come after the last field so the header covers them all.
        int header = m.beginHeader(parcel, 20293);
        m.writeInt(parcel, 1, this.version);
        m.writeInt(parcel, 2, this.flags);
        m.writeInt(parcel, 3, this.count);
        m.writeLong(parcel, 4, this.startTime);
        m.writeLong(parcel, 5, this.endTime);
        m.writeString(parcel, 6, this.title);
        m.writeString(parcel, 7, this.label);
        m.writeInt(parcel, 8, this.order);
        m.writeInt(parcel, 9, this.size);
        m.finishHeader(parcel, header);
    }
}
