/*
 * A javax.inject Provider whose get asks the module for its context on every call; the raw
 * Provider type makes the result an Object.
 */
package unnamed;

import javax.inject.Provider;

/** Lost name: provides the Didomi SDK's application context from its module. */
public final class ContextFactory implements Provider {
    public final SdkModule module;

    public ContextFactory(SdkModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return this.module.provideContext();
    }
}
