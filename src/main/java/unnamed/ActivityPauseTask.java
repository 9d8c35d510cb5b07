/*
 * On the monitor's thread, once the monitor is initialized, logs the pause time, then builds a
 * DelayedRunnable holding the current wall-clock time and the pause time and posts it to the
 * monitor's handler to run 2000 ms later. When the core config reports enabled, the session
 * tracker's timer is also reset.
 */
package unnamed;

import java.util.Objects;

public final class ActivityPauseTask implements Runnable {
    public final ActivityStateMonitor owner;
    public final long pauseTimeMillis;

    @Override
    public final void run() {
        ActivityStateMonitor owner = this.owner;
        long pauseTime = this.pauseTimeMillis;
        owner.checkThread();
        owner.checkInitialized();
        owner.core.getLog().verboseLog.logWithValue("Activity paused, time", pauseTime);
        PauseTimer scheduler = owner.pauseTimer;
        Objects.requireNonNull(((ActivityStateMonitor) scheduler.owner).core.clock);
        long currentTimeMillis = System.currentTimeMillis();
        DelayedRunnable delayed = new DelayedRunnable(scheduler, currentTimeMillis, pauseTime);
        // The timer holds the task it last scheduled, and each pause replaces that reference.
        scheduler.pending = delayed;
        ((ActivityStateMonitor) scheduler.owner).handler.postDelayed(delayed, 2000L);
        if (owner.core.config.isEnabled()) {
            owner.sessionTracker.timer.reset();
        }
    }

    public ActivityPauseTask(ActivityStateMonitor owner, long pauseTimeMillis) {
        this.owner = owner;
        this.pauseTimeMillis = pauseTimeMillis;
    }
}
