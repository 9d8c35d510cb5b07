/*
 * Abstract subclass of AbstractTypeDescriptor that adds no members of its own.
 */
package unnamed;

public abstract class SimpleType extends AbstractTypeDescriptor {
}
