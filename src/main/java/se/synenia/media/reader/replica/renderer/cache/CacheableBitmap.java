/*
 * Wraps one bitmap for BitmapLruCache with a kilobyte size and a validity check.
 */
package se.synenia.media.reader.replica.renderer.cache;

import android.graphics.Bitmap;

/**
 * A bitmap held by BitmapLruCache. Its size is in kilobytes, the unit of the cache's max size.
 * Once cleared, or once its bitmap is recycled elsewhere, it no longer holds a valid bitmap.
 */
class CacheableBitmap {
    private Bitmap bitmap;

    CacheableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    boolean hasValidBitmap() {
        return bitmap != null && !bitmap.isRecycled();
    }

    int getMemorySize() {
        // Integer division rounds down: a 100 by 100 ARGB_8888 bitmap is 40000 bytes, giving 39;
        // an empty holder weighs 0.
        return bitmap == null ? 0 : bitmap.getByteCount() / 1024;
    }

    void clear() {
        // Drops only the reference; the bitmap itself is not recycled here.
        bitmap = null;
    }
}
