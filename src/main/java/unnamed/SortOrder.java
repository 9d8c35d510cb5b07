package unnamed;

/**
 * Possible sort orders.
 */
public enum SortOrder {
    /**
     * ASC sorts ascending, DESC descending.
     */
    ASC, DESC
}
