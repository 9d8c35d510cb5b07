/*
 * Empty generic key class; with no equals of its own, keys compare by identity.
 */
package unnamed;

/**
 * Holder of the key type under which a ResultCache stores its entries (lost name).
 */
public final class CacheKeys {
    public static final class CacheKey<T> {
    }
}
