package unnamed;

/**
 * Handles queued items until the queue is flagged stopped.
 */
public final class QueueDrainer implements Runnable {

    public final WorkQueue queue;

    public QueueDrainer(WorkQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        WorkQueue owner = this.queue;
        boolean interrupted = false;
        // The stopped flag is checked only between items, so a blocked remove delays shutdown.
        while (!owner.stopped) {
            try {
                owner.handle((WorkQueue.Item) owner.pending.remove());
            } catch (InterruptedException e) {
                // Notes the interrupt; the loop keeps going until stopped is set, then the flag is restored.
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
