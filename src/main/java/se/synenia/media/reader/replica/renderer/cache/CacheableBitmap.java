package se.synenia.media.reader.replica.renderer.cache;

import android.graphics.Bitmap;

/**
 * A bitmap held by the RenderCache; recycled when the cache drops it.
 */
class CacheableBitmap {

    private Bitmap bitmap;

    CacheableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public synchronized Bitmap getBitmap() {
        return bitmap;
    }

    public synchronized boolean hasValidBitmap() {
        return bitmap != null && !bitmap.isRecycled();
    }

    /** Size in kilobytes, the unit of the cache size set in RenderCache.init. */
    public synchronized int getMemorySize() {
        return bitmap == null ? 0 : Math.max(1, bitmap.getByteCount() / 1024);
    }

    public synchronized void clear() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
