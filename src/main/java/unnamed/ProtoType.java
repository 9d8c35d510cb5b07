/*
 * Base of types that carry a list of type arguments, which it keeps as given without copying.
 */
package unnamed;

import java.util.List;

/** A type as stored in Kotlin metadata, with its type arguments. */
public abstract class ProtoType {
    public final List<?> arguments;

    protected ProtoType(List<?> arguments) {
        this.arguments = arguments;
    }
}
