/*
 * Wraps a SimpleType delegate together with a fixed Annotations value, and getAnnotations reports
 * that value. withDelegate builds a new wrapper around the given type, so a transformed type
 * carries the same annotations forward.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class AnnotatedSimpleType extends DelegatingSimpleType {
    @NotNull
    public final Annotations annotations;

    @Override
    public final TypeWrapper withDelegate(SimpleType simpleType) {
        return new AnnotatedSimpleType(simpleType, this.annotations);
    }

    @Override
    @NotNull
    public final Annotations getAnnotations() {
        return this.annotations;
    }

    public AnnotatedSimpleType(@NotNull SimpleType simpleType, @NotNull Annotations annotations) {
        super(simpleType);
        // Both checks run after super, so a null delegate has already reached the base constructor
        // before it is rejected here.
        Intrinsics.checkNotNullParameter(simpleType, "delegate");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        this.annotations = annotations;
    }
}
