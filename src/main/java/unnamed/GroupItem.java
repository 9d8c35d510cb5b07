package unnamed;

/**
 * Item of a GroupedItemSource (lost name, no members used).
 */
public interface GroupItem {
}
