/*
 * A plain mutable holder of the owner, the timer and two timestamps; no logic lives here.
 */
package unnamed;

/**
 * Times the user's engagement between resume and pause.
 */
public final class EngagementTracker {
    public ActivityStateMonitor owner;
    public EngagementTimer timer;
    public long startTime;
    public long lastTime;
}
