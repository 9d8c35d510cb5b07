/*
 * A javax.inject Provider that holds seven dependency providers. On every get it pulls one value
 * from each and builds a new ApiEventFactory from them.
 */
package unnamed;

import javax.inject.Provider;

/** Lost name: builds the factory of the Didomi SDK's API events. */
public final class ApiEventsSourceFactory implements Provider {
    /**
     * Kept as providers rather than values, so each get uses whatever they supply at that moment.
     */
    public final Provider<ConfigRepository> configurationProvider;
    public final Provider<ConsentStore> consentProvider;
    public final Provider<UserStateProvider> userStateProvider;
    public final Provider<UserAgentProvider> userAgentProvider;
    public final Provider<UserRepository> userProvider;
    public final Provider<SdkSettings> settingsProvider;
    public final Provider<CountryHelper> countryProvider;

    public ApiEventsSourceFactory(Provider<ConfigRepository> configurationProvider, Provider<ConsentStore> consentProvider, Provider<UserStateProvider> userStateProvider, Provider<UserAgentProvider> userAgentProvider, Provider<UserRepository> userProvider, Provider<SdkSettings> settingsProvider, Provider<CountryHelper> countryProvider) {
        this.configurationProvider = configurationProvider;
        this.consentProvider = consentProvider;
        this.userStateProvider = userStateProvider;
        this.userAgentProvider = userAgentProvider;
        this.userProvider = userProvider;
        this.settingsProvider = settingsProvider;
        this.countryProvider = countryProvider;
    }

    @Override
    public final Object get() {
        // Returns a raw Object. The arguments go in constructor order: configuration, consent,
        // user state, user agent, user, settings, country.
        return new ApiEventFactory(this.configurationProvider.get(), this.consentProvider.get(), this.userStateProvider.get(),
                this.userAgentProvider.get(), this.userProvider.get(), this.settingsProvider.get(), this.countryProvider.get());
    }
}
