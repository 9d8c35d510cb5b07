package unnamed;

/** A type. */
public abstract class AbstractTypeDescriptor {
}
