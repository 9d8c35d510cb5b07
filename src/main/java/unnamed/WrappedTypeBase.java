/*
 * An abstract descriptor whose subclasses supply a delegate, a computed flag and a substitute made
 * through a TypeRefiner.
 */
package unnamed;

/** A type that stands for the type it wraps. */
public abstract class WrappedTypeBase extends AbstractTypeDescriptor {
    public abstract AbstractTypeDescriptor substitute(TypeRefiner refiner);

    public abstract boolean isComputed();

    public abstract AbstractTypeDescriptor getDelegate();
}
