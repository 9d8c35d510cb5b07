/*
 * Both methods return their input unchanged; @JvmStatic lets Java call them without the object
 * instance.
 */
package unnamed

/** Lost name: prepares the Didomi vendors screen's configured texts for display; they are shown as given. */
object LabelFormatter {
    @JvmStatic
    fun formatTextVendors(text: String): String = text

    @JvmStatic
    fun formatSubTextVendors(text: String): String = text
}
