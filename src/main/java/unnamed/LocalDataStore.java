/*
 * query looks data up by key, namespace and tag and returns a plain Object.
 */
package unnamed;

/**
 * Measurement's local data.
 */
public interface LocalDataStore {
    Object query(String key, String namespace, String tag);
}
