/*
 * A javax.inject Provider that builds a new VendorsViewModel from six providers on every get.
 * Nothing is cached, so each get yields a separate model. The raw Provider type makes the result
 * an Object that callers cast.
 */
package unnamed;

import javax.inject.Provider;

/** Lost name: builds the Didomi SDK's vendors screen model. */
public final class ConsentStateFactory implements Provider {
    public final Provider<ApiEventsRepository> apiEventsProvider;
    public final Provider<ConfigRepository> configurationProvider;
    public final Provider<EventDispatcher> eventsProvider;
    public final Provider<TextResolver> languagesProvider;
    public final Provider<UserChoicesInfoProvider> userChoicesProvider;
    public final Provider<VendorPurposeRepository> vendorsProvider;

    /**
     * Only keeps the providers; no provider is asked for anything until get runs.
     */
    public ConsentStateFactory(Provider<ApiEventsRepository> apiEventsProvider, Provider<ConfigRepository> configurationProvider, Provider<EventDispatcher> eventsProvider, Provider<TextResolver> languagesProvider, Provider<UserChoicesInfoProvider> userChoicesProvider, Provider<VendorPurposeRepository> vendorsProvider) {
        this.apiEventsProvider = apiEventsProvider;
        this.configurationProvider = configurationProvider;
        this.eventsProvider = eventsProvider;
        this.languagesProvider = languagesProvider;
        this.userChoicesProvider = userChoicesProvider;
        this.vendorsProvider = vendorsProvider;
    }

    @Override
    public final Object get() {
        // Each provider is asked once per call. The arguments must follow VendorsViewModel's
        // constructor order: API events, configuration, events, languages, user choices, vendors.
        return new VendorsViewModel(this.apiEventsProvider.get(), this.configurationProvider.get(), this.eventsProvider.get(),
                this.languagesProvider.get(), this.userChoicesProvider.get(), this.vendorsProvider.get());
    }
}
