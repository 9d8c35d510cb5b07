/*
 * Sends every stored report, with work handed to the given executor; the returned Task carries no
 * value.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Sends the stored crash reports.
 */
public interface ReportManager {
    Task<Void> sendAll(Executor executor);
}
