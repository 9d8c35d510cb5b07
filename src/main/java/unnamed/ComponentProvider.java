/*
 * Supplies a consent storage object picked from the configuration read at the time of the call,
 * building a new instance on every get.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

import javax.inject.Provider;

public final class ComponentProvider implements Provider {
    public final RepositoriesModule module;
    public final Provider<ConfigRepository> configurationProvider;

    public ComponentProvider(RepositoriesModule module, Provider<ConfigRepository> provider) {
        this.module = module;
        this.configurationProvider = provider;
    }

    @Override
    public final Object get() {
        Object storage;
        RepositoriesModule module = this.module;
        ConfigRepository configuration = this.configurationProvider.get();
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        // The order of the checks matters. CCPA wins over IAB. Otherwise IAB being disabled gives
        // the disabled storage. Only a TCF policy version of exactly 2 gets the v2 storage, and
        // any other version, such as 1, falls through to the default.
        if (configuration.isCcpaEnabled()) {
            storage = new UsPrivacyStringStorage();
        } else if (!configuration.isIabEnabled()) {
            storage = new DisabledIabConsentStorage();
        } else if (configuration.getTcfPolicy().getVersion() == 2) {
            storage = new IabV2ConsentStorage();
        } else {
            storage = new DefaultIabConsentStorage();
        }
        return storage;
    }
}
