package unnamed;

/**
 * A component that CanonicalNameComparator orders by its class's canonical name.
 */
public interface ComponentEntry {
}
