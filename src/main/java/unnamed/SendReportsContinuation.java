package unnamed;

import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.Executor;

public final class SendReportsContinuation implements SuccessStep {
    public final ReportController controller;
    public final Executor executor;

    public SendReportsContinuation(ReportController controller, Executor executor) {
        this.controller = controller;
        this.executor = executor;
    }

    @Override
    public final Deferred then(Object obj) throws Exception {
        // Without settings no reports are sent; a completed task with a null result is returned
        // instead of failing.
        if (((AppSettings) obj) == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return DeferredUtils.completed(null);
        }
        // Completes only when both send tasks finish.
        return DeferredUtils.allOf(Arrays.asList(ReportSender.send(this.controller.core), this.controller.core.reportManager.sendAll(this.executor)));
    }
}
