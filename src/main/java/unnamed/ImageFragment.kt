/*
 * Adds a nullable image view field, so readers must handle its absence.
 */
package unnamed

import android.widget.ImageView

/** Lost name: a Didomi SDK screen showing an image it loads. */
abstract class ImageFragment : BaseConsentFragment() {
    var imageView: ImageView? = null
}
