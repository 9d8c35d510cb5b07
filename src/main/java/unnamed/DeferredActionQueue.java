/*
 * Holds result listeners under a lock and later hands one result to every queued listener in
 * insertion order, emptying the queue. enqueue may be called from any thread. A drain that starts
 * while another is running returns at once, and listeners added in the meantime receive the
 * running drain's result.
 */
package unnamed;

import java.util.ArrayDeque;

public final class DeferredActionQueue {
    public final Object lock = new Object();
    public ArrayDeque queue;
    public boolean running;

    public DeferredActionQueue() {
    }

    public final void enqueue(TaskResultListener resultListener) {
        synchronized (this.lock) {
            if (this.queue == null) {
                this.queue = new ArrayDeque();
            }
            this.queue.add(resultListener);
        }
    }

    public final void drain(Response result) {
        synchronized (this.lock) {
            // A queue that was never created means nothing has been enqueued, so there is nothing
            // to deliver.
            if (this.queue == null || this.running) {
                return;
            }
            this.running = true;
        }
        // Listeners are called outside the lock; only one caller drains at a time
        while (true) {
            TaskResultListener resultListener;
            synchronized (this.lock) {
                resultListener = (TaskResultListener) this.queue.poll();
                if (resultListener == null) {
                    // running is cleared under the same lock that polled an empty queue, so a
                    // concurrent drain cannot slip between the empty check and the reset.
                    this.running = false;
                    return;
                }
            }
            resultListener.onResult(result);
        }
    }
}
