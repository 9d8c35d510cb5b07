/*
 * A static HashMap that starts empty here, so lookup returns null until entries are added.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a measurement event name to its public name; unmapped names give null.
 */
public final class EventNameMapping {
    public static final Map<String, String> names = new HashMap<>();

    private EventNameMapping() {
    }

    public static String lookup(String name) {
        return names.get(name);
    }
}
