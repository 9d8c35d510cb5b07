/*
 * A compile-time constant, so javac inlines it and callers' checks against it fold away.
 */
package unnamed;

/**
 * Whether the runtime writes arrays through sun.misc.Unsafe; this one does not.
 */
public final class UnsafeAccess {
    public static final boolean HAS_UNSAFE_ARRAY_OPERATIONS = false;

    private UnsafeAccess() {
    }
}
