/*
 * Marks a ConfigElement that can supply a non-null Configuration through getConfig.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Configurable extends ConfigElement {
    @NotNull
    Configuration getConfig();
}
