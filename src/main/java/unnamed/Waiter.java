/*
 * A single-method callback that is handed a Closed instance of any type argument to resume on.
 */
package unnamed;

public interface Waiter {
    void resumeOnClosed(Closed<?> closed);
}
