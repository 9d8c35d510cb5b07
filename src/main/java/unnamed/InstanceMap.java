package unnamed;

import java.util.HashMap;

/**
 * Instances kept per key under their owner's lock.
 */
public final class InstanceMap<K, V> extends HashMap<K, V> {
}
