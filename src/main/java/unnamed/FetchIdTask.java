/*
 * Reads and then clears the storage inside one lock on it, so code that also locks on the storage
 * cannot slip in between.
 */
package unnamed;

import java.util.TreeSet;
import java.util.concurrent.Callable;

/**
 * Gives the recorded days, sorted and comma separated, and clears them.
 */
public final class FetchIdTask implements Callable<String> {
    public final UsageTracker owner;

    public FetchIdTask(UsageTracker owner) {
        this.owner = owner;
    }

    @Override
    public String call() {
        UsageStorage storage = this.owner.storageProvider.get();
        synchronized (storage) {
            // TreeSet sorts and drops repeats, e.g. b, a, b gives "a,b", and no dates give an
            // empty string.
            String id = String.join(",", new TreeSet<>(storage.recordedDates()));
            storage.clear();
            return id;
        }
    }
}
