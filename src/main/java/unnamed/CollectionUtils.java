/*
 * Gives a capacity hint for an iterable: the exact size for a collection, otherwise 10, without
 * iterating.
 */
package unnamed;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The size of a collection, or 10 as a guess for any other iterable. */
    public static int sizeOf(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
