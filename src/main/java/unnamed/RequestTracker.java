/*
 * Tracks requests in a set backed by a WeakHashMap, so a request nobody else references can be
 * collected and dropped from the set. processRequests restarts unfinished, uncleared requests, or
 * queues them in pendingRequests while paused.
 */
package unnamed;

import com.bumptech.glide.util.Util;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class RequestTracker {
    public boolean paused;
    public final Set<TrackedRequest> requests = Collections.newSetFromMap(new WeakHashMap<>());

    public final void processRequests() {
        // The loop iterates a snapshot, so the set can change during the loop without breaking
        // iteration.
        Iterator it = Util.getSnapshot(this.requests).iterator();
        while (it.hasNext()) {
            TrackedRequest request = (TrackedRequest) it.next();
            // Finished or cleared requests are skipped. Each live one is cleared first, then
            // started, or held in pendingRequests while paused.
            if (!request.isFinished() && !request.isCleared()) {
                request.clear();
                if (!this.paused) {
                    request.start();
                } else {
                    this.pendingRequests.add(request);
                }
            }
        }
    }

    @Override
    public final String toString() {
        return super.toString() + "{numRequests=" + this.requests.size() + ", isPaused=" + this.paused + "}";
    }

    public final ArrayList pendingRequests = new ArrayList<>();

    /**
     * A null request counts as removed. The request is taken out of both collections and cleared
     * only if it was in at least one of them.
     */
    public final boolean removeRequest(TrackedRequest request) {
        boolean z = true;
        if (request == null) {
            return true;
        }
        boolean remove = this.requests.remove(request);
        if (!this.pendingRequests.remove(request) && !remove) {
            z = false;
        }
        if (z) {
            request.clear();
        }
        return z;
    }
}
