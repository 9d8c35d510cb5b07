/*
 * Adapts a flattening sequence to a Java iterator by forwarding every call to one iterator taken
 * from it.
 */
package unnamed;

import java.util.Iterator;
import kotlin.sequences.FlatteningSequence;

/** Iterates over a flattened sequence. */
public final class FlatteningIterator<T> implements Iterator<T> {
    private final Iterator<T> iterator;

    public FlatteningIterator(FlatteningSequence<?, ?, T> sequence) {
        // Taken once, so each wrapper walks the sequence a single time.
        this.iterator = sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public T next() {
        return iterator.next();
    }
}
