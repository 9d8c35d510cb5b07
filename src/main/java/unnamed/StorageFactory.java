/*
 * Provider that keeps one of two module types in an Object field and picks which method to call by
 * kind each time get() runs.
 */
package unnamed;

import javax.inject.Provider;

/** Lost name: provides the Didomi SDK's shared preferences (kind 0) or its UI state repository (kind 1) from a module. */
public final class StorageFactory implements Provider {
    public final Object module;
    public final int kind;

    public StorageFactory(SdkModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    public StorageFactory(RepositoriesModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // The cast follows kind, not the constructor used. Kind 0 with a RepositoriesModule, or
        // any other kind with an SdkModule, throws ClassCastException.
        if (this.kind == 0) {
            return ((SdkModule) this.module).provideSharedPreferences();
        }
        return ((RepositoriesModule) this.module).provideUiStateRepository();
    }
}
