package se.synenia.media.reader.replica.renderer.cache;

import androidx.collection.LruCache;

/**
 * Internal helper class for RenderCache. see {@link RenderCache}
 */
class BitmapLruCache extends LruCache<String, CacheableBitmap> {


    /**
     * maxSize is in the units returned by sizeOf.
     */
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public void entryRemoved(boolean evicted, String key,
            CacheableBitmap oldValue, CacheableBitmap newValue) {
        // Every removed entry is cleared, whether evicted, replaced or removed by evictAll.
        super.entryRemoved(evicted, key, oldValue, newValue);
        // Call clear on the removed CacheableBitmap.
        oldValue.clear();
    }

    @Override
    public int sizeOf(String key, CacheableBitmap bitmap) {
        // Entries are weighed by their bitmap memory, not counted.
        return bitmap.getMemorySize();
    }

}
