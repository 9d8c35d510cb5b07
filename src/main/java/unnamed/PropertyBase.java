/*
 * Base of reflected properties. It keeps the declaring container, an optional descriptor and the
 * receiver the property is bound to; its Accessor reads the value through the backing Field on
 * that receiver.
 */
package unnamed;

import java.lang.reflect.Field;

/** A property reached through reflection, with its getter. */
public abstract class PropertyBase<R> implements ReflectedMember {
    /** The bound receiver of a property that has none. */
    public static final Object NO_RECEIVER = new Object();

    public final MemberContainer container;
    public final Object boundReceiver;
    private final PropertyDescription descriptor;

    public PropertyBase(MemberContainer container, PropertyDescription descriptor) {
        this.container = container;
        this.descriptor = descriptor;
        // Properties built from a descriptor are unbound, marked by NO_RECEIVER. Because that
        // marker is a unique Object, no real receiver, null included, can be mistaken for it.
        this.boundReceiver = NO_RECEIVER;
    }

    /**
     * name and signature are accepted but not stored, and descriptor stays null, so getDescriptor
     * returns null for properties built this way.
     */
    public PropertyBase(MemberContainer container, String name, String signature, Object boundReceiver) {
        this.container = container;
        this.descriptor = null;
        this.boundReceiver = boundReceiver;
    }

    @Override
    public PropertyDescription getDescriptor() {
        return descriptor;
    }

    /** The backing field; none is resolved for these properties. */
    public Field getJavaField() {
        return null;
    }

    public abstract Accessor getGetterBase();

    /** The property's getter. */
    public abstract static class Accessor<R> {
        public abstract PropertyBase getPropertyBase();

        public abstract ReflectedMember getProperty();

        /** Reads the property's backing field. */
        @SuppressWarnings("unchecked")
        public R call() {
            PropertyBase property = getPropertyBase();
            try {
                return (R) property.getJavaField().get(property.boundReceiver);
            } catch (IllegalAccessException e) {
                // The checked IllegalAccessException is rethrown unchecked, so callers need no
                // throws clause.
                throw new PropertyAccessError(e);
            }
        }
    }
}
