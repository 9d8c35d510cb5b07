/*
 * Parcelable result that carries a version, a status code and an optional resolution Intent, and
 * exposes them as a Status through StatusHolder.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.api.Status;

public final class ResolutionResult extends AbstractSafeParcelable implements StatusHolder {
    public static final Parcelable.Creator<ResolutionResult> CREATOR = new ResolutionResultCreator();
    public Intent resolution;
    public int statusCode;
    public final int version;

    /**
     * Defaults to version 2, success code 0 and no resolution Intent.
     */
    public ResolutionResult() {
        this.version = 2;
        this.statusCode = 0;
        this.resolution = null;
    }

    public ResolutionResult(int version, int statusCode, Intent resolution) {
        this.version = version;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    @Override // unnamed.StatusHolder
    public final Status getStatus() {
        // Only code 0 maps to RESULT_SUCCESS; every nonzero code maps to RESULT_CANCELED, so the specific code
        // is lost.
        return this.statusCode == 0 ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        // Writes the fields with ids 1 to 3 inside one object header; finishObjectHeader then
        // records the total length so that a reader can skip to the end.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.writeInt(parcel, 2, this.statusCode);
        // With writeNull false, a null resolution is left out of the parcel entirely rather than
        // written as an empty field.
        SafeParcelWriter.writeParcelable(parcel, 3, this.resolution, parcelFlags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
