/*
 * The when is exhaustive over TextTransform, so a new constant fails to compile until it is
 * handled here. Uppercasing follows the locale's rules; for example, Turkish maps i to İ.
 */
package unnamed

import java.util.Locale

/** Lost name: the Didomi SDK's text helpers. */
object TextHelper {
    /** The text in the case [transform] asks for, by the rules of [locale]. */
    @JvmStatic
    fun applyTransform(text: String, transform: TextTransform, locale: Locale): String = when (transform) {
        TextTransform.NONE -> text
        TextTransform.UPPER_CASE -> text.uppercase(locale)
    }
}
