/*
 * Bundles the nine parts a module manager works with into one immutable holder. Each part sits in
 * a public final field that other code reads directly. Nothing here calls into the parts, so they
 * need no call order.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Manages installed feature modules from the parts ModuleFactory hands it.
 */
public final class ModuleManager {
    public final ModuleContext context;
    public final Provider lazyProvider;
    public final ModuleStorage storage;
    public final ModuleScheduler scheduler;
    public final ModuleRegistry registry;
    public final ModuleLoader loader;
    public final ModuleMonitor monitor;
    public final ModuleInstaller installer;
    public final ModuleExecutor executor;

    /**
     * Stores each argument as given, with no null checks, so a missing part shows up only where a
     * caller later uses that field.
     */
    public ModuleManager(ModuleContext context, Provider lazyProvider, ModuleStorage storage, ModuleScheduler scheduler,
            ModuleRegistry registry, ModuleLoader loader, ModuleMonitor monitor, ModuleInstaller installer,
            ModuleExecutor executor) {
        this.context = context;
        this.lazyProvider = lazyProvider;
        this.storage = storage;
        this.scheduler = scheduler;
        this.registry = registry;
        this.loader = loader;
        this.monitor = monitor;
        this.installer = installer;
        this.executor = executor;
    }
}
