/*
 * Injection provider that builds a fresh ModuleManager on every get call. It resolves each
 * dependency from its own provider at that moment, in the order of the constructor's parameters.
 */
package unnamed;

import javax.inject.Provider;

public final class ModuleFactory implements Provider {

	public final Provider contextProvider;
	/**
	 * Wrapped with LazyProviders.lazy instead of being resolved, so this dependency is handed over
	 * unresolved.
	 */
	public final Provider lazyProvider;
	public final Provider storageProvider;
	public final Provider schedulerProvider;
	public final Provider registryProvider;
	public final Provider loaderProvider;
	public final Provider monitorProvider;
	public final Provider installerProvider;
	public final Provider executorProvider;

	public ModuleFactory(Provider contextProvider, Provider lazyProvider, Provider storageProvider, Provider schedulerProvider, Provider registryProvider, Provider loaderProvider, Provider monitorProvider, Provider installerProvider, Provider executorProvider) {
		this.contextProvider = contextProvider;
		this.lazyProvider = lazyProvider;
		this.storageProvider = storageProvider;
		this.schedulerProvider = schedulerProvider;
		this.registryProvider = registryProvider;
		this.loaderProvider = loaderProvider;
		this.monitorProvider = monitorProvider;
		this.installerProvider = installerProvider;
		this.executorProvider = executorProvider;
	}

	@Override
	public Object get() {
		// The other eight providers are called once per get, so each new manager gets whatever
		// instances they hand out. A provider returning the wrong type fails here with
		// ClassCastException.
		return new ModuleManager((ModuleContext) contextProvider.get(), LazyProviders.lazy(lazyProvider), (ModuleStorage) storageProvider.get(),
				(ModuleScheduler) schedulerProvider.get(), (ModuleRegistry) registryProvider.get(), (ModuleLoader) loaderProvider.get(),
				(ModuleMonitor) monitorProvider.get(), (ModuleInstaller) installerProvider.get(), (ModuleExecutor) executorProvider.get()
		);
	}
}
