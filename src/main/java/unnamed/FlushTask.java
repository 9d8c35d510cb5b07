/*
 * A Callable that runs the owner's recordUsage on the calling thread; it returns null because Void
 * has no instance.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Records today's use on the usage tracker's executor.
 */
public final class FlushTask implements Callable<Void> {
    public final UsageTracker owner;

    public FlushTask(UsageTracker owner) {
        this.owner = owner;
    }

    @Override
    public Void call() {
        this.owner.recordUsage();
        return null;
    }
}
