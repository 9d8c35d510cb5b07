/*
 * Tracks outstanding pending results and task completion sources, each paired with a Boolean flag,
 * so they can all be failed with one status. Both maps hold their keys weakly, and an entry
 * disappears once nothing else references its key. failAll snapshots each map while holding that
 * map's lock, then fails entries from the copies. When z is true every entry is failed; otherwise
 * only entries flagged true are failed.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class PendingResultRegistry {
    /**
     * The Boolean marks whether the entry is also failed when failAll runs with z false.
     */
    public final Map<BasePendingResult<?>, Boolean> pendingResults = Collections.synchronizedMap(new WeakHashMap());
    public final Map<TaskCompletionSource<?>, Boolean> pendingHandlers = Collections.synchronizedMap(new WeakHashMap());

    public final void failAll(boolean z, Status status) {
        Map map;
        Map results = this.pendingResults;
        synchronized (results) {
            // Iterating a copy instead of the live map means entries added or removed while
            // failures run cannot disturb the loops.
            map = new HashMap(results);
        }
        Map map2 = this.pendingHandlers;
        HashMap map3;
        synchronized (map2) {
            map3 = new HashMap(map2);
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // forceFailureUnlessReady leaves already-completed results alone. Likewise
            // trySetException has no effect on a completion source that was already set, so
            // repeated failAll calls are harmless.
            if (z || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) map3.entrySet()) {
            if (z || ((Boolean) entry2.getValue()).booleanValue()) {
                ((TaskCompletionSource) entry2.getKey()).trySetException(new ApiException(status));
            }
        }
    }
}
