/*
 * Draws a bitmap stretched to the drawable's bounds with bitmap filtering, and reports the
 * bitmap's size as its intrinsic size. Releasing drops the bitmap reference, after which draw does
 * nothing, both intrinsic dimensions report 0 and isReleased returns true.
 */
package se.synenia.media.reader.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import unnamed.RecycleMethods;

public class CustomBitmapDrawable extends Drawable {
    private Bitmap bitmap;
    private final Paint paint = new Paint();
    private final RecycleMethod recycleMethod;

    public CustomBitmapDrawable(Bitmap bitmap, RecycleMethod recycleMethod) {
        this.bitmap = bitmap;
        this.recycleMethod = recycleMethod;
        paint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        final Rect bounds = getBounds();
        // A null source rect means the whole bitmap is scaled into the bounds.
        canvas.drawBitmap(bitmap, null, bounds, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        if (bitmap == null) {
            return 0;
        }
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        if (bitmap == null) {
            return 0;
        }
        return bitmap.getWidth();
    }

    /**
     * Returns null rather than a drawable when there is no bitmap.
     */
    public static CustomBitmapDrawable create(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new CustomBitmapDrawable(bitmap, RecycleMethods.DEFAULT);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int getOpacity() {
        // Opacity depends only on the alpha set through setAlpha.
        return paint.getAlpha() == 255
                ? PixelFormat.OPAQUE
                : PixelFormat.TRANSLUCENT;
    }

    public boolean isReleased() {
        return bitmap == null;
    }

    public void releaseBitmap() {
        bitmap = null;
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    public interface RecycleMethod {
        void recycle(Bitmap bitmap);
    }
}
