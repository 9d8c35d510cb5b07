/*
 * Exposes a single companion object, created once when FlagHolder loads.
 */
package unnamed;

/**
 * Holder of measurement flags.
 */
public final class FlagHolder {
    public static final FlagHolderCompanion Companion = new FlagHolderCompanion();
}
