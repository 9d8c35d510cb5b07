package unnamed;

/**
 * The flag values FlagSupplier supplies.
 */
public final class DefaultFlagSource implements FlagSnapshot {
}
