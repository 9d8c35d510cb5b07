/*
 * Declares two factories that a subclass must implement: SDK settings built from a context, the
 * initialize parameters and device data, and a connectivity helper built from a context.
 */
package unnamed

import android.content.Context
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.ConnectivityHelper

/** Lost name: a Dagger module of the Didomi SDK that provides its settings and its connectivity helper. */
abstract class HelpersModule {
    abstract fun provideSdkSettings(context: Context, parameters: DidomiInitializeParameters, deviceData: DeviceData): SdkSettings

    abstract fun provideConnectivityHelper(context: Context): ConnectivityHelper
}
