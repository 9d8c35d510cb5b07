package unnamed;

/**
 * Registry of shared instances.
 */
public final class Registry {
}
