/*
 * Subclasses merge into one another through mergeTo; formatMap is a static helper that renders a
 * map as text.
 */
package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * A piece of measurement data that merges into another of its kind.
 */
public abstract class MeasurementData {
    public abstract void mergeTo(MeasurementData data);

    /** Writes the map's set values as {key=value, ...}, sorted by key. */
    public static String formatMap(Map<String, Object> map, int depth) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            Object value = entry.getValue();
            // Null, empty strings and Long zero are dropped, but Integer 0 is kept; {b=0L, a=1}
            // prints {a=1}.
            if (value == null || "".equals(value) || Long.valueOf(0).equals(value)) {
                continue;
            }
            // The separator goes only between entries, so an empty or fully skipped map gives {}.
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        return sb.append('}').toString();
    }
}
