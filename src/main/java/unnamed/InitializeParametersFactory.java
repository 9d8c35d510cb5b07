/*
 * A Provider whose kind picks the module value that get returns: kind 0 gives the initialize
 * parameters, and any other kind gives the device data.
 */
package unnamed;

import javax.inject.Provider;

/** Lost name: provides the Didomi SDK's initialize parameters (kind 0) or its device data (kind 1) from its module. */
public final class InitializeParametersFactory implements Provider {
    public final ServiceModule module;
    public final int kind;

    public InitializeParametersFactory(ServiceModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Every call asks the module again; nothing is cached here.
        return this.kind == 0 ? this.module.getInitializeParameters() : this.module.getDeviceData();
    }
}
