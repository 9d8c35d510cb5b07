/*
 * Exposes a Name, an untyped collection of upper bounds and a validate call.
 */
package unnamed;

import java.util.Collection;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface TypeParameterNode {
    Collection getUpperBounds();

    Name getName();

    void validate();
}
