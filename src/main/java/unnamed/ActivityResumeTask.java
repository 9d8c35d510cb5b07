package unnamed;

/**
 * Runs the activity-resume bookkeeping for the given time on the host.
 */
public final class ActivityResumeTask implements Runnable {

    public final long time;

    public final ActivityStateMonitor host;

    public ActivityResumeTask(ActivityStateMonitor measurementAppHost, long j) {
        this.host = measurementAppHost;
        this.time = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivityStateMonitor measurementHost = this.host;
        long time = this.time;
        measurementHost.checkThread();
        measurementHost.checkInitialized();
        measurementHost.core.getLog().verboseLog.logWithValue("Activity resumed, time", Long.valueOf(time));
        // The engagement timers restart at the resume time only when the config is enabled or the paused flag is set.
        if (measurementHost.core.config.isEnabled() || measurementHost.core.getPrefs().pausedTimer.get()) {
            EngagementTracker engagementTracker = measurementHost.sessionTracker;
            engagementTracker.owner.checkThread();
            engagementTracker.timer.reset();
            engagementTracker.startTime = time;
            engagementTracker.lastTime = time;
        }
        PauseTimer resumeHandler = measurementHost.pauseTimer;
        ((ActivityStateMonitor) resumeHandler.owner).checkThread();
        // Removes any pending delayed runnable, so it cannot fire after the resume, then clears
        // the paused flag.
        DelayedRunnable delayedRunnable = (DelayedRunnable) resumeHandler.pending;
        if (delayedRunnable != null) {
            ((ActivityStateMonitor) resumeHandler.owner).handler.removeCallbacks(delayedRunnable);
        }
        ((ActivityStateMonitor) resumeHandler.owner).core.getPrefs().pausedTimer.set(false);
        SessionTracker sessionTracker = measurementHost.session;
        sessionTracker.owner.checkThread();
        // The session is updated with the wall-clock time, not the resume time passed in.
        if (sessionTracker.owner.core.isEnabled()) {
            sessionTracker.update(System.currentTimeMillis(), false);
        }
    }
}
