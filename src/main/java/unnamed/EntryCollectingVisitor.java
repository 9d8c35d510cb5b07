/*
 * Holds a target set, a filter and the zip file being walked; all three are fixed at construction,
 * while the set itself stays mutable.
 */
package unnamed;

import java.util.Set;
import java.util.zip.ZipFile;

/**
 * Collects the visited entries of one zip file that pass the filter into a set.
 */
public final class EntryCollectingVisitor {
    public final Set entries;
    public final EntryFilter filter;
    public final ZipFile file;

    public EntryCollectingVisitor(Set entries, EntryFilter filter, ZipFile file) {
        this.entries = entries;
        this.filter = filter;
        this.file = file;
    }
}
