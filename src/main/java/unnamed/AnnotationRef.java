/*
 * A memberless type; AnnotationOwner's lookups return AnnotationHolder values as this type.
 */
package unnamed;

public interface AnnotationRef {
}
