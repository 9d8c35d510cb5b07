/*
 * Manages directories whose children are named by version number. findVersion keeps the largest
 * child name that parses as a long, and cleanUp deletes, depth first, each child directory holding
 * a stale.tmp file. Subclasses supply the directories and a versionSource, and the static helpers
 * share only the logger.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * Directories of files kept per version: each holds one subdirectory per version, and one marked
 * with a stale.tmp file is removed.
 */
public abstract class VersionedFileStore {
    public static final InstallLogger logger = new InstallLogger("FileStorage");
    public VersionSource versionSource;

    public interface VersionSource {
        long currentVersion();
    }

    public abstract ArrayList getStoreDirectories();

    /** Deletes the directory's version subdirectories that hold a stale.tmp marker. */
    public static void cleanUp(File directory) {
        File[] children = directory.listFiles();
        // listFiles gives null when the path is not a readable directory, which leaves nothing to
        // clean.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory() && new File(child, "stale.tmp").exists()) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A failed delete is logged rather than thrown, so the sweep goes on with the next file.
        if (!file.delete()) {
            logger.log("Could not delete " + file);
        }
    }

    /** The highest version among the directory's numeric subdirectories, or -1. */
    public static long findVersion(File directory, boolean ignored) {
        long version = -1;
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                try {
                    // Children named 3, 12 and tmp give 12, because tmp throws and is passed over.
                    version = Math.max(version, Long.parseLong(child.getName()));
                } catch (NumberFormatException e) {
                    // not a version directory
                }
            }
        }
        return version;
    }
}
