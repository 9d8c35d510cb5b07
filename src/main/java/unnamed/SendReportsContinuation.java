/*
 * Runs once app settings have loaded and sends crash reports. When settings are present, it starts
 * two send operations and returns a task that completes when both have finished.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public final class SendReportsContinuation implements SuccessContinuation {
    public final CrashController controller;
    public final Executor executor;

    public SendReportsContinuation(CrashController controller, Executor executor) {
        this.controller = controller;
        this.executor = executor;
    }

    @Override
    public final Task then(Object obj) throws Exception {
        // Null settings skip sending: a warning is logged and a completed task with a null result
        // is returned, so the chain does not fail.
        if (((AppSettings) obj) == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return Tasks.forResult(null);
        }
        return Tasks.whenAll(Arrays.asList(ReportSender.send(this.controller.core), this.controller.core.reportManager.sendAll(this.executor)));
    }
}
