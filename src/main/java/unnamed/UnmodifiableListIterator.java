/*
 * Base for list iterators that only read: remove, set and add always throw
 * UnsupportedOperationException, and subclasses supply the navigation methods.
 */
package unnamed;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator<E> implements ListIterator<E> {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Marking these as deprecated makes calls to them draw a compiler warning, since they can only
     * fail.
     */
    @Override
    @Deprecated
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }
}
