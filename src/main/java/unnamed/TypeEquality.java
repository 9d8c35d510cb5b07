/*
 * equalHeads ignores strict and matcher and relies on a.equals(b), so a null first head throws.
 */
package unnamed;

public final class TypeEquality {
    public static final TypeEquality INSTANCE = new TypeEquality();

    /** Two heads are equal when they are the same head. */
    public boolean equalHeads(ComparableTypeHead a, ComparableTypeHead b, boolean strict, PairMatcher matcher) {
        return a.equals(b);
    }
}
