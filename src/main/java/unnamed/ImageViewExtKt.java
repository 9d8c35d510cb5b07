/*
 * Tints an ImageView with one color in SRC_IN mode, which keeps the image's alpha shape and
 * replaces its colors.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;

public final class ImageViewExtKt {
    public static final void setTint(@NotNull ImageView imageView, int color) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // API 29 and later use a BlendMode filter. Older versions use the PorterDuff mode overload
        // of setColorFilter.
        if (Build.VERSION.SDK_INT >= 29) {
            imageView.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
        } else {
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
