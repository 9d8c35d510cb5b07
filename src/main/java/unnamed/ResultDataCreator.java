/*
 * Rebuilds a ResultData from a safe parcel by reading field headers up to the object's end,
 * filling six locals by field id and passing them to the constructor. Absent fields keep their
 * defaults: null settings and lists, false flags and a count of zero.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultDataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ResultData[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int count = 0;
        int[] firstList = null;
        int[] secondList = null;
        ResultSettings settings = null;
        boolean firstEnabled = false;
        boolean secondEnabled = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting the header to char keeps its low 16 bits, which hold the field id; for
            // example, a header whose low 16 bits are 5 is read as the count.
            switch ((char) header) {
                case 1:
                    settings = SafeParcelReader.createParcelable(parcel, header, ResultSettings.CREATOR);
                    break;
                case 2:
                    firstEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    secondEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstList = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    count = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    secondList = SafeParcelReader.createIntArray(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded length, so extra fields do not
                    // break reading.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading overran or fell short of the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ResultData(settings, firstEnabled, secondEnabled, firstList, count, secondList);
    }
}
