/*
 * When called, passes the elapsed time and message captured at construction to the controller's
 * writeToLog.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Writes a log message with its time since start on the controller's background worker.
 */
public final class LogWriteTask implements Callable<Void> {
    public final CrashController controller;
    public final long elapsedMillis;
    public final String message;

    public LogWriteTask(CrashController controller, long elapsedMillis, String message) {
        this.controller = controller;
        this.elapsedMillis = elapsedMillis;
        this.message = message;
    }

    @Override
    public Void call() {
        this.controller.writeToLog(this.elapsedMillis, this.message);
        // Callable<Void> still needs a return value, and null is the only Void.
        return null;
    }
}
