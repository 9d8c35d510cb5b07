/*
 * Provider that builds a settings value on every get() call. It takes one Context, one set of
 * initialize parameters and one DeviceData, each from its own provider, and hands them to
 * HelpersModule.provideSdkSettings.
 */
package unnamed;

import android.content.Context;
import io.didomi.sdk.DidomiInitializeParameters;
import javax.inject.Provider;

/** Lost name: provides the Didomi SDK's settings from its module. */
public final class SdkSettingsFactory implements Provider {
    public final HelpersModule module;
    public final Provider<Context> contextProvider;
    public final Provider<DidomiInitializeParameters> parametersProvider;
    public final Provider<DeviceData> deviceProvider;

    public SdkSettingsFactory(HelpersModule module, Provider<Context> contextProvider,
            Provider<DidomiInitializeParameters> parametersProvider, Provider<DeviceData> deviceProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.parametersProvider = parametersProvider;
        this.deviceProvider = deviceProvider;
    }

    @Override
    public final Object get() {
        // Nothing is cached here, so each get() asks all three providers again, in argument order,
        // and calls the module anew. The raw Provider type leaves casting to the caller.
        return this.module.provideSdkSettings(this.contextProvider.get(), this.parametersProvider.get(), this.deviceProvider.get());
    }
}
