/*
 * A javax.inject Provider that keeps ten providers and, on every get(), takes one instance from
 * each and passes them in the same order to a new ConsentPurposesPresenter. Nothing is cached, so
 * each call gives a new presenter; whether the dependencies are shared is up to the providers
 * passed in.
 */
package unnamed;

import javax.inject.Provider;

/** Lost name: builds the Didomi TV purposes screen's presenter. */
public final class UserInfoSourceFactory implements Provider {
    public final Provider<ApiEventsRepository> apiEventsProvider;
    public final Provider<ConfigRepository> configurationProvider;
    public final Provider<ConsentStore> consentProvider;
    public final Provider<SdkSettings> settingsProvider;
    public final Provider<EventDispatcher> eventsProvider;
    public final Provider<TextResolver> languagesProvider;
    public final Provider<UserChoicesInfoProvider> userChoicesProvider;
    public final Provider<UserStatusBuilder> userStatusProvider;
    public final Provider<UiProvider> uiProvider;
    public final Provider<VendorPurposeRepository> vendorsProvider;

    /**
     * Each parameter is typed, so passing the wrong provider fails at compile time rather than in
     * get().
     */
    public UserInfoSourceFactory(Provider<ApiEventsRepository> apiEventsProvider, Provider<ConfigRepository> configurationProvider, Provider<ConsentStore> consentProvider, Provider<SdkSettings> settingsProvider, Provider<EventDispatcher> eventsProvider, Provider<TextResolver> languagesProvider, Provider<UserChoicesInfoProvider> userChoicesProvider, Provider<UserStatusBuilder> userStatusProvider, Provider<UiProvider> uiProvider, Provider<VendorPurposeRepository> vendorsProvider) {
        this.apiEventsProvider = apiEventsProvider;
        this.configurationProvider = configurationProvider;
        this.consentProvider = consentProvider;
        this.settingsProvider = settingsProvider;
        this.eventsProvider = eventsProvider;
        this.languagesProvider = languagesProvider;
        this.userChoicesProvider = userChoicesProvider;
        this.userStatusProvider = userStatusProvider;
        this.uiProvider = uiProvider;
        this.vendorsProvider = vendorsProvider;
    }

    /**
     * Returns Object because the class implements the raw Provider type, so callers cast the
     * result.
     */
    @Override
    public final Object get() {
        // Providers are asked in argument order; if one throws, no presenter is built and the
        // exception propagates unchanged.
        return new ConsentPurposesPresenter(this.apiEventsProvider.get(), this.configurationProvider.get(), this.consentProvider.get(),
                this.settingsProvider.get(), this.eventsProvider.get(), this.languagesProvider.get(), this.userChoicesProvider.get(),
                this.userStatusProvider.get(), this.uiProvider.get(), this.vendorsProvider.get());
    }
}
