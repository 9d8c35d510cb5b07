/*
 * Shared comparator of Visibility values that delegates to VisibilityOrdering.compareOrNull. A
 * null result becomes 0, so such pairs count as equal.
 */
package unnamed;

import java.util.Comparator;

public final class VisibilityComparator<T> implements Comparator {
    public static final VisibilityComparator INSTANCE = new VisibilityComparator<>();

    @Override
    public final int compare(Object obj, Object obj2) {
        Integer result = VisibilityOrdering.compareOrNull((Visibility) obj, (Visibility) obj2);
        return result != null ? result.intValue() : 0;
    }
}
