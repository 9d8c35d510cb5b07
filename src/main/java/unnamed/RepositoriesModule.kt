/*
 * Abstract provider declarations: one builds the vendor list source from the context, remote file
 * cache, settings, text resolver and config repository, and the other supplies the UI state
 * repository from no inputs.
 */
package unnamed

import android.content.Context

/** Lost name: a Dagger module of the Didomi SDK that provides its translated vendor list source and its UI state. */
internal abstract class RepositoriesModule {
    abstract fun provideVendorListSource(
        context: Context,
        remoteFiles: RemoteFileCache,
        settings: SdkSettings,
        languagesHelper: TextResolver,
        configurationRepository: ConfigRepository,
    ): VendorListSource

    abstract fun provideUiStateRepository(): UiStateRepository
}
