/*
 * Posts holder.goToBackground(startTime, interval) onto the scheduler of the holder's owner. The
 * owner must be an ActivityStateMonitor or the cast fails.
 */
package unnamed;

public final class DelayedRunnable implements Runnable {
    @Override
    public final void run() {
        ((ActivityStateMonitor) (holder.owner)).core.getScheduler().post(() -> this.holder.goToBackground(this.startTime, this.interval));
    }

    public final PauseTimer holder;
    public final long startTime;
    public final long interval;

    public DelayedRunnable(PauseTimer hostHolder, final long l, final long l2) {
        super();
        this.holder = hostHolder;
        this.startTime = l;
        this.interval = l2;
    }

}
