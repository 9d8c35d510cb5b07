/*
 * Keeps one FlagContext, built when the class loads and shared by every reader; the holder itself
 * cannot be instantiated.
 */
package unnamed;

/**
 * The shared flag context.
 */
public final class FlagContexts {
    public static final FlagContext DEFAULT = new FlagContext();

    private FlagContexts() {
    }
}
