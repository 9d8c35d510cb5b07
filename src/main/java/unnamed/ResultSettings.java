/*
 * A parcelable with no fields. It writes only an empty object header and, when read back, skips
 * whatever fields it finds, so any well-formed object reads back as a new empty ResultSettings.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * ResultData's settings, parcelled with no fields read here.
 */
public final class ResultSettings extends AbstractSafeParcelable {
    /**
     * Reading accepts any content: every field is skipped by its length, so a parcel that carries
     * extra fields still yields an empty instance.
     */
    public static final Parcelable.Creator<ResultSettings> CREATOR = new Parcelable.Creator<ResultSettings>() {
        @Override
        public ResultSettings createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
            }
            // Fails if the skipping ran past the object's recorded end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ResultSettings();
        }

        @Override
        public ResultSettings[] newArray(int size) {
            return new ResultSettings[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Begins the header and closes it at once, so the written object has zero length.
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
