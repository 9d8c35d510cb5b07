/*
 * A parcelable processing entry with a required name and two optional description texts.
 */
package unnamed

import android.os.Parcelable

/** Lost name: a data processing the Didomi SDK shows (a custom vendor's additional processing), passed to its screens. */
interface DataProcessing : Parcelable, LinkInfo {
    val name: String
    val description: String?
    val descriptionLegal: String?
}
