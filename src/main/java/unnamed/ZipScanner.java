/*
 * Walks the entries an EntryFilter accepts into a visitor and lets I/O failures propagate.
 */
package unnamed;

import java.io.IOException;
import java.util.Set;

/**
 * Visits the entries of zip files that pass a filter.
 */
public interface ZipScanner {
    void scanEntries(EntryFilter filter, Set callbacks, EntryCollectingVisitor visitor) throws IOException;
}
