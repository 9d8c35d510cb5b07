/*
 * A read-only shape of the SDK settings that exposes only the language block: the supported tags,
 * a default region for each language, region mappings and one fallback language.
 */
package unnamed

/** Lost name: the Didomi SDK's own settings, with only what the SDK fragments read: its language settings. */
interface SdkConfiguration {
    val languageSettings: LanguageSettings

    /** The languages the SDK has texts for, and how a bare language code maps to a region. */
    interface LanguageSettings {
        val availableLanguages: Set<String>
        val defaultRegions: Map<String, String>
        val regionMappings: Map<String, String>
        val fallbackLanguage: String
    }
}
