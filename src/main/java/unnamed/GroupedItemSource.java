/*
 * Exposes a group's items as two ordered lists, all and pending, plus a set of those selected.
 */
package unnamed;

import java.util.List;
import java.util.Set;

/**
 * Items of a group with those pending and those selected (lost name).
 */
public interface GroupedItemSource {
    List<GroupItem> getItems();

    List<GroupItem> getPending();

    Set<GroupItem> getSelected();
}
