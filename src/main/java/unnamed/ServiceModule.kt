/*
 * Abstract module exposing initialize parameters, device data and a UserStateProvider factory,
 * which StateFactory kind 0 calls.
 */
package unnamed

import io.didomi.sdk.DidomiInitializeParameters

/**
 * Lost name: a Dagger module of the Didomi SDK that holds its user agent provider, its initialize parameters and
 * device data, and provides its organization user holder.
 */
internal abstract class ServiceModule {
    /**
     * Must be assigned before its first read, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userAgentProvider: UserAgentProvider

    abstract val initializeParameters: DidomiInitializeParameters

    abstract val deviceData: DeviceData

    abstract fun provideUserStateProvider(): UserStateProvider
}
