/*
 * Zero-argument function that reports whether the accessor's property descriptor carries the
 * MARKER annotation, returning the answer boxed as a Boolean.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class AnnotationPresenceFunction extends Lambda implements Function0 {
    public final PropertyBase.Accessor annotationOwner;

    public AnnotationPresenceFunction(PropertyBase.Accessor accessor) {
        // Arity 0 matches Function0, so callers invoke it with no arguments.
        super(0);
        this.annotationOwner = accessor;
    }

    public final boolean hasAnnotation() {
        // Walks accessor, property, descriptor and annotation set on each call, so nothing is
        // cached.
        return annotationOwner.getProperty().getDescriptor().getAnnotations().hasAnnotation(AnnotationNames.MARKER);
    }

    @Override  // unnamed.NoArgFunction
    public final Object invoke() {
        return Boolean.valueOf(hasAnnotation());
    }
}
