/*
 * Tints an image with one colour for every view state through ImageViewCompat, which works across
 * platform versions.
 */
package unnamed

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/** Lost name: tints the Didomi SDK's icons. */
object ImageTintHelper {
    @JvmStatic
    fun applyTint(imageView: ImageView, iconColor: Int) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(iconColor))
    }
}
