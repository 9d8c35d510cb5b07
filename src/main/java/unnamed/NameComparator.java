/*
 * Orders NamedItem objects by name via compareValues, placing null names before non-null ones.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class NameComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((NamedItem) t).getName(), ((NamedItem) t2).getName());
    }
}
