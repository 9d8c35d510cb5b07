package se.synenia.media.reader.replica.renderer.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.Objects;

/**
 * Singleton class for keeping track of recently rendered areas of a page.
 * When the cache grows beyond its size, the least recently used bitmap is evicted.
 * Cached bitmaps are looked up by page id and render area.
 */
@SuppressWarnings({"PMD.DataClass", "PMD.AccessorClassGeneration"})
public class RenderCache {
    /** Single accessor for this instance. */
    public static final RenderCache instance = new RenderCache();
    // Null until init() runs; every other method needs init() first.
    private BitmapLruCache memoryCache;

    /**
     * Sets up the memory cache based on the device's large memory class.
     */
    public void init(Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // The large memory class is in megabytes, so cacheSize is in kilobytes; e.g. 256 MB gives
        // 1024 * 256 / 8 = 32768.
        final int memClass = activityManager.getLargeMemoryClass();

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = 1024 * memClass / 8;
        memoryCache = new BitmapLruCache(cacheSize);
    }

    private String getKey(String pageId, RectF area) {
        // The key is only a hash of page id and area, so two different tiles whose hashes collide
        // share an entry.
        return String.valueOf(Objects.hash(pageId, area));
    }

    private String getKey(TileCacheObject tileCacheObj) {
        return getKey(tileCacheObj.getPageId(), tileCacheObj.getRenderArea());
    }

    private Bitmap getBitmapFromMemCache(String key) {
        CacheableBitmap bitmap = memoryCache.get(key);
        if (bitmap != null && bitmap.hasValidBitmap()) {
            return bitmap.getBitmap();
        }
        return null;
    }

    /**
     * Clear the cache.
     */
    public void clear() {
        memoryCache.evictAll();
    }

    /**
     * Add a Tile to the cache.
     */
    public void add(TileCacheObject tile) {
        String key = getKey(tile);
        // An existing valid entry is kept and the new bitmap is not cached.
        if (getBitmapFromMemCache(key) == null) {
            CacheableBitmap cacheableBitmap = new CacheableBitmap(tile.getBitmap());
            memoryCache.put(key, cacheableBitmap);
        }
    }

    /**
     * Find a tile area in the cache.
     * @param pageId Id of the page the tile belongs to
     * @param area The tile area to load
     * @return bitmap the rendered bitmap or null
     */
    public Bitmap find(String pageId, RectF area) {
        return getBitmapFromMemCache(getKey(pageId, area));
    }
}
