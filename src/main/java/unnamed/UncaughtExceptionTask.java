/*
 * Captures the five arguments of one uncaught-exception report, so handling can run later through
 * anything that takes a Callable. call() passes the captured values to the controller unchanged
 * and returns its Task.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

/**
 * Hands an uncaught exception to the controller on its background worker.
 */
public final class UncaughtExceptionTask implements Callable<Task> {
    public final CrashController controller;
    /**
     * Fixed when the task is made, not when call() runs, so a delayed run still reports the
     * original time.
     */
    public final long timeMillis;
    public final Throwable throwable;
    public final Thread thread;
    public final SettingsDataProvider settingsProvider;

    public UncaughtExceptionTask(CrashController controller, long timeMillis, Throwable throwable, Thread thread,
            SettingsDataProvider settingsProvider) {
        this.controller = controller;
        this.timeMillis = timeMillis;
        this.throwable = throwable;
        this.thread = thread;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Task call() {
        return this.controller.handleUncaughtException(this.timeMillis, this.throwable, this.thread, this.settingsProvider);
    }
}
