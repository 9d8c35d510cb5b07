/*
 * Describes an item collection: an FqName, a style, layout metadata, an emptiness check and its
 * entries, none of them null.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public interface ItemCollection extends DescriptorRef {
    @NotNull
    FqName getSettings();

    @NotNull
    Style getStyle();

    @NotNull
    Layout getMetadata();

    boolean isEmpty();

    @NotNull
    List<ItemEntry> getItems();
}
