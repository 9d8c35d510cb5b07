/*
 * A single shared object implementing the member-less Marker annotation, which prints as "@", the
 * class name, then "()".
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class DefaultMarkerAnnotation implements Marker {
    public static final DefaultMarkerAnnotation INSTANCE = new DefaultMarkerAnnotation();

    @Override
    public final String toString() {
        return ClassNames.appendClassName(Marker.class, new StringBuilder("@"), "()");
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        return Marker.class;
    }

    @Override
    public final boolean equals(Object other) {
        // Equals any Marker, and hashCode returns 0, the hash that annotation rules give an
        // annotation with no members.
        return other instanceof Marker;
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
