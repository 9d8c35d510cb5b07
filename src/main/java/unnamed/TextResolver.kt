/*
 * Declares many lookups of translated text, by key or by a map of translations. Most take an
 * optional case transform, and some take optional replacement values. Default arguments on an
 * interface apply at the call site, so implementations cannot change them and Java callers must
 * pass every argument.
 */
package unnamed

/**
 * Lost name: the Didomi SDK's texts in the user's language (its languages helper), with the members the SDK
 * fragments call, under the names each of them uses. AdditionalConsentSource is the helper.
 */
interface TextResolver {
    /** The language tag the texts are in. */
    fun getTexts(): String

    /** The language tag the texts are in. */
    val selectedLanguage: String

    fun get(key: String, transform: TextTransform = TextTransform.NONE): String

    /**
     * Only getText also accepts an explicit language.
     */
    fun getText(key: String, transform: TextTransform = TextTransform.NONE, macros: Map<String, String>? = null, language: String? = null): String

    fun getString(key: String, transform: TextTransform = TextTransform.NONE, macros: Map<String, String>? = null): String

    fun text(key: String, transform: TextTransform = TextTransform.NONE): String

    fun textWithParams(saveAndClose: Boolean, itemType: String): String

    fun translate(key: String, transform: TextTransform = TextTransform.NONE, parameters: Map<String, String>? = null): String

    fun translateWithCase(translations: Map<String, String>?, key: String, stringCase: TextTransform = TextTransform.NONE): String

    fun translateWithFallback(translations: Map<String, String>?, key: String, transform: TextTransform = TextTransform.NONE): String

    fun resolve(key: String, transform: TextTransform = TextTransform.NONE, replacements: Map<String, String>? = null): String

    /**
     * resolve is overloaded: one form takes a key with a transform and replacements, the other
     * takes just a translations map.
     */
    fun resolve(translations: Map<String, String>): String

    fun resolveText(key: String): String

    /**
     * Several map-based lookups accept a null translations map but still promise a non-null
     * string.
     */
    fun resolveTranslations(translations: Map<String, String>?): String

    fun getTranslation(key: String, transform: TextTransform = TextTransform.NONE): String

    fun getTranslation(translations: Map<String, String>?): String

    fun getFormattedTranslation(key: String, transform: TextTransform = TextTransform.NONE): String

    /**
     * The only member whose key may be null and whose result may be null, so callers must check
     * the result.
     */
    fun getLocalizedText(translations: Map<String, String>?, key: String?): String?

    fun getWithKey(translations: Map<String, String>?, key: String): String

    fun getTextFromMap(translations: Map<String, String>?, transform: TextTransform = TextTransform.NONE): String

    fun getTextOrDefault(translations: Map<String, String>?, key: String, transform: TextTransform = TextTransform.NONE): String
}
