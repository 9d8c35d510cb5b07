/*
 * Holds a message instance obtained from dynamicMethod(4) and can replace it with a field-by-field
 * copy.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Builder of a lite message: it changes its own mutable instance, copied first once built.
 */
public abstract class ProtoBuilder {
    public LiteMessage instance;
    public boolean isBuilt;

    public ProtoBuilder(LiteMessage defaultInstance) {
        this.instance = (LiteMessage) defaultInstance.dynamicMethod(4);
    }

    public void copyOnWrite() {
        LiteMessage copy = (LiteMessage) this.instance.dynamicMethod(4);
        try {
            // Copies only the fields declared on the instance's own class, by reference, so nested
            // objects stay shared.
            for (Field field : this.instance.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(copy, field.get(this.instance));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // instance is replaced only after every field is copied, so an access failure leaves the
        // old instance in place.
        this.instance = copy;
    }
}
