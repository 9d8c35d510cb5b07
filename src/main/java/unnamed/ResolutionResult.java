package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class ResolutionResult extends ParcelableBase implements StatusHolder {
    public static final Parcelable.Creator<ResolutionResult> CREATOR = new ResolutionResultCreator();
    public Intent resolution;
    public int statusCode;
    public final int version;

    /**
     * Defaults to version 2, status code 0 and no resolution intent.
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
        // Only code 0 maps to Status.x; every nonzero code maps to Status.A, so the specific code
        // is lost.
        return this.statusCode == 0 ? Status.x : Status.A;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        int header = m.beginHeader(parcel, 20293);
        m.writeInt(parcel, 1, this.version);
        m.writeInt(parcel, 2, this.statusCode);
        // parcelFlags are passed through to the nested intent.
        m.writeParcelable(parcel, 3, this.resolution, parcelFlags);
        m.finishHeader(parcel, header);
    }
}
