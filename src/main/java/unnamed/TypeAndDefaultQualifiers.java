/*
 * Pairs a required type descriptor with optional default qualifiers as an immutable value whose
 * equality, hash and text form all come from both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TypeAndDefaultQualifiers {

    @NotNull
    public final AbstractTypeDescriptor type;

    @Nullable
    public final DefaultQualifiers defaultQualifiers;

    public TypeAndDefaultQualifiers(@NotNull AbstractTypeDescriptor type, @Nullable DefaultQualifiers defaultQualifiers) {
        // Rejects a null type at construction; only defaultQualifiers may be null.
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.defaultQualifiers = defaultQualifiers;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof TypeAndDefaultQualifiers) {
                TypeAndDefaultQualifiers t = (TypeAndDefaultQualifiers) obj;
                // Both fields are compared with null-safe equality, so two instances with equal
                // types and null qualifiers are equal.
                if (Intrinsics.areEqual(this.type, t.type) && Intrinsics.areEqual(this.defaultQualifiers, t.defaultQualifiers)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        AbstractTypeDescriptor type = this.type;
        // The hash is 31 times the type hash plus the qualifiers hash, with a null qualifier
        // adding 0; for example, hashes 2 and 5 give 67.
        int result = (type != null ? type.hashCode() : 0) * 31;
        DefaultQualifiers qualifiers = this.defaultQualifiers;
        return result + (qualifiers != null ? qualifiers.hashCode() : 0);
    }

    @NotNull
    @Override
    public final String toString() {
        // Renders both fields through their own toString, printing null for absent qualifiers.
        return "TypeAndDefaultQualifiers(type=" + this.type + ", " + "defaultQualifiers=" + this.defaultQualifiers + ")";
    }
}
