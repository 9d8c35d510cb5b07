/*
 * Minimal queue contract of offer, poll, isEmpty and clear; poll may throw.
 */
package unnamed;

public interface SimpleQueue<T> {
    void clear();

    boolean isEmpty();

    boolean offer(T value);

    T poll() throws Throwable;
}
