/*
 * A persistent singly linked list: each node keeps its element, its tail and its length, and never
 * changes, so drop and without reuse existing tails instead of copying.
 */
package unnamed;

import java.util.NoSuchElementException;

/** An immutable list: first, then the rest; EMPTY has size 0. */
public final class HashCollisionNode<T> {
    public static final HashCollisionNode EMPTY = new HashCollisionNode<>();

    public final T first;
    public final HashCollisionNode<T> rest;
    public final int size;

    private HashCollisionNode() {
        this.first = null;
        this.rest = null;
        this.size = 0;
    }

    /**
     * rest must not be null, since its size is read; end a list with EMPTY.
     */
    public HashCollisionNode(T first, HashCollisionNode<T> rest) {
        this.first = first;
        this.rest = rest;
        this.size = rest.size + 1;
    }

    /** The list without its first n elements. */
    public HashCollisionNode<T> drop(int n) {
        HashCollisionNode<T> node = this;
        // drop(2) on [a, b, c] gives [c], drop(3) gives the empty tail, drop(4) throws on the
        // fourth step, and n of zero or less returns this.
        for (int i = 0; i < n; i++) {
            if (node.size == 0) {
                throw new NoSuchElementException();
            }
            node = node.rest;
        }
        return node;
    }

    /** The list without the first element equal to value. */
    public HashCollisionNode<T> without(Object value) {
        if (size == 0) {
            return this;
        }
        if (first.equals(value)) {
            return rest;
        }
        HashCollisionNode<T> newRest = rest.without(value);
        // Returning this when nothing was removed lets callers see by reference that the value was
        // absent.
        return newRest == rest ? this : new HashCollisionNode<>(first, newRest);
    }
}
