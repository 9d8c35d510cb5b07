/*
 * Declares three abstract providers, for a Context, SharedPreferences and a LanguageReceiver.
 * StorageFactory's kind 0 calls provideSharedPreferences on it.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import io.didomi.sdk.LanguageReceiver

/** Lost name: a Dagger module of the Didomi SDK that provides the app's context, preferences and language receiver. */
abstract class SdkModule {
    abstract fun provideContext(): Context

    abstract fun provideSharedPreferences(): SharedPreferences

    abstract fun provideLanguageReceiver(): LanguageReceiver
}
