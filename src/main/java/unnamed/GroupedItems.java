/*
 * Acts as a fixed grouped-item source. It exposes the list it was given as its items, with no
 * pending items and an empty selection.
 */
package unnamed;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class GroupedItems implements GroupedItemSource {
    @NotNull
    public final List<GroupItem> items;
    @NotNull
    public final List<GroupItem> pending;
    @NotNull
    public final Set<GroupItem> selected = EmptySet.INSTANCE;

    public GroupedItems(@NotNull List list) {
        // The reference is stored as passed, not copied, so later changes the caller makes to that
        // list show through getItems.
        this.items = list;
        this.pending = EmptyList.INSTANCE;
    }

    @Override
    @NotNull
    public final List<GroupItem> getItems() {
        return this.items;
    }

    @Override
    @NotNull
    public final List<GroupItem> getPending() {
        return this.pending;
    }

    @Override
    @NotNull
    public final Set<GroupItem> getSelected() {
        return this.selected;
    }
}
