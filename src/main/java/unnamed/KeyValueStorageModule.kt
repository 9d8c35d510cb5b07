/*
 * Declares an abstract provider method that builds a ConfigRepository from the context, SDK
 * settings, device data, init parameters and remote file cache.
 */
package unnamed

import android.content.Context
import io.didomi.sdk.DidomiInitializeParameters

/** Lost name: a Dagger module of the Didomi SDK that provides its configuration repository. */
internal abstract class KeyValueStorageModule {
    abstract fun provideConfigRepository(
        context: Context,
        settings: SdkSettings,
        deviceData: DeviceData,
        parameters: DidomiInitializeParameters,
        remoteFiles: RemoteFileCache,
    ): ConfigRepository
}
