/*
 * A flavour subclass supplies three values: its version code, its version name and its app name.
 */
package se.synenia.media.reader

/**
 * What a flavour of the app tells the reader library about itself. The app module hands one to
 * [FlavorConfigHolder] before the Application's onCreate runs.
 */
abstract class FlavorConfigurationBase {
    abstract val versionCode: Int
    abstract val versionName: String
    abstract val appName: String
}
