/*
 * Interface for objects that report a non-null ResolvedType.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Typed {
    @NotNull
    ResolvedType getType();
}
