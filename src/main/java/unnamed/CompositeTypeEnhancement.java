/*
 * Chains two type transformations so that they act as one. Annotations and top-level types pass
 * through first and then through second. A type's enhancement comes from first unless first
 * returns null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CompositeTypeEnhancement extends TypeTransformation {
    public final TypeTransformation first;
    public final TypeTransformation second;

    public CompositeTypeEnhancement(TypeTransformation first, TypeTransformation second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean isNullable() {
        // The pair is nullable if either part is, and second is not asked once first returns true.
        return this.first.isNullable() || this.second.isNullable();
    }

    @Override
    public final boolean isMarkedNullable() {
        return this.first.isMarkedNullable() || this.second.isMarkedNullable();
    }

    @Override
    @NotNull
    public final AnnotationSet enhanceAnnotations(@NotNull AnnotationSet annotations) {
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        // Order matters: second receives the output of first, so swapping the two parts can give a
        // different annotation set.
        return this.second.enhanceAnnotations(this.first.enhanceAnnotations(annotations));
    }

    @Override
    @Nullable
    public final TypeMapping getEnhancement(@NotNull KotlinTypeRef type) {
        TypeMapping enhancement = this.first.getEnhancement(type);
        // First wins. Second is consulted only when first has no mapping, so the result is null
        // only when both parts return null.
        return enhancement == null ? this.second.getEnhancement(type) : enhancement;
    }

    @Override
    @NotNull
    public final KotlinTypeRef enhanceTopLevelType(@NotNull KotlinTypeRef topLevelType, @NotNull TypeVariance position) {
        Intrinsics.checkNotNullParameter(topLevelType, "topLevelType");
        Intrinsics.checkNotNullParameter(position, "position");
        // Both steps get the same position; only the type is threaded through them.
        return this.second.enhanceTopLevelType(this.first.enhanceTopLevelType(topLevelType, position), position);
    }
}
