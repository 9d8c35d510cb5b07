/*
 * Interface only: the id arrives asynchronously as a Play services Task.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Gives the id of the current usage records.
 */
public interface FetchIdProvider {
    Task<String> fetchId();
}
