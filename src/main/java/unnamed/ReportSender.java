/*
 * A static helper with no instances that forwards to the core's sendReports and returns that Task
 * unchanged.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Sends the core's reports.
 */
public final class ReportSender {
    private ReportSender() {
    }

    public static Task<Void> send(ReportingCore core) {
        return core.sendReports();
    }
}
