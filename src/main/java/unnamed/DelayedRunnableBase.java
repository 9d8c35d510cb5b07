/*
 * Keeps the scheduler it was given at construction; subclasses put the deferred work in
 * runDelayed.
 */
package unnamed;

/**
 * Work that a scheduler runs after a delay.
 */
public abstract class DelayedRunnableBase {
    public final Scheduler scheduler;

    public DelayedRunnableBase(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public abstract void runDelayed();
}
