/*
 * Gives static read access to a raw, untyped map field that may still be null, so callers check it
 * before use.
 */
package unnamed;

import java.util.Map;

/**
 * Holder of a stored map that may not be set yet, read by MapOrEmptyProvider (lost name).
 */
public abstract class StoredValuesSource {
    public Map storedMap;

    public static Map readStoredMap(StoredValuesSource source) {
        return source.storedMap;
    }
}
