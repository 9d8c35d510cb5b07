/*
 * Immutable triple of a type parameter descriptor and its in and out projection types, each
 * required to be non-null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

public final class TypeParameterProjections
{
    @NotNull
    public final   TypeParameterDescriptor typeParameter   ;
    @NotNull public final AbstractTypeDescriptor outProjection;
    @NotNull public final AbstractTypeDescriptor inProjection ;

    /**
     * The arguments come in the order parameter, in, out, while the fields declare out before in.
     * Callers must pass the in projection second.
     */
    public TypeParameterProjections(@NotNull TypeParameterDescriptor typeParameter1, @NotNull AbstractTypeDescriptor inProjection1, @NotNull AbstractTypeDescriptor outProjection1)
    {
        super();
        // Each check throws an exception naming the parameter before any field is assigned, so a
        // partly filled object is never created.
        Intrinsics.checkNotNullParameter(typeParameter1, "typeParameter");
        Intrinsics.checkNotNullParameter(inProjection1, "inProjection");
        Intrinsics.checkNotNullParameter(outProjection1, "outProjection");
        this.typeParameter = typeParameter1;
        this.inProjection = inProjection1;
        this.outProjection = outProjection1;
    }
}
