/*
 * A javax.inject Provider that builds a new VendorPurposeRepository directly on every get(),
 * taking one instance from each of the three providers in field order. Nothing is cached, so each
 * call gives a separate repository.
 */
package unnamed;

import javax.inject.Provider;

/** Lost name: builds the Didomi SDK's purposes and vendors repository. */
public final class VendorPurposeRepositoryFactory implements Provider {
    public final RepositoriesModule module;
    public final Provider<ConfigRepository> configurationProvider;
    public final Provider<TextResolver> languagesProvider;
    public final Provider<VendorListSource> vendorListProvider;

    public VendorPurposeRepositoryFactory(RepositoriesModule module, Provider<ConfigRepository> configurationProvider, Provider<TextResolver> languagesProvider, Provider<VendorListSource> vendorListProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
        this.languagesProvider = languagesProvider;
        this.vendorListProvider = vendorListProvider;
    }

    /**
     * Returns Object because the class implements the raw Provider type, so callers cast the
     * result.
     */
    @Override
    public final Object get() {
        return new VendorPurposeRepository(this.configurationProvider.get(), this.languagesProvider.get(), this.vendorListProvider.get());
    }
}
