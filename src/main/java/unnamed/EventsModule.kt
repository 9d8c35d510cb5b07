/*
 * Declares two provisions: a UI provider built from settings and configuration, and the user
 * choices provider.
 */
package unnamed

/** Lost name: a Dagger module of the Didomi SDK that provides its UI provider and the user's choices. */
abstract class EventsModule {
    abstract fun provideUiProvider(settings: SdkSettings, configurationRepository: ConfigRepository): UiProvider

    abstract fun provideUserChoicesInfoProvider(): UserChoicesInfoProvider
}
