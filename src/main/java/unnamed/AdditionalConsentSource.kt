package unnamed

import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.Log
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdditionalConsentSource @Inject constructor(
    private val configurationRepository: ConfigRepository,

    private val resourcesHelper: ResourcesHelper,
    initializeParameters: DidomiInitializeParameters,
) : TextResolver {

    /**
     * These are declared above the init block, so they are assigned before chooseLanguage reads
     * them; Kotlin runs initializers in declaration order.
     */
    private val languageRegions: Map<String, String> =
        configurationRepository.sdkConfiguration.languageSettings.defaultRegions
    private val regionNames: Map<String, String> =
        configurationRepository.sdkConfiguration.languageSettings.regionMappings

    val defaultLanguage: String by lazy {
        configurationRepository.appConfiguration.languages.defaultLanguage
    }

    val languageTag: String
        get() = languageTagOf(locale)

    val enabledLanguages: Set<String> by lazy {
        val languageTags = configurationRepository.appConfiguration.languages.enabled
            .map { code ->
                val region = languageRegions[code]
                // For example "en" with default region "GB" becomes "en-GB"; a code with no or an
                // empty region stays as is.
                if (region.isNullOrEmpty()) code else "$code-$region"
            }
            .toSet()
        val availableLanguages = configurationRepository.sdkConfiguration.languageSettings.availableLanguages
        // A tag survives only if it is listed as available, so "en-GB" is dropped when only "en"
        // is listed.
        languageTags.filter { tag -> tag in availableLanguages }.toSet()
    }

    /**
     * This is declared above the init block, so chooseLanguage's assignment is not overwritten
     * afterwards by this default.
     */
    private var locale = Locale.getDefault()

    /**
     * The local consolidated texts
     */
    private lateinit var consolidatedTexts: LinkedHashMap<String, Map<String, String>>

    private lateinit var distributedTexts: LinkedHashMap<String, Map<String, String>>

    private lateinit var textsConfiguration: Map<String, Map<String, String>>

    private lateinit var macros: Map<String, String>

    private lateinit var languageCode: String

    /***
     * Initialize the texts with a given language code
     */
    init {
        // Order matters: chooseLanguage sets the locale and language code, then loadTexts fills
        // the lateinit maps that getText reads, and only then can an explicit language be applied.
        chooseLanguage()
        loadTexts()
        // Apply the language code passed at initialization, if any
        initializeParameters.languageCode?.let { setLanguage(it) }
    }

    /**
     * Get a text localized for the current language code
     */
    fun getText(
        key: String,
        transform: TextTransform = TextTransform.NONE,
        macros: Map<String, String>? = null
    ): String {
        // Obtain the string for the language code
        val text = getTextsForKey(key)?.get(languageTag).apply(mergeMacros(macros), transform)
        // Fallback order: exact tag, bare language (only when the tag carries the default region),
        // default language, resources for the tag, resources for the default language, and finally
        // the key itself.
        if (text.isNullOrBlank()) {
            if (hasDefaultRegion()) {
                // For example "fr-FR" gives "fr".
                val languageCode = languageTag.split("-")[0]
                getTextsForKey(key)?.get(languageCode).apply(mergeMacros(macros), transform)
                    ?.let {
                        if (it.isNotBlank()) {
                            return it
                        }
                    }
            }
        } else {
            return text
        }
        // If we have a missing text, let's try with the default language
        getTextsForKey(key)?.get(defaultLanguage).apply(mergeMacros(macros), transform)
            ?.let { defaultText ->
                if (defaultText.isNotBlank()) {
                    return defaultText
                }
            }

        // Check if we have in the resources bundle any translation and use it if available
        getTextFromResources(key, transform, macros, languageTag)?.let { resourcesText ->
            if (resourcesText.isNotBlank()) {
                return resourcesText
            }
        }

        getTextFromResources(key, transform, macros, defaultLanguage)?.let { defaultResourcesText ->
            if (defaultResourcesText.isNotBlank()) {
                return defaultResourcesText
            }
        }

        // We don't have a text for this key, so the key itself is returned
        return key
    }

    fun getTextFromResources(
        key: String?,
        transform: TextTransform = TextTransform.NONE,
        macros: Map<String, String>? = null,
        locale: String = languageTag,
    ): String {
        // A null or blank key gives "", not the key.
        if (key.isNullOrBlank()) {
            return ""
        }
        var text: String = key
        // The resources locale is switched only when the tag differs, comparing without case and
        // after normalizing separators to "-". The switch stays in effect after this call returns.
        if (locale.isNotBlank() && !resourcesHelper.languageTag.isNullOrBlank() && (
                    locale.equals(resourcesHelper.languageTag, ignoreCase = true) ||
                    locale.replace(RegexPatterns.SEPARATOR_PATTERN, "-").equals(
                        resourcesHelper.languageTag!!.replace(
                            RegexPatterns.SEPARATOR_PATTERN,
                            "-"
                        ),
                        ignoreCase = true
                    )
                    )
        ) {
            // Don't change the locale
        } else {
            resourcesHelper.updateLocale(locale)
        }
        // For example key "notice.content.title" looks up "didomi_notice.content.title".
        val resourceKey = "didomi_%s".format(key)
        val id = getResourceId(resourcesHelper.context, resourceKey, "string")
        // Only a positive id is looked up; otherwise the key is returned unchanged.
        val translation = if (id > 0)
            resourcesHelper.resources.getString(id)
        else
            null
        if (translation != null) {
            // A blank resource string yields "" here, replacing the key.
            translation.apply(mergeMacros(macros), transform)?.let { text = it }
        }
        return text
    }

    /**
     * Try to find a text value for the current language code or the trimmed one.
     * For example, if `languageTag` is "en-GB" with "GB" being the default region of "en",
     * but "en-GB" is missing and "en" is not, "en" will be used.
     */
    fun findTextForLocale(translations: Map<String, String>?): String? {
        // Obtain the string for the language code
        translations?.get(languageTag)?.let {
            return it
        }

        // If we have a missing text, let's try with the language code
        if (hasDefaultRegion()) {
            val languageCode = languageTag.split("-")[0]
            // Missing the bare code yields null, like missing both.
            return translations?.get(languageCode)?.let {
                return it
            }
        }

        return null
    }

    fun getTextWithFallback(translations: Map<String, String>?, key: String, transform: TextTransform = TextTransform.NONE): String {
        // Only the stored macros are used. A blank translation becomes "" and is returned; only a
        // missing one goes to resources.
        return findTextForLocale(translations).apply(macros, transform)
            ?: getTextFromResources(key, transform, null, languageTag)
    }

    /**
     * Get the text for the current language from the given translations, without macros
     */
    fun getTranslation(translations: Map<String, String>?, transform: TextTransform = TextTransform.NONE): String {
        // No macros are applied, and a missing translation gives "".
        return findTextForLocale(translations)?.let { TextHelper.applyTransform(it, transform, locale) } ?: ""
    }

    /**
     * Apply the text transformations to the current string
     */
    fun String?.apply(macros: Map<String, String>, transform: TextTransform): String? {
        // Null stays null so callers can fall back; blank becomes "" and skips macros.
        if (this == null) {
            return null
        }

        if (this.isBlank()) {
            return ""
        }

        var result: String = this


        // Apply the macros from the UI or the config if available
        macros.forEach { (macro, value) ->
            if (!value.isNullOrBlank()) {
                // "%macro" is replaced before the bare macro, otherwise "%{websiteName}" would
                // keep its "%". Macros with blank values are skipped, leaving the placeholder in
                // the text.
                result = result
                    .replace("%$macro", value, ignoreCase = false)
                    .replace(macro, value, ignoreCase = false)
            }
        }

        return TextHelper.applyTransform(result, transform, locale)
    }

    /**
     * Merge the local macros with the argument ones
     */
    fun mergeMacros(macros: Map<String, String>?): Map<String, String> {
        // Argument macros override the stored ones on the same key.
        val currentMacros = this.macros.toMutableMap()
        if (!macros.isNullOrEmpty()) {
            currentMacros.putAll(macros)
        }
        return currentMacros
    }

    /**
     * Get the translations for a given key
     */
    fun getTextsForKey(key: String): Map<String, String>? {
        // Throws if loadTexts has not run yet; the init block ensures it has.
        return consolidatedTexts[key]
    }

    /**
     * Sets the language code manually
     */
    fun setLanguageCode(languageCode: String) {
        locale = localeFromTag(languageCode)
        this.languageCode = languageCode
    }

    /**
     * Try to set the language and return if it was successful
     */
    fun setLanguage(languageCode: String): SetLanguageResult {
        if (!languageCode.matches(RegexPatterns.IGNORE_CASE_PATTERN)) {
            Log.e("Error, language '$languageCode' doesn't fit the requested format")
            return SetLanguageResult.InvalidCode
        }

        val supportedLocaleTags = enabledLanguages
        val languageLocaleTag = findSupportedLanguage(
            supportedLocaleTags,
            configurationRepository.sdkConfiguration.languageSettings.defaultRegions,
            configurationRepository.sdkConfiguration.languageSettings.regionMappings,
            localeFromTag(languageCode)
        ) ?: ""

        // Check if the language is in the languages
        if (!languageLocaleTag.matches(RegexPatterns.IGNORE_CASE_PATTERN)) {
            Log.e("Error, language '$languageCode' is not supported or not enabled.")
            return SetLanguageResult.NotEnabled
        }

        // If switching fails, the language is re-chosen from the device locale and texts reloaded,
        // so state is not left half-set.
        try {
            // Update the language code
            setLanguageCode(languageLocaleTag)

            // Load the new texts
            loadTexts()
        } catch (ex: Exception) {
            Log.e("Error, language '$languageLocaleTag' is not supported.")
            chooseLanguage()
            loadTexts()
            return SetLanguageResult.NotEnabled
        }

        return SetLanguageResult.Success
    }

    /**
     * Fill the internal localized and consolidated text collections
     */
    fun loadTexts() {
        // Insertion order is kept for the distributed keys.
        val textMap = LinkedHashMap<String, Map<String, String>>()
        val preferencesContent = configurationRepository.appConfiguration.preferences.content
        textMap.putAll(
            mapOf(
                "preferences.content.agreeToAll" to (preferencesContent.agreeToAll ?: mapOf()),
                "preferences.content.disagreeToAll" to (preferencesContent.disagreeToAll ?: mapOf()),
                "preferences.content.save" to (preferencesContent.save ?: mapOf()),
                "preferences.content.text" to (preferencesContent.text ?: mapOf()),
                "preferences.content.title" to (preferencesContent.title ?: mapOf()),
                "preferences.content.textVendors" to (preferencesContent.textVendors ?: mapOf()),
                "preferences.content.subTextVendors" to (preferencesContent.subTextVendors
                    ?: mapOf())
            )
        )
        val noticeContent = configurationRepository.appConfiguration.notice.content
        textMap.putAll(
            mapOf(
                "notice.content.notice" to noticeContent.notice,
                "notice.content.dismiss" to noticeContent.dismiss,
                "notice.content.learnMore" to noticeContent.learnMore
            )
        )
        distributedTexts = textMap

        textsConfiguration = configurationRepository.appConfiguration.texts

        // Combine distributed and configured texts
        consolidatedTexts = distributedTexts.toMutableMap() as LinkedHashMap<String, Map<String, String>>
        // Configured texts override distributed ones with the same key.
        consolidatedTexts.putAll(textsConfiguration)

        // Finally we have our macros
        val app = configurationRepository.appConfiguration.app
        // Rebuilt on every load, so they follow the current configuration.
        macros = mapOf(
            "{privacyPolicyURL}" to app.privacyPolicyUrl,
            "{websiteName}" to app.name,
            "\"{website_name}\"" to app.name,
        )
    }

    /***
     * Initialize the language when Didomi is initialized or the current
     * language was not supported.
     */
    fun chooseLanguage() {
        // The device locale is used, not a language set earlier with setLanguage.
        val currentLocale = Locale.getDefault()
        val supportedLanguages = enabledLanguages
        val defaultLanguageSet = defaultLanguage in supportedLanguages

        // Try to find a supported language code from the current locale
        val languageLocaleTag = findSupportedLanguage(
            supportedLanguages,
            languageRegions,
            regionNames,
            currentLocale
        ) ?: ""
        // Order: matched device locale, default language, first enabled language, then the SDK
        // fallback language.
        if (languageLocaleTag.matches(RegexPatterns.IGNORE_CASE_PATTERN)) {
            setLanguageCode(languageLocaleTag)
        } else if (defaultLanguageSet) {
            setLanguageCode(defaultLanguage)
        } else if (supportedLanguages.isNotEmpty()) {
            // Let's fall back to the first one available in the config
            setLanguageCode(supportedLanguages.first())
        } else {
            // Let's fall back to the fallback language of the SDK configuration
            setLanguageCode(configurationRepository.sdkConfiguration.languageSettings.fallbackLanguage)
        }
    }

    /**
     * True only for a tag equal to code plus its default region, for example "en-GB" when "en"
     * maps to "GB"; a bare "en" gives false.
     */
    fun hasDefaultRegion(): Boolean {
        val languageCode = languageTag.split("-")[0]
        return languageTag == languageCode + "-" + languageRegions[languageCode]
    }

    // The languages helper under the names the SDK's screens and models call it by.

    override fun getTexts(): String = languageTag

    override val selectedLanguage: String
        get() = languageTag

    override fun get(key: String, transform: TextTransform): String = getText(key, transform, null)

    override fun getText(key: String, transform: TextTransform, macros: Map<String, String>?, language: String?): String =
        getText(key, transform, macros)

    override fun getString(key: String, transform: TextTransform, macros: Map<String, String>?): String =
        getText(key, transform, macros)

    override fun text(key: String, transform: TextTransform): String = getText(key, transform, null)

    override fun textWithParams(saveAndClose: Boolean, itemType: String): String =
        getText(if (saveAndClose) "save_and_close" else itemType, TextTransform.NONE, null)

    override fun translate(key: String, transform: TextTransform, parameters: Map<String, String>?): String =
        getText(key, transform, parameters)

    override fun translateWithCase(translations: Map<String, String>?, key: String, stringCase: TextTransform): String =
        getTextWithFallback(translations, key, stringCase)

    override fun translateWithFallback(translations: Map<String, String>?, key: String, transform: TextTransform): String =
        getTextWithFallback(translations, key, transform)

    override fun resolve(key: String, transform: TextTransform, replacements: Map<String, String>?): String =
        getText(key, transform, replacements)

    override fun resolve(translations: Map<String, String>): String = getTranslation(translations, TextTransform.NONE)

    override fun resolveText(key: String): String = getText(key, TextTransform.NONE, null)

    override fun resolveTranslations(translations: Map<String, String>?): String =
        getTranslation(translations, TextTransform.NONE)

    override fun getTranslation(key: String, transform: TextTransform): String = getText(key, transform, null)

    override fun getTranslation(translations: Map<String, String>?): String = getTranslation(translations, TextTransform.NONE)

    override fun getFormattedTranslation(key: String, transform: TextTransform): String = getText(key, transform, null)

    override fun getLocalizedText(translations: Map<String, String>?, key: String?): String? =
        findTextForLocale(translations) ?: key

    override fun getWithKey(translations: Map<String, String>?, key: String): String =
        getTextWithFallback(translations, key, TextTransform.NONE)

    override fun getTextFromMap(translations: Map<String, String>?, transform: TextTransform): String =
        getTranslation(translations, transform)

    override fun getTextOrDefault(translations: Map<String, String>?, key: String, transform: TextTransform): String =
        getTextWithFallback(translations, key, transform)
}

