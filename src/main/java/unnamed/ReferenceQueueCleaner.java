/*
 * Loop for a background thread: remove blocks until a reference is enqueued, and that reference
 * goes to cleanupActiveReference.
 */
package unnamed;

/**
 * Hands each collected resource reference of an ActiveResources back to it until it shuts down
 * (lost name).
 */
public final class ReferenceQueueCleaner implements Runnable {
    public final ActiveResources owner;

    public ReferenceQueueCleaner(ActiveResources owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // shutdown is read only between removals, so a thread blocked in remove keeps waiting for
        // the next reference or an interrupt.
        while (!owner.shutdown) {
            try {
                owner.cleanupActiveReference((ActiveResources.ResourceReference) owner.referenceQueue.remove());
            } catch (InterruptedException e) {
                // Restores the interrupt status, which catching InterruptedException clears.
                Thread.currentThread().interrupt();
            }
        }
    }
}
