/*
 * Handles an uncaught exception by logging it at debug level under the FirebaseCrashlytics tag,
 * then submitting an UncaughtExceptionTask to the controller's background worker and blocking
 * until it finishes. The whole sequence holds the controller's monitor, so concurrent uncaught
 * exceptions are processed one at a time.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.Task;

public final class CrashlyticsUncaughtHandler implements UncaughtHandlerWrapper.Listener {
    public final CrashController controller;

    public CrashlyticsUncaughtHandler(CrashController controller) {
        this.controller = controller;
    }

    public final void handleUncaughtException(SettingsDataProvider settingsProvider, Thread thread, Throwable th) {
        CrashController controller = this.controller;
        synchronized (controller) {
            StringBuilder sb = new StringBuilder();
            sb.append("Handling uncaught exception \"");
            sb.append(th);
            sb.append("\" from thread ");
            sb.append(thread.getName());
            String message = sb.toString();
            // Level 3 is Log.DEBUG, so the message is built but only written when debug logging is
            // enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            // The timestamp is taken on the crashing thread before the hand-off, not when the
            // worker runs.
            long currentTimeMillis = System.currentTimeMillis();
            Task task = controller.backgroundWorker.submit(new UncaughtExceptionTask(controller, currentTimeMillis, th, thread, settingsProvider));
            try {
                // Failures while waiting are logged and swallowed, so this method returns
                // normally.
                TaskWaiter.await(task);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }
}
