package unnamed;

import java.util.Comparator;

public final class NameComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonUtils.compareNullable(((NamedItem) t).getName(), ((NamedItem) t2).getName());
    }
}
