/*
 * Wraps an iterator so each element comes out paired with a zero-based running index as an
 * IndexedValue, while hasNext passes straight through.
 */
package unnamed;

import java.util.Iterator;

/** Gives each element of the underlying iterator with its index. */
public final class SequenceIterator implements Iterator<IndexedValue> {
    private final Iterator<?> iterator;
    private int index;

    public SequenceIterator(Iterator<?> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public IndexedValue next() {
        // The post-increment gives the first element index 0, the second 1, and so on.
        return new IndexedValue(index++, iterator.next());
    }
}
