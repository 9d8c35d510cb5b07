/*
 * Wraps one java.lang.reflect.Type in a final public field.
 */
package unnamed;

import java.lang.reflect.Type;

/** A Java type seen through reflection. */
public final class ReflectTypeRef {
    public final Type type;

    public ReflectTypeRef(Type type) {
        this.type = type;
    }
}
