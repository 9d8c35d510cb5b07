/*
 * Map that also exposes a backing object through getBacking.
 */
package unnamed;

import java.util.Map;

public interface KeyValueMap<K, V> extends Map<K, V>, CollectionMarker {


    Object getBacking();

}
