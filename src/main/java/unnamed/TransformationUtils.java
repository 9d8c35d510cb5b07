/*
 * Draws one bitmap into another through a matrix, with a shared paint that dithers and filters
 * when scaling.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Bitmap drawing helpers of CenterCropTransform (lost name; Glide keeps its own private).
 */
public final class TransformationUtils {
    public static final Paint DEFAULT_PAINT = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    public static Bitmap.Config getNonNullConfig(Bitmap bitmap) {
        // getConfig can return null for some bitmaps; ARGB_8888 is the fallback then.
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    public static void applyMatrix(Bitmap in, Bitmap out, Matrix matrix) {
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(in, matrix, DEFAULT_PAINT);
        // Detaching afterwards leaves the canvas holding no reference to out.
        canvas.setBitmap(null);
    }
}
