/*
 * Provider that, on each get(), pulls a UserAgentRepository from the injected provider and wraps
 * it in a new UserAgentService, so every call returns a fresh service.
 */
package unnamed;

import javax.inject.Provider;

public final class UserAgentFactory implements Provider {
    public final AppModule module;
    public final Provider<UserAgentRepository> userAgentRepositoryProvider;

    @Override
    public final Object get() {
        UserAgentRepository userAgentRepository = this.userAgentRepositoryProvider.get();
        return new UserAgentService(userAgentRepository);
    }

    public UserAgentFactory(AppModule module, Provider<UserAgentRepository> userAgentRepositoryProvider) {
        this.module = module;
        this.userAgentRepositoryProvider = userAgentRepositoryProvider;
    }
}
