/*
 * A javax.inject Provider whose get() builds one of three objects, chosen by kind. Kind 0 builds
 * an ApiEventsRepository and kind 1 a SyncRepository. Any other kind builds a ConsentService from
 * the three typed providers. Each get() call constructs a new object from fresh provider results.
 * Which provider fields are filled depends on the constructor, so kind and constructor must match.
 */
package unnamed;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ServiceFactory implements Provider {
    public final Provider<TextResolver> sessionProvider;
    public final Provider<ConfigRepository> configProvider;
    public final Provider<VendorPurposeRepository> storageProvider;

    /** -1 for the consent service; 0 for the API events repository, 1 for the sync repository. */
    public int kind = -1;
    public Object module;
    public Provider apiEventsSourceProvider;
    public Provider connectivityProvider;
    public Provider settingsProvider;
    public Provider httpClientProvider;
    public Provider dispatcherProvider;
    public Provider vendorsProvider;
    public Provider configurationProvider;
    public Provider consentProvider;
    public Provider apiEventsProvider;
    public Provider eventsProvider;
    public Provider userStateProvider;

    /** The API events repository's factory (kind 0). */
    public ServiceFactory(EventsModule module, Provider apiEventsSourceProvider, Provider connectivityProvider,
            Provider settingsProvider, Provider httpClientProvider, Provider dispatcherProvider, Provider vendorsProvider,
            Provider configurationProvider, int kind) {
        // Chaining to the three-argument constructor leaves the typed providers null. With a kind
        // other than 0 or 1, get() would reach the ConsentService branch with no providers.
        this(null, null, null);
        this.kind = kind;
        this.module = module;
        this.apiEventsSourceProvider = apiEventsSourceProvider;
        this.connectivityProvider = connectivityProvider;
        this.settingsProvider = settingsProvider;
        this.httpClientProvider = httpClientProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.vendorsProvider = vendorsProvider;
        this.configurationProvider = configurationProvider;
    }

    /** The sync repository's factory (kind 1). */
    public ServiceFactory(DomainModule module, Provider configurationProvider, Provider httpClientProvider,
            Provider consentProvider, Provider apiEventsProvider, Provider eventsProvider, Provider userStateProvider,
            Provider dispatcherProvider, int kind) {
        // Fills only the providers the sync repository needs. Fields from the other constructor
        // stay null.
        this(null, null, null);
        this.kind = kind;
        this.module = module;
        this.configurationProvider = configurationProvider;
        this.httpClientProvider = httpClientProvider;
        this.consentProvider = consentProvider;
        this.apiEventsProvider = apiEventsProvider;
        this.eventsProvider = eventsProvider;
        this.userStateProvider = userStateProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Kind keeps its default -1 here, so get() takes the ConsentService branch.
     */
    public ServiceFactory(Provider<TextResolver> textResolverProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<VendorPurposeRepository> vendorPurposeRepositoryProvider) {
        this.sessionProvider = textResolverProvider;
        this.configProvider = configRepositoryProvider;
        this.storageProvider = vendorPurposeRepositoryProvider;
    }

    @Override
    public final Object get() {
        if (this.kind == 0) {
            // The API events repository: its events' factory holds the consent store it reads.
            ApiEventFactory eventFactory = (ApiEventFactory) this.apiEventsSourceProvider.get();
            // The notice position is read from the current config when get() is called, not when
            // the factory is built. The vendors provider contributes only its ID sets.
            ConfigRepository configuration = (ConfigRepository) this.configurationProvider.get();
            return new ApiEventsRepository(eventFactory, eventFactory.consentRepository, (SdkSettings) this.settingsProvider.get(),
                    (JsonHttpClient) this.httpClientProvider.get(), ((VendorPurposeRepository) this.vendorsProvider.get()).getIdSets(),
                    configuration.getConfig().getNotice().getPosition(), (CoroutineDispatcher) this.dispatcherProvider.get());
        }
        if (this.kind == 1) {
            return new SyncRepository((ConfigRepository) this.configurationProvider.get(), (ConsentStore) this.consentProvider.get(),
                    (ApiEventsRepository) this.apiEventsProvider.get(), (EventDispatcher) this.eventsProvider.get(),
                    (JsonHttpClient) this.httpClientProvider.get(), (UserStateProvider) this.userStateProvider.get(),
                    (CoroutineDispatcher) this.dispatcherProvider.get());
        }
        // The three providers are read in order: text resolver, then config, then vendor-purpose
        // storage.
        TextResolver textResolver = this.sessionProvider.get();
        ConfigRepository configRepository = this.configProvider.get();
        return new ConsentService(textResolver, configRepository, this.storageProvider.get());
    }
}
