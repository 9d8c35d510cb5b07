/*
 * Subclasses report two nullability flags and rewrite a type's annotations, its top-level type at
 * a given variance, and its enhancement mapping.
 */
package unnamed;

/** A change applied to a type and its annotations. */
public abstract class TypeTransformation {
    public abstract boolean isNullable();

    public abstract boolean isMarkedNullable();

    public abstract AnnotationSet enhanceAnnotations(AnnotationSet annotations);

    public abstract TypeMapping getEnhancement(KotlinTypeRef type);

    public abstract KotlinTypeRef enhanceTopLevelType(KotlinTypeRef topLevelType, TypeVariance position);
}
