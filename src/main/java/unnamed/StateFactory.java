/*
 * Provider with two constructors, each filling one source. Kind 0 returns
 * module.provideUserStateProvider(), and any other kind builds a UserRepository from a
 * SharedPreferences taken from the provider.
 */
package unnamed;

import android.content.SharedPreferences;
import javax.inject.Provider;

/** Lost name: provides the Didomi SDK's organization user holder (kind 0, from its module) or builds its user (kind 1). */
public final class StateFactory implements Provider {
    public final ServiceModule module;
    public final Provider<SharedPreferences> preferencesProvider;
    public final int kind;

    public StateFactory(ServiceModule module, int kind) {
        this.module = module;
        this.preferencesProvider = null;
        this.kind = kind;
    }

    public StateFactory(Provider<SharedPreferences> preferencesProvider, int kind) {
        this.module = null;
        this.preferencesProvider = preferencesProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // kind must match the constructor used, since each constructor leaves the other source
        // null and a mismatch throws NullPointerException here.
        if (this.kind == 0) {
            return this.module.provideUserStateProvider();
        }
        // Builds a new UserRepository on every call, so nothing is cached.
        return new UserRepository(this.preferencesProvider.get());
    }
}
