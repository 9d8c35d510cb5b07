/*
 * Rebuilds a ResolutionResult from a parcel: it reads tagged fields until the object's recorded
 * end, then passes the values to the constructor.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a ResolutionResult back from the fields ResolutionResult.writeToParcel wrote.
 */
public final class ResolutionResultCreator implements Parcelable.Creator<ResolutionResult> {
    @Override
    public ResolutionResult createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position at which this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        int statusCode = 0;
        Intent resolution = null;
        // Fields may arrive in any order. A field the parcel lacks keeps its default: zero for the
        // two ints and null for the Intent.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of a header hold the field id, so the char cast extracts the id and
            // drops the length bits.
            switch ((char) header) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    resolution = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                // Unknown ids are skipped by their recorded length, so fields this reader does not
                // know do not stop it.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless reading stopped exactly at the end recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ResolutionResult(version, statusCode, resolution);
    }

    @Override
    public ResolutionResult[] newArray(int size) {
        return new ResolutionResult[size];
    }
}
