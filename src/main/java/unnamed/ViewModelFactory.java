/*
 * Provider that constructs a new UserInfoModel on each get, taking one value from each of five
 * providers in constructor order. sessionProvider supplies the ConfigRepository, prefsProvider the
 * ConsentStore, apiProvider the SdkSettings, repositoryProvider the TextResolver and clockProvider
 * the UserRepository.
 */
package unnamed;

import javax.inject.Provider;

public final class ViewModelFactory implements Provider {
    public final Provider<ConfigRepository> sessionProvider;
    public final Provider<ConsentStore> prefsProvider;
    public final Provider<SdkSettings> apiProvider;
    public final Provider<TextResolver> repositoryProvider;
    public final Provider<UserRepository> clockProvider;

    @Override
    public final Object get() {
        ConfigRepository session = sessionProvider.get();
        ConsentStore prefs = prefsProvider.get();
        SdkSettings api = apiProvider.get();
        TextResolver repository = repositoryProvider.get();
        UserRepository clock = clockProvider.get();
        return new UserInfoModel(session, prefs, api, repository, clock);
    }

    public ViewModelFactory(Provider<ConfigRepository> sessionProvider, Provider<ConsentStore> prefsProvider, Provider<SdkSettings> apiProvider, Provider<TextResolver> repositoryProvider, Provider<UserRepository> clockProvider) {
        this.sessionProvider = sessionProvider;
        this.prefsProvider = prefsProvider;
        this.apiProvider = apiProvider;
        this.repositoryProvider = repositoryProvider;
        this.clockProvider = clockProvider;
    }
}
