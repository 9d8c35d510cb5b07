/*
 * Provider that builds a new ConsentRecord on each get call, taking one instance from each of its
 * four providers and passing them to the constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class RecordFactory implements Provider {
    public final Provider<ConfigRepository> sourceProvider;
    public final Provider<ConsentStore> pageProvider;
    public final Provider<SdkSettings> cacheProvider;
    public final Provider<VendorPurposeRepository> configProvider;

    /**
     * Field names differ from the parameter names: the config, store and settings providers are
     * kept in sourceProvider, pageProvider and cacheProvider.
     */
    public RecordFactory(Provider<ConfigRepository> channelInfoProvider, Provider<ConsentStore> selectedVendorIdsProvider, Provider<SdkSettings> didomiInitializeProvider, Provider<VendorPurposeRepository> configProvider) {
        this.sourceProvider = channelInfoProvider;
        this.pageProvider = selectedVendorIdsProvider;
        this.cacheProvider = didomiInitializeProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // Every provider is asked again on each call, so whether instances are shared depends on
        // each provider.
        ConfigRepository config = this.sourceProvider.get();
        ConsentStore store = this.pageProvider.get();
        SdkSettings settings = this.cacheProvider.get();
        VendorPurposeRepository repository = this.configProvider.get();
        return new ConsentRecord(config, store, settings, repository);
    }
}
