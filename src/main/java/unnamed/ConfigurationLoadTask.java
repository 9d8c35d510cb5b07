/*
 * Copies every row a content provider returns into a map, taking column 0 as the key and column 1
 * as the value.
 */
package unnamed;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads every key and value of a flags content provider.
 */
public final class ConfigurationLoadTask {
    public final ContentProviderFlags flags;

    public ConfigurationLoadTask(ContentProviderFlags flags) {
        this.flags = flags;
    }

    public Object load() {
        Cursor cursor = this.flags.resolver.query(this.flags.uri, ContentProviderFlags.PROJECTION_COLUMNS, null, null, null);
        // A null cursor means the provider could not be queried, and it gives null rather than an
        // empty map, so callers can tell the two cases apart.
        if (cursor == null) {
            return null;
        }
        try {
            Map<String, String> values = new HashMap<>();
            while (cursor.moveToNext()) {
                // When two rows share a key, the later row's value replaces the earlier one.
                values.put(cursor.getString(0), cursor.getString(1));
            }
            return values;
        } finally {
            // Runs even when reading throws, so the cursor is always closed.
            cursor.close();
        }
    }
}
