/*
 * Lookup by qualified name: find returns the AnnotationNode, and hasAnnotation answers only
 * whether one exists.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** The annotations of a declaration or type. */
public interface AnnotationSet {
    AnnotationNode find(FqName fqName);

    boolean hasAnnotation(FqName fqName);
}
