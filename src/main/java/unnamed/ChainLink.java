/*
 * Extends ChainElement with an optional parent element and an active flag.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ChainLink extends ChainElement {
    @Nullable
    ChainElement getParent();

    boolean isActive();
}
