/*
 * Each iterator call asks the factory for a fresh iterable and wraps its iterator in
 * SequenceIterator. Every pass therefore sees whatever the factory gives at that moment.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function0;

/** The elements of the iterable that the factory makes, each with its index. */
public final class LazySequence implements Iterable<IndexedValue> {
    private final Function0<? extends Iterable<?>> factory;

    public LazySequence(Function0<? extends Iterable<?>> factory) {
        this.factory = factory;
    }

    @Override
    public Iterator<IndexedValue> iterator() {
        return new SequenceIterator(factory.invoke().iterator());
    }
}
