/*
 * A single shared instance with no state or members of its own.
 */
package unnamed;

/** The delay used when the main dispatcher does not provide one. */
public final class FallbackDelay implements DelayProvider {
    public static final FallbackDelay INSTANCE = new FallbackDelay();
}
