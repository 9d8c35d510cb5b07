/*
 * Each get builds a new AdditionalConsentSource, asking each dependency's provider at that moment.
 * Nothing is cached here, and every call gets whatever each provider returns then.
 */
package unnamed;

import javax.inject.Provider;
import io.didomi.sdk.DidomiInitializeParameters;

/** Lost name: builds the Didomi SDK's languages helper. */
public final class TextResolverFactory implements Provider {
    public final Provider<ConfigRepository> configurationProvider;
    public final Provider<ResourcesHelper> resourcesProvider;
    public final Provider<DidomiInitializeParameters> parametersProvider;

    public TextResolverFactory(Provider<ConfigRepository> configurationProvider, Provider<ResourcesHelper> resourcesProvider, Provider<DidomiInitializeParameters> parametersProvider) {
        this.configurationProvider = configurationProvider;
        this.resourcesProvider = resourcesProvider;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public final Object get() {
        // The raw Provider type makes get return Object, so callers must cast. The arguments are
        // passed in configuration, resources, parameters order.
        return new AdditionalConsentSource(this.configurationProvider.get(), this.resourcesProvider.get(), this.parametersProvider.get());
    }
}
