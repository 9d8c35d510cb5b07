package unnamed;

/**
 * Context of the measurement flags.
 */
public final class FlagContext {
}
