/*
 * Shared crash reporting state: a start time, a controller and a report manager, all public and
 * mutable, plus an abstract sendReports that returns a Task.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Crash reporting's core: when it started, its controller and its reports.
 */
public abstract class ReportingCore {
    public long startTime;
    public CrashController controller;
    public ReportManager reportManager;

    public abstract Task<Void> sendReports();
}
