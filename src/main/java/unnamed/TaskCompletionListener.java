/*
 * Receives the Play services Task itself, so the listener checks for success, failure or
 * cancellation.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Told when a task it waits on completes.
 */
public interface TaskCompletionListener {
    void onDispatch(Task task);
}
