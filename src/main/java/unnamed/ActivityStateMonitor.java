/*
 * Gives subclasses shared access to a measurement core, a pause timer, a Handler and two trackers.
 * Subclasses supply the thread check and the initialization check.
 */
package unnamed;

import android.os.Handler;

/**
 * Follows the app's activities for measurement: pausing starts the pause timer, resuming stops it.
 */
public abstract class ActivityStateMonitor {
    public MeasurementCore core;
    public PauseTimer pauseTimer;
    public Handler handler;
    public EngagementTracker sessionTracker;
    public SessionTracker session;

    public abstract void checkThread();

    public abstract void checkInitialized();
}
