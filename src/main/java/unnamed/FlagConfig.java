package unnamed;

/**
 * Defaults of a group of measurement flags.
 */
public final class FlagConfig {
}
