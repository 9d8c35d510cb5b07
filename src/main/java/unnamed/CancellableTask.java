/*
 * Anything whose pending work can be stopped through a single cancel call.
 */
package unnamed;

public interface CancellableTask {
    void cancel();
}
