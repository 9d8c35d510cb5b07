/*
 * Reading flavorConfig before it is set throws UninitializedPropertyAccessException, so check
 * configSet first.
 */
package se.synenia.media.reader

/**
 * Holds the flavour configuration the app module sets first, before SyneniaReaderApplication's
 * onCreate checks [configSet].
 */
object FlavorConfigHolder {
    lateinit var flavorConfig: FlavorConfigurationBase

    val configSet: Boolean
        get() = ::flavorConfig.isInitialized
}
