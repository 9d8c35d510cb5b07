/*
 * Zip callback that gathers entries from one archive. It has the scanner walk the entries with the
 * filter through a collecting visitor, then adds everything gathered into the set given at
 * construction.
 */
package unnamed;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipFile;

public final class ZipEntryCollector implements ZipFileCallback {
    public final ZipScanner zipScanner;
    public final Set collected;
    public final EntryFilter entryFilter;

    public ZipEntryCollector(ZipScanner zipScanner, Set callbacks, EntryFilter entryFilter) {
        this.zipScanner = zipScanner;
        this.collected = callbacks;
        this.entryFilter = entryFilter;
    }

    @Override
    public final void scan(ZipFile file, Set callbacks) throws IOException {
        Set collected = this.collected;
        ZipScanner zipScanner = this.zipScanner;
        EntryFilter entryFilter = this.entryFilter;
        // A fresh local set on each call, merged only after the scan returns, so a scan that
        // throws adds nothing here.
        HashSet entries = new HashSet();
        zipScanner.scanEntries(entryFilter, callbacks, new EntryCollectingVisitor(entries, entryFilter, file));
        collected.addAll(entries);
    }
}
