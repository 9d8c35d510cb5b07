/*
 * Mutable holder for one module reference, null until assigned.
 */
package unnamed;

public final class BuiltInsHolder {
    public ModuleData builtInsModule;
}
