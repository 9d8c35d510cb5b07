/*
 * An LRU cache of values keyed by cache keys, bounded by the given size limit.
 */
package unnamed;

import com.bumptech.glide.util.LruCache;

public final class ResultCache extends LruCache<CacheKeys.CacheKey<Object>, Object> {

    public ResultCache(int sizeLimit) {
        super(sizeLimit);
    }
}
