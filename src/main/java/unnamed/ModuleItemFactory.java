/*
 * A javax.inject Provider that picks its source by kind. Kind 0 calls provideLanguageReceiver on
 * the module, and any other value calls provideUserChoicesInfoProvider.
 */
package unnamed;

import javax.inject.Provider;

/** Lost name: provides the Didomi SDK's language receiver (kind 0) or its user choices (kind 1) from a module. */
public final class ModuleItemFactory implements Provider {
    public final Object module;
    public final int kind;

    public ModuleItemFactory(SdkModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    public ModuleItemFactory(EventsModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // The cast depends on kind alone, so kind 0 needs the SdkModule constructor and any other
        // kind the EventsModule one; a mismatch throws ClassCastException here.
        if (this.kind == 0) {
            return ((SdkModule) this.module).provideLanguageReceiver();
        }
        return ((EventsModule) this.module).provideUserChoicesInfoProvider();
    }
}
