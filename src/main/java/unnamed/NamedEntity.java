/*
 * A declaration node that also exposes a non-null name.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface NamedEntity extends DeclarationNode {
    @NotNull
    String getName();
}
