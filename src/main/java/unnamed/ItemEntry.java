package unnamed;

/**
 * Element message of a repeated field.
 */
public final class ItemEntry {
    private ItemEntry() {
    }
}
