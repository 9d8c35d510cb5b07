/*
 * Message handler that takes the milliseconds elapsed since the core's start time and queues a
 * LogWriteTask with that offset and the message on the controller's background worker, so the
 * caller does not write the log itself.
 */
package unnamed;

import java.util.Objects;

public final class TimingLogger implements MessageHandler {

    public final ReportingCore core;

    public TimingLogger(ReportingCore core) {
        this.core = core;
    }

    @Override
    public final void handleMessage(String message) {
        long elapsed;
        ReportingCore core = this.core;
        Objects.requireNonNull(core);
        elapsed = System.currentTimeMillis() - core.startTime;
        CrashController controller = core.controller;
        controller.backgroundWorker.submit(new LogWriteTask(controller, elapsed, message));
    }
}
