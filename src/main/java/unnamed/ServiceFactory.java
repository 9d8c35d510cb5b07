package unnamed;

import javax.inject.Provider;

public final class ServiceFactory implements Provider {
    public final Provider<TextResolver> sessionProvider;
    public final Provider<ConfigRepository> configProvider;
    public final Provider<VendorPurposeRepository> storageProvider;

    public ServiceFactory(Provider<TextResolver> textResolverProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<VendorPurposeRepository> vendorPurposeRepositoryProvider) {
        this.sessionProvider = textResolverProvider;
        this.configProvider = configRepositoryProvider;
        this.storageProvider = vendorPurposeRepositoryProvider;
    }

    @Override
    public final Object get() {
        TextResolver textResolver = this.sessionProvider.get();
        ConfigRepository configRepository = this.configProvider.get();
        return new ConsentService(textResolver, configRepository, this.storageProvider.get());
    }
}
