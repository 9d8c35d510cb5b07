package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * Map helpers and the channels' marker values.
 */
public class CollectionUtilsKt {
    public static final Symbol OFFER_FAILED = new Symbol("OFFER_FAILED");
    public static final Symbol RETRY_OFFER = new Symbol("RETRY_OFFER");

    public static int mapCapacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }

    public static Map singletonMap(Pair pair) {
        return Collections.singletonMap(pair.first, pair.second);
    }

    public static Map singleEntryMap(Map map) {
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        return Collections.singletonMap(entry.getKey(), entry.getValue());
    }
}
