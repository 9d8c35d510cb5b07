/*
 * A Provider whose kind picks what get builds: kind 0 asks the module for a connectivity helper,
 * and any other kind creates a resources helper. Both are given a context fetched from
 * contextProvider on every call.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;

/** Lost name: provides the Didomi SDK's connectivity helper (kind 0, from its module) or its resources helper. */
public final class HelperFactory implements Provider {
    public final HelpersModule module;
    public final Provider<Context> contextProvider;
    public final int kind;

    public HelperFactory(HelpersModule module, Provider<Context> contextProvider, int kind) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (this.kind == 0) {
            return this.module.provideConnectivityHelper(this.contextProvider.get());
        }
        // Any non-zero kind, not just 1, lands here, and every call builds a new instance.
        return new ResourcesHelper(this.contextProvider.get());
    }
}
