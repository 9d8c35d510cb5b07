/*
 * Builds a data processing page model from three injected providers, asking each for a fresh value
 * every time get() is called.
 */
package unnamed;

import javax.inject.Provider;

/** Lost name: builds the Didomi TV data processing page's model. */
public final class DataProcessingModelFactory implements Provider {
    public final Provider<ConfigRepository> configurationProvider;
    public final Provider<EventDispatcher> eventsProvider;
    public final Provider<TextResolver> languagesProvider;

    public DataProcessingModelFactory(Provider<ConfigRepository> configurationProvider, Provider<EventDispatcher> eventsProvider, Provider<TextResolver> languagesProvider) {
        this.configurationProvider = configurationProvider;
        this.eventsProvider = eventsProvider;
        this.languagesProvider = languagesProvider;
    }

    @Override
    public final Object get() {
        // The providers are queried in constructor order on each call, so two calls yield two
        // separate models; the raw Provider type makes the result an Object.
        return new DataProcessingModel(this.configurationProvider.get(), this.eventsProvider.get(), this.languagesProvider.get());
    }
}
