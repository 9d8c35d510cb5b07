/*
 * A single Provider class with two shapes, chosen by which constructor runs. The first constructor
 * stores a module and five providers, and get() asks the module for a config repository built from
 * their values. The second constructor leaves the module null and stores six providers, and get()
 * builds a new VendorsViewModel from them. Every get() call pulls fresh values from the wrapped
 * providers, so any scoping or reuse is up to those providers.
 */
package unnamed;

import android.content.Context;
import io.didomi.sdk.DidomiInitializeParameters;
import javax.inject.Provider;

/**
 * Lost name: provides the Didomi SDK's configuration repository from its module (first shape), or builds the vendors
 * screen's model (second shape).
 */
public final class RepositoryFactory implements Provider {
    /**
     * A non-null module marks the first shape; get() tests it to decide which object to build.
     */
    public final KeyValueStorageModule module;
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider fifth;
    /**
     * Not final because only the second constructor sets it. In the first shape it stays null, and
     * get() returns before it would read it.
     */
    public Provider sixth;

    public RepositoryFactory(KeyValueStorageModule module, Provider<Context> contextProvider, Provider<SdkSettings> settingsProvider,
            Provider<DeviceData> deviceProvider, Provider<DidomiInitializeParameters> parametersProvider,
            Provider<RemoteFileCache> remoteFilesProvider) {
        this.module = module;
        this.first = contextProvider;
        this.second = settingsProvider;
        this.third = deviceProvider;
        this.fourth = parametersProvider;
        this.fifth = remoteFilesProvider;
    }

    public RepositoryFactory(Provider<ApiEventsRepository> apiEventsProvider, Provider<ConfigRepository> configurationProvider,
            Provider<EventDispatcher> eventsProvider, Provider<TextResolver> languagesProvider,
            Provider<UserChoicesInfoProvider> userChoicesProvider, Provider<VendorPurposeRepository> vendorsProvider) {
        // A null module is what sends get() to the view model branch.
        this.module = null;
        this.first = apiEventsProvider;
        this.second = configurationProvider;
        this.third = eventsProvider;
        this.fourth = languagesProvider;
        this.fifth = userChoicesProvider;
        this.sixth = vendorsProvider;
    }

    @Override
    public final Object get() {
        if (this.module != null) {
            // The five providers are cast back in the order the first constructor stored them:
            // context, settings, device data, parameters, remote files.
            return this.module.provideConfigRepository((Context) this.first.get(), (SdkSettings) this.second.get(),
                    (DeviceData) this.third.get(), (DidomiInitializeParameters) this.fourth.get(),
                    (RemoteFileCache) this.fifth.get());
        }
        // Builds a new view model on every call, and nothing is cached here. The six providers are
        // cast back in the order the second constructor stored them, so swapping two constructor
        // arguments fails at this cast instead of at construction.
        return new VendorsViewModel((ApiEventsRepository) this.first.get(), (ConfigRepository) this.second.get(),
                (EventDispatcher) this.third.get(), (TextResolver) this.fourth.get(),
                (UserChoicesInfoProvider) this.fifth.get(), (VendorPurposeRepository) this.sixth.get());
    }
}
