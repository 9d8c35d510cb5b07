/*
 * Orders ComponentEntry objects alphabetically by the canonical name of their runtime class, so
 * two entries of the same class compare as equal.
 */
package unnamed;

import java.util.Comparator;

public final class CanonicalNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        ComponentEntry first = (ComponentEntry) obj;
        ComponentEntry second = (ComponentEntry) obj2;
        return first.getClass().getCanonicalName().compareTo(second.getClass().getCanonicalName());
    }
}
