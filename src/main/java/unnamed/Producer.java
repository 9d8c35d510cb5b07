/*
 * Produces a value on demand. A Subscriber is handed an Outcome of that type.
 */
package unnamed;

public interface Producer<T> {
    T produce();

    interface Subscriber<T> {
        void deliver(Outcome<T> outcome);
    }
}
