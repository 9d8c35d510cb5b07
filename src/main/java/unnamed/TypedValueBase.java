/*
 * Every method here throws UnsupportedOperationException, so a subclass must override whichever
 * one its kind uses; calling any other fails at run time.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

/**
 * A constant value; each kind computes its type by one of the methods below, and the others do not
 * apply to it.
 */
public abstract class TypedValueBase<T> {
    /**
     * The held constant, set once by the constructor and never changed here.
     */
    public final T value;

    public TypedValueBase(T value) {
        this.value = value;
    }

    public Object getNamedParameters() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws unless overridden; it is the only method here that takes a Style rather than a
     * ModuleDescriptor.
     */
    public AbstractTypeDescriptor getType(Style module) {
        throw new UnsupportedOperationException();
    }

    public UnwrappedType createValue(ModuleDescriptor module) {
        throw new UnsupportedOperationException();
    }

    public UnwrappedType resolveType(ModuleDescriptor module) {
        throw new UnsupportedOperationException();
    }
}
