package unnamed;

/**
 * FlagHolder's companion.
 */
public final class FlagHolderCompanion {
}
