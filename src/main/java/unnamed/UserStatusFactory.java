/*
 * A javax.inject Provider that builds a new UserStatusBuilder on every get(), taking one instance
 * from each of the four providers in field order. Nothing is cached here, so two calls give two
 * builders.
 */
package unnamed;

import javax.inject.Provider;

/** Lost name: builds the Didomi SDK's user status builder. */
public final class UserStatusFactory implements Provider {
    public final Provider<ConfigRepository> configurationProvider;
    public final Provider<ConsentStore> consentProvider;
    public final Provider<UserRepository> userProvider;
    public final Provider<VendorPurposeRepository> vendorsProvider;

    public UserStatusFactory(Provider<ConfigRepository> configurationProvider, Provider<ConsentStore> consentProvider, Provider<UserRepository> userProvider, Provider<VendorPurposeRepository> vendorsProvider) {
        this.configurationProvider = configurationProvider;
        this.consentProvider = consentProvider;
        this.userProvider = userProvider;
        this.vendorsProvider = vendorsProvider;
    }

    /**
     * Returns Object because the class implements the raw Provider type, so callers cast the
     * result.
     */
    @Override
    public final Object get() {
        return new UserStatusBuilder(this.configurationProvider.get(), this.consentProvider.get(), this.userProvider.get(), this.vendorsProvider.get());
    }
}
