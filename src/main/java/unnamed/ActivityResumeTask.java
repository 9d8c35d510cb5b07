package unnamed;

/**
 * Runs the activity-resume bookkeeping for the given time on the host.
 */
public final class ActivityResumeTask implements Runnable {

    public final long time;

    public final o84 host;

    public ActivityResumeTask(o84 measurementAppHost, long j) {
        this.host = measurementAppHost;
        this.time = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        o84 measurementHost = this.host;
        long time = this.time;
        measurementHost.g();
        measurementHost.k();
        measurementHost.b.b().F.b("Activity resumed, time", Long.valueOf(time));
        // The engagement timers restart at the resume time only when w() is true or flag H is set.
        if (measurementHost.b.y.w() || measurementHost.b.u().H.b()) {
            b84 engagementTracker = measurementHost.w;
            engagementTracker.d.g();
            engagementTracker.c.a();
            engagementTracker.a = time;
            engagementTracker.b = time;
        }
        lf4 resumeHandler = measurementHost.x;
        ((o84) resumeHandler.b).g();
        // Removes any pending delayed runnable, so it cannot fire after the resume, then clears
        // flag H.
        y74 delayedRunnable = (y74) resumeHandler.a;
        if (delayedRunnable != null) {
            ((o84) resumeHandler.b).u.removeCallbacks(delayedRunnable);
        }
        ((o84) resumeHandler.b).b.u().H.a(false);
        d84 sessionTracker = measurementHost.v;
        sessionTracker.a.g();
        // The session is updated with the wall-clock time, not the resume time passed in.
        if (sessionTracker.a.b.h()) {
            sessionTracker.b(System.currentTimeMillis(), false);
        }
    }
}
