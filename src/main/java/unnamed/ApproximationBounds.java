/*
 * Immutable pair of a lower and an upper value of one type, with equality, hashing and text form
 * based on both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApproximationBounds<T> {

    public ApproximationBounds(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    @Override
    @NotNull
    public final String toString() {
        return new StringBuilder("ApproximationBounds(lower=").append(this.lower).append(", upper=").append(this.upper).append(")").toString();
    }

    @Override
    public final int hashCode() {
        T value = this.lower;
        // A null field hashes as 0. The lower hash is multiplied by 31 before the upper hash is
        // added, so swapping the fields usually changes the result: hashes 2 and 5 give 67, but 5
        // and 2 give 157.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.upper;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ApproximationBounds) {
                ApproximationBounds bounds = (ApproximationBounds)other;
                // Intrinsics.areEqual treats two nulls as equal, so two bounds whose fields are
                // all null compare equal.
                if (Intrinsics.areEqual(this.lower, bounds.lower) && Intrinsics.areEqual(this.upper, bounds.upper)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final T lower;

    public final T upper;
}
