/*
 * Holds two statics: one shared default entry and a mutable map from each visibility to an
 * Integer.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The visibilities that can be compared, in order. */
public final class VisibilityRegistry {
    public static final Entry defaultEntry = new Entry();
    public static final Map<Visibility, Integer> ordering = new HashMap<>();

    public static final class Entry {
    }
}
