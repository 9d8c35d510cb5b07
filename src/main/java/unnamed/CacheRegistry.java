/*
 * Holds an empty generic Cache interface keyed by K with values V.
 */
package unnamed;

/**
 * Holder of the per-key cache type that PurchaseQueryFlows keeps its purchase queries in (lost
 * name).
 */
public final class CacheRegistry {
    public interface Cache<K, V> {
    }
}
