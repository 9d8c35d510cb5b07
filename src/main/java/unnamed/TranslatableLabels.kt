/*
 * locale is recomputed on every read by parsing getTexts as a BCP 47 language tag.
 */
package unnamed

import java.util.Locale

/** Lost name: the base of the Didomi SDK's labels, in the languages helper's language. */
open class TranslatableLabels(@JvmField val languagesHelper: TextResolver) {
    val locale: Locale
        get() = Locale.forLanguageTag(languagesHelper.getTexts())
}
