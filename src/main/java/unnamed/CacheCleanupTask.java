/*
 * Runnable that does one of two jobs, chosen by type. Type 0 clears a refresh controller's pending
 * request and then refreshes it. Any other type sweeps each directory of a VersionedFileStore: it
 * cleans the directory, drops a stale.tmp marker into the version folder when that version differs
 * from the store's current version, and then cleans each child entry.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class CacheCleanupTask implements Runnable {
    public final int type;
    public final Object target;

    public CacheCleanupTask(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                RefreshController controller = ((RefreshRequest) this.target).controller;
                // Cleared before refresh() so the controller no longer holds this request while it
                // refreshes.
                controller.pendingRequest = null;
                controller.refresh();
                return;
            default:
                VersionedFileStore store = (VersionedFileStore) this.target;
                for (File file : (ArrayList<File>) store.getStoreDirectories()) {
                    // listFiles() returns null for a path that is not a readable directory, so
                    // such entries are skipped.
                    if (file.listFiles() != null) {
                        VersionedFileStore.cleanUp(file);
                        long version = VersionedFileStore.findVersion(file, false);
                        if (store.versionSource.currentVersion() != version) {
                            File marker = new File(new File(file, String.valueOf(version)), "stale.tmp");
                            // A failed marker write is only logged, and the sweep goes on to the
                            // children.
                            try {
                                marker.createNewFile();
                            } catch (IOException e) {
                                VersionedFileStore.logger.log("Could not write staleness marker.");
                            }
                        }
                        // The directory is listed again after the top-level cleanUp and the marker
                        // write, so the children are read from its current contents.
                        for (File child : file.listFiles()) {
                            VersionedFileStore.cleanUp(child);
                        }
                    }
                }
                return;
        }
    }
}
