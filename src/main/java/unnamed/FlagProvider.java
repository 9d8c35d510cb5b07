/*
 * Looks up flag values by name as untyped objects; current parses a fixed content URI on every
 * call rather than caching it.
 */
package unnamed;

import android.net.Uri;

/**
 * Gives the raw values of measurement flags by name.
 */
public interface FlagProvider {
    Object getFlag(String name);

    /** The content provider address of the measurement flags. */
    static Uri current() {
        return Uri.parse("content://com.google.android.gms.phenotype/com.google.android.gms.measurement");
    }
}
