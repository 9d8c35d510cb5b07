/*
 * Accepts a callable and returns a Play services Task for its result.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

/**
 * Runs crash reporting's work one piece at a time.
 */
public interface BackgroundWorker {
    Task submit(Callable task);
}
