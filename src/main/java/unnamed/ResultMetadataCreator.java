/*
 * Rebuilds a ResultMetadata from a parcel. Each field is read into a local by the id in the low 16
 * bits of its header, and the nine values then go to the constructor in id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a ResultMetadata back from the fields 1 to 9 that ResultMetadata.writeToParcel wrote.
 */
public final class ResultMetadataCreator implements Parcelable.Creator<ResultMetadata> {
    @Override
    public ResultMetadata createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for fields the parcel lacks: zero for the numbers and null for the two strings.
        int version = 0, flags = 0, count = 0, order = 0, size = 0;
        long startTime = 0L, endTime = 0L;
        String title = null, label = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Ids 4 and 5 are read as longs and ids 6 and 7 as strings, so each id must be read
            // with the same type the writer used for it.
            switch ((char) header) {
                case 1: version = SafeParcelReader.readInt(parcel, header); break;
                case 2: flags = SafeParcelReader.readInt(parcel, header); break;
                case 3: count = SafeParcelReader.readInt(parcel, header); break;
                case 4: startTime = SafeParcelReader.readLong(parcel, header); break;
                case 5: endTime = SafeParcelReader.readLong(parcel, header); break;
                case 6: title = SafeParcelReader.createString(parcel, header); break;
                case 7: label = SafeParcelReader.createString(parcel, header); break;
                case 8: order = SafeParcelReader.readInt(parcel, header); break;
                case 9: size = SafeParcelReader.readInt(parcel, header); break;
                // Any id outside 1 to 9 is skipped by its length instead of failing the read.
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless reading stopped exactly at the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ResultMetadata(version, flags, count, startTime, endTime, title, label, order, size);
    }

    @Override
    public ResultMetadata[] newArray(int size) {
        return new ResultMetadata[size];
    }
}
