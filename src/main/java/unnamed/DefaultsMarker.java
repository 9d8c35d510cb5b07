/*
 * The private constructor blocks instances from outside, so only the type itself is usable.
 */
package unnamed;

/**
 * Only selects a constructor overload.
 */
public final class DefaultsMarker {
    private DefaultsMarker() {
    }
}
