package unnamed;

/**
 * Chooses the zip entries to collect.
 */
public interface EntryFilter {
}
