/*
 * Has no members, and its private constructor stops any other class from creating one.
 */
package unnamed;

/**
 * Element message of a repeated field.
 */
public final class ItemListEntry {
    private ItemListEntry() {
    }
}
