/*
 * A javax.inject Provider that builds a new ConsentStore from five other providers on every get.
 * Nothing is cached between calls, so each consumer gets its own store. The raw Provider type
 * makes get return Object, so callers must cast the result.
 */
package unnamed;

import javax.inject.Provider;
import android.content.SharedPreferences;

/** Lost name: builds the Didomi SDK's consent store. */
public final class ConsentRepositoryFactory implements Provider {
    public final RepositoriesModule module;
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<VendorPurposeRepository> vendorsProvider;
    public final Provider<ConfigRepository> configurationProvider;
    public final Provider<ConsentStorage> storageProvider;
    public final Provider<TextResolver> languagesProvider;

    /**
     * Only keeps the module and providers; no provider is asked for anything until get is called.
     */
    public ConsentRepositoryFactory(RepositoriesModule module, Provider<SharedPreferences> preferencesProvider, Provider<VendorPurposeRepository> vendorsProvider, Provider<ConfigRepository> configurationProvider, Provider<ConsentStorage> storageProvider, Provider<TextResolver> languagesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.vendorsProvider = vendorsProvider;
        this.configurationProvider = configurationProvider;
        this.storageProvider = storageProvider;
        this.languagesProvider = languagesProvider;
    }

    @Override
    public final Object get() {
        // Each call asks every provider once and returns a fresh store. The arguments must follow
        // ConsentStore's constructor order: preferences, vendors, configuration, storage,
        // languages.
        return new ConsentStore(this.preferencesProvider.get(), this.vendorsProvider.get(), this.configurationProvider.get(),
                this.storageProvider.get(), this.languagesProvider.get());
    }
}
