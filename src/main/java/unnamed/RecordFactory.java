package unnamed;

import javax.inject.Provider;

/**
 * Builds a fresh ConsentRecord on every get(), pulling each dependency from its provider at call
 * time.
 */
public final class RecordFactory implements Provider {
    public final Provider<ConsentConfig> sourceProvider;
    public final Provider<ConsentStore> pageProvider;
    public final Provider<ConsentSettings> cacheProvider;
    public final Provider<PurposeVendorRepository> configProvider;

    public RecordFactory(Provider<ConsentConfig> channelInfoProvider, Provider<ConsentStore> selectedVendorIdsProvider, Provider<ConsentSettings> didomiInitializeProvider, Provider<PurposeVendorRepository> configProvider) {
        this.sourceProvider = channelInfoProvider;
        this.pageProvider = selectedVendorIdsProvider;
        this.cacheProvider = didomiInitializeProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // The order of the provider calls is the order of the ConsentRecord constructor arguments;
        // the field names do not match the types they provide.
        ConsentConfig config = this.sourceProvider.get();
        ConsentStore store = this.pageProvider.get();
        ConsentSettings settings = this.cacheProvider.get();
        PurposeVendorRepository repository = this.configProvider.get();
        return new ConsentRecord(config, store, settings, repository);
    }
}
