/*
 * A static helper that hands the comparison of two visibilities to the first one and returns its
 * boxed result unchanged.
 */
package unnamed;

public final class VisibilityOrdering {
    private VisibilityOrdering() {
    }

    public static Integer compareOrNull(Visibility first, Visibility second) {
        return first.compareVisibility(second);
    }
}
