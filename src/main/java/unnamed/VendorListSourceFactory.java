/*
 * A javax.inject Provider that defers to RepositoriesModule.provideVendorListSource, taking one
 * instance from each of five providers on every get() and passing them in field order. Whether the
 * result is new or shared is decided by the module; nothing is cached here.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

/** Lost name: provides the Didomi SDK's translated vendor list source from its module. */
public final class VendorListSourceFactory implements Provider {
    public final RepositoriesModule module;
    public final Provider<Context> contextProvider;
    public final Provider<RemoteFileCache> remoteFilesProvider;
    public final Provider<SdkSettings> settingsProvider;
    public final Provider<TextResolver> languagesProvider;
    public final Provider<ConfigRepository> configurationProvider;

    public VendorListSourceFactory(RepositoriesModule module, Provider<Context> contextProvider, Provider<RemoteFileCache> remoteFilesProvider, Provider<SdkSettings> settingsProvider, Provider<TextResolver> languagesProvider, Provider<ConfigRepository> configurationProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.remoteFilesProvider = remoteFilesProvider;
        this.settingsProvider = settingsProvider;
        this.languagesProvider = languagesProvider;
        this.configurationProvider = configurationProvider;
    }

    /**
     * Returns Object because the class implements the raw Provider type, so callers cast the
     * result.
     */
    @Override
    public final Object get() {
        // A null module throws NullPointerException here, on the first get() rather than at
        // construction.
        return this.module.provideVendorListSource(this.contextProvider.get(), this.remoteFilesProvider.get(), this.settingsProvider.get(),
                this.languagesProvider.get(), this.configurationProvider.get());
    }
}
