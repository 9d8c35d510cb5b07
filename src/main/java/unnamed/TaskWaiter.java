/*
 * Tasks.await blocks until the task completes, refuses to run on the main thread, and wraps a task
 * failure in ExecutionException.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Waits for a task's result.
 */
public final class TaskWaiter {
    private TaskWaiter() {
    }

    public static <T> T await(Task<T> task) throws Exception {
        return Tasks.await(task);
    }
}
