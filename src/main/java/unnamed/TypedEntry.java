/*
 * Immutable holder that pairs a type descriptor with its nullability flag and its annotation set.
 */
package unnamed;

public final class TypedEntry
{
    public final TypeDescriptor typeDescriptor;
    public final boolean nullable;
    public final AnnotationSet annotations;
    
    public TypedEntry(final TypeDescriptor typeDescriptor, final boolean nullable, final AnnotationSet annotations) {
        this.typeDescriptor = typeDescriptor;
        this.nullable = nullable;
        this.annotations = annotations;
    }
}
