/*
 * An abstract crash-reporting controller sharing a background worker and a core with its
 * subclasses. Subclasses handle an uncaught exception, returning a Play services Task, and append
 * timed messages to a log.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Crash reporting's controller: its background worker runs the writes and the handling of a crash.
 */
public abstract class CrashController {
    public BackgroundWorker backgroundWorker;
    public ReportingCore core;

    public abstract Task handleUncaughtException(long timeMillis, Throwable throwable, Thread thread,
            SettingsDataProvider settingsProvider);

    public abstract void writeToLog(long elapsedMillis, String message);
}
