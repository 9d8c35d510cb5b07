/*
 * Safe-parcel type with no fields. It writes an object header with nothing inside, and it reads
 * one back by skipping whatever fields it finds, so the object carries no data either way.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * ParcelableState's extra, parcelled with no fields read here.
 */
public final class ParcelExtra extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelExtra> CREATOR = new Parcelable.Creator<ParcelExtra>() {
        @Override
        public ParcelExtra createFromParcel(Parcel parcel) {
            // validateObjectHeader returns the position where the object ends. Every field up to
            // that point is skipped, so fields written by any other writer are discarded rather
            // than rejected.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ParcelExtra();
        }

        @Override
        public ParcelExtra[] newArray(int size) {
            return new ParcelExtra[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Beginning and finishing the header back to back writes an object with zero fields; flags
        // is never used.
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
