/*
 * Sets a holder's built-ins module to the given module when invoked, and returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class BuiltInsModuleInstaller implements Function0 {
    public final BuiltInsHolder builtIns;
    public final ModuleData module;

    public BuiltInsModuleInstaller(BuiltInsHolder builtIns, ModuleData module) {
        this.builtIns = builtIns;
        this.module = module;
    }

    @Override
    public final Object invoke() {
        BuiltInsHolder builtIns = this.builtIns;
        // Only the first invocation on a holder may set the module; any later one throws an
        // AssertionError that names both the module already set and the one being attempted.
        if (builtIns.builtInsModule != null) {
            throw new AssertionError(new StringBuilder("Built-ins module is already set: ").append(this.builtIns.builtInsModule)
                    .append(" (attempting to reset to ").append(this.module).append(")").toString());
        }
        builtIns.builtInsModule = this.module;
        return null;
    }
}
