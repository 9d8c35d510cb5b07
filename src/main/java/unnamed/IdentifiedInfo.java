/*
 * Read-only view of an item's id, name, version and label, each a non-null string.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface IdentifiedInfo {

    @NotNull
    String getId();

    @NotNull
    String getName();

    @NotNull
    String getVersion();

    @NotNull
    String getLabel();
}
