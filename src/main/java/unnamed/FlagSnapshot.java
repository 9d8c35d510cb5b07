package unnamed;

/**
 * The values of FlagSupplier's flags.
 */
public interface FlagSnapshot {
}
