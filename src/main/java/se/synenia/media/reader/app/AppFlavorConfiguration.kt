/*
 * Passes the reader library the app name given at construction, plus this build's version code and
 * version name.
 */
package se.synenia.media.reader.app

import se.synenia.media.reader.FlavorConfigurationBase

/**
 * This flavour's configuration for the reader library, from its BuildConfig and app name.
 */
class AppFlavorConfiguration(override val appName: String) : FlavorConfigurationBase() {
    override val versionCode: Int = BuildConfig.VERSION_CODE
    override val versionName: String = BuildConfig.VERSION_NAME
}
