/*
 * A base for a consumer of queued work. Pending yields items through remove, which may be
 * interrupted, and subclasses process each item in handle. Because stopped is volatile, a halt
 * requested from another thread is seen by the consumer.
 */
package unnamed;

/**
 * Queue of work items that QueueDrainer hands one by one to handle until stopped is set (lost name).
 */
public abstract class WorkQueue {
    public volatile boolean stopped;
    public Pending pending;

    public abstract void handle(Item item);

    public interface Item {
    }

    /** Blocking source of the queued items. */
    public interface Pending {
        Object remove() throws InterruptedException;
    }
}
