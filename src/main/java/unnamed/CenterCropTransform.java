/*
 * Glide bitmap transformation that scales an image until it covers the requested size, then crops
 * the overflow equally from both sides. All instances compare equal and share one fixed hash. The
 * disk cache key is built from a constant identifier, so results cached by one instance are reused
 * by any other.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.security.MessageDigest;

public final class CenterCropTransform extends BitmapTransformation {
    /**
     * Identifier bytes fed to the cache-key digest. Changing them would invalidate every existing
     * cached result.
     */
    public static final byte[] CENTER_CROP_ID = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);
    @Override
    public final boolean equals(final Object o) {
        return o instanceof CenterCropTransform;
    }

    @Override
    public final Bitmap transform(final BitmapPool pool, Bitmap bitmap, final int outWidth, final int outHeight) {
        Paint defaultPaint = TransformationUtils.DEFAULT_PAINT;
        // A bitmap that already has the target size is returned as is, with no pooled copy and no
        // matrix work.
        if (bitmap.getWidth() != outWidth || bitmap.getHeight() != outHeight) {
            Matrix matrix = new Matrix();
            float dx = 0.0F;
            float scale;
            float dy;
            // Scale to fill the target, then center the overflow.
            if (bitmap.getWidth() * outHeight > bitmap.getHeight() * outWidth) {
                // Reached when the source is relatively wider than the target; the comparison
                // cross-multiplies to avoid division. Height decides the scale and the extra width
                // is split. Example: 200x100 into 100x100 gives 200*100 > 100*100, scale 1.0 and
                // dx = (100 - 200) * 0.5 = -50, shifting left by 50.
                scale = (float) outHeight / bitmap.getHeight();
                dx = (outWidth - bitmap.getWidth() * scale) * 0.5F;
                dy = 0.0F;
            } else {
                // The source is taller or has the same aspect ratio: width decides the scale, the
                // extra height is centered, and dx stays 0.
                scale = (float) outWidth / bitmap.getWidth();
                dy = (outHeight - bitmap.getHeight() * scale) * 0.5F;
            }
            matrix.setScale(scale, scale);
            // Offsets are rounded to whole pixels by adding 0.5 and truncating toward zero; for
            // example, dx = -50.3 gives (int)(-49.8) = -49.
            matrix.postTranslate((int) (dx + 0.5F), (int) (dy + 0.5F));
            // The output bitmap comes from the pool using the source's non-null config, and the
            // source's alpha flag is copied so a reused bitmap keeps the right transparency.
            Bitmap result = pool.get(outWidth, outHeight, TransformationUtils.getNonNullConfig(bitmap));
            result.setHasAlpha(bitmap.hasAlpha());
            TransformationUtils.applyMatrix(bitmap, result, matrix);
            bitmap = result;
        }
        return bitmap;
    }

    @Override
    public final int hashCode() {
        return -599754482;
    }

    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
        messageDigest.update(CENTER_CROP_ID);
    }
}
