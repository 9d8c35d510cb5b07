/*
 * DEFAULT adapts Bitmap::recycle to RecycleMethod, so applying it recycles the given bitmap, and
 * one shared instance is reused.
 */
package unnamed;

import android.graphics.Bitmap;

import se.synenia.media.reader.drawable.CustomBitmapDrawable;

/**
 * The recycle method CustomBitmapDrawable.create gives its drawables: the bitmap's own recycle.
 */
public final class RecycleMethods {
    public static final CustomBitmapDrawable.RecycleMethod DEFAULT = Bitmap::recycle;

    private RecycleMethods() {
    }
}
