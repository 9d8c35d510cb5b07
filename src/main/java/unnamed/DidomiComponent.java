package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Holds one Provider per binding. The constructor wires them, the create methods build view models
 * from them, and injectDidomi fills a Didomi instance with them.
 */
public final class DidomiComponent implements SdkComponent {
    public Provider<UserRepository> userProvider;

    public Provider<io.didomi.sdk.n0> connectivityProvider;

    public Provider<ConsentStorage> iabStorageProvider;

    public Provider<UserStatusBuilder> userStatusProvider;

    public Provider<TextResolver> languagesProvider;

    public Provider<io.didomi.sdk.t3> languageReceiverProvider;

    public Provider<UserInfoModel> localeProvider;

    public Provider<ApiEventsRepository> apiEventsProvider;

    public Provider<JsonHttpClient> requestHelperProvider;

    public Provider<UserChoicesInfoProvider> userChoicesProvider;

    public Provider<Context> contextProvider;

    public Provider<SyncRepository> syncProvider;

    public Provider<RemoteFileCache> remoteFilesProvider;

    public Provider<JobModel> jobProvider;

    public Provider<DataProcessingModel> consentRequestProvider;

    public Provider<VendorPurposeRepository> vendorProvider;

    public Provider<SharedPreferences> sharedPreferencesProvider;

    public Provider<DeviceData> deviceProvider;

    public Provider<UIStateRepository> uiStateProvider;

    public Provider<ConsentStateHolder> consentStateProvider;

    public Provider<UserAgentProvider> httpProvider;

    public Provider<SdkSettings> storageProvider;

    public Provider<ConfigRepository> configurationProvider;

    public Provider<EventDispatcher> vendorRepositoryProvider;

    public Provider<DidomiInitializeParameters> initializeParametersProvider;

    public Provider<DisclosureModel> storageRepositoryProvider;

    public Provider<UiProvider> uiProvider;

    public Provider<ConsentViewModel2> eventProvider;

    public Provider<CountryHelper> countryProvider;

    public Provider<DidomiLogoViewModel> choicesProvider;

    public Provider<PurposesViewModel> notificationProvider;

    public Provider<StateViewModel> stateProvider;

    public Provider<ConsentRepository> consentProvider;

    public Provider<ConsentPurposesPresenter> userInfoProvider;

    public Provider<VendorListSource> purposesProvider;

    public Provider<ResourcesHelper> resourcesProvider;

    /** The TV vendor screens' model; the component binds none. */
    public Provider<TvVendorModel> tvVendorModelProvider;

    /**
     * Each call builds a new ConsentViewModel, fetching its dependencies from the providers in
     * constructor-argument order.
     */
    public final ConsentViewModel createConsentViewModel() {
        ApiEventsRepository apiEvents = this.apiEventsProvider.get();
        ConfigRepository configuration = this.configurationProvider.get();
        ConsentRepository consent = this.consentProvider.get();
        EventDispatcher events = this.vendorRepositoryProvider.get();
        TextResolver languages = this.languagesProvider.get();
        ResourcesHelper resources = this.resourcesProvider.get();
        UIStateRepository uiState = this.uiStateProvider.get();
        BackgroundDispatcher dispatcher = DefaultDispatchers.dispatcher;
        // The static dispatcher is read at call time; if it is still null, requireNonNull throws
        // NullPointerException before any model is built.
        Objects.requireNonNull(dispatcher, "Cannot return null from a non-@Nullable @Provides method");
        // The view model receives the dispatcher wrapped in a DispatcherHolder, not the dispatcher
        // itself.
        DispatcherHolder dispatcherHolder = new DispatcherHolder(dispatcher);
        return new ConsentViewModel(apiEvents, configuration, consent, events, languages, resources, uiState, dispatcherHolder);
    }

    /**
     * Uses the same sources as createConsentViewModel, without UI state or a dispatcher.
     */
    public final ConsentNoticeViewModel createConsentNoticeViewModel() {
        return new ConsentNoticeViewModel(this.apiEventsProvider.get(), this.configurationProvider.get(), this.consentProvider.get(), this.vendorRepositoryProvider.get(), this.languagesProvider.get(), this.resourcesProvider.get());
    }

    public final ThemeResources createThemeResources() {
        return new ThemeResources(
                this.configurationProvider.get(),
                this.resourcesProvider.get()
        );
    }

    /**
     * Several parameters share a type. eventSource and loadStateCallback are both EventsModule,
     * and newNotifier and progressHandlerFactory are both RepositoriesModule. Swapping them at the
     * call site still compiles but wires different modules.
     */
    public DidomiComponent(
            EventsModule eventSource,
            HelpersModule eventSource1,
            SdkModule sdkDto,
            ServiceModule serviceModule,
            RepositoriesModule newNotifier,
            CollectionUtilsKt logConditionMetCallbackFactory,
            RepositoriesModule progressHandlerFactory,
            AppModule startRequestFactory,
            EventsModule loadStateCallback,
            DomainModule domainModule
    ) {
        // Assignment order matters. Each factory receives the field values as they stand when it
        // is constructed, so a provider must be assigned above every line that passes it. Moving a
        // line above its dependencies hands a null provider to the factory.
        this.contextProvider = ScopedProviders.of(new ContextFactory(sdkDto));
        // The int argument selects which binding the shared factory class supplies; the same
        // factory type backs two fields here, with 0 and 1.
        this.initializeParametersProvider = ScopedProviders.of(new InitializeParametersFactory(serviceModule, 0));
        this.deviceProvider = ScopedProviders.of(new InitializeParametersFactory(serviceModule, 1));
        this.storageProvider = ScopedProviders.of(new SdkSettingsFactory(eventSource1, this.contextProvider, this.initializeParametersProvider, this.deviceProvider));
        this.connectivityProvider = ScopedProviders.of(new HelperFactory(eventSource1, this.contextProvider, 0));
        this.httpProvider = ScopedProviders.of(new ModuleBindingFactory(serviceModule, 1));
        this.requestHelperProvider = ScopedProviders.of(new JsonHttpClientFactory(eventSource1, this.httpProvider));
        // sharedInstance goes unwrapped into both ServiceFactory calls rather than through
        // ScopedProviders.
        SharedInstanceFactory sharedInstance = SharedInstanceFactory.Holder.INSTANCE;
        this.remoteFilesProvider = ScopedProviders.of(new RemoteFileCacheFactory(eventSource1, this.contextProvider, this.connectivityProvider, this.requestHelperProvider));
        // configurationProvider needs storage, device, parameters and remote files, so those are
        // assigned first; most later bindings depend on it.
        this.configurationProvider = ScopedProviders.of(new RepositoryFactory(logConditionMetCallbackFactory, this.contextProvider, this.storageProvider, this.deviceProvider, this.initializeParametersProvider, this.remoteFilesProvider));
        this.sharedPreferencesProvider = ScopedProviders.of(new StorageFactory(sdkDto, 0));
        this.resourcesProvider = ScopedProviders.of(new HelperFactory(eventSource1, this.contextProvider, 1));
        this.languagesProvider = ScopedProviders.of(new TextResolverFactory(this.configurationProvider, this.resourcesProvider, this.initializeParametersProvider));
        this.purposesProvider = ScopedProviders.of(new VendorListSourceFactory(newNotifier, this.contextProvider, this.remoteFilesProvider, this.storageProvider, this.languagesProvider, this.configurationProvider));
        this.vendorProvider = ScopedProviders.of(new VendorPurposeRepositoryFactory(newNotifier, this.configurationProvider, this.languagesProvider, this.purposesProvider));
        this.iabStorageProvider = ScopedProviders.of(new ConsentStorageFactory(newNotifier, this.configurationProvider));
        // consentProvider takes shared preferences, vendors, configuration, IAB storage and
        // languages, all of which are assigned above.
        this.consentProvider = ScopedProviders.of(new ConsentRepositoryFactory(progressHandlerFactory, this.sharedPreferencesProvider, this.vendorProvider, this.configurationProvider, this.iabStorageProvider, this.languagesProvider));
        this.consentStateProvider = ScopedProviders.of(new StateFactory(serviceModule, 0));
        // StateFactory is reused with an int selector: 0 with serviceModule for consent state, and
        // 1 with shared preferences for the user binding.
        this.userProvider = ScopedProviders.of(new StateFactory(this.sharedPreferencesProvider, 1));
        this.countryProvider = ScopedProviders.of(new ModelFactory(this.configurationProvider, this.connectivityProvider, this.requestHelperProvider, 0));
        // This source factory is not wrapped itself; it is only handed to the ServiceFactory
        // below.
        ApiEventsSourceFactory apiEventsSource = new ApiEventsSourceFactory(this.configurationProvider, this.consentProvider, this.consentStateProvider, this.httpProvider, this.userProvider, this.storageProvider, this.countryProvider);
        this.apiEventsProvider = ScopedProviders.of(new ServiceFactory(eventSource, apiEventsSource, this.connectivityProvider, this.storageProvider, this.requestHelperProvider, sharedInstance, this.vendorProvider, this.configurationProvider, 0));
        this.languageReceiverProvider = ScopedProviders.of(new ModuleItemFactory(sdkDto, 0));
        this.vendorRepositoryProvider = ScopedProviders.of(new ModuleBindingFactory(startRequestFactory, 0));
        // syncProvider must come after apiEventsProvider and vendorRepositoryProvider, since it
        // takes both.
        this.syncProvider = ScopedProviders.of(new ServiceFactory(domainModule, this.configurationProvider, this.requestHelperProvider, this.consentProvider, this.apiEventsProvider, this.vendorRepositoryProvider, this.consentStateProvider, sharedInstance, 1));
        this.uiStateProvider = ScopedProviders.of(new StorageFactory(newNotifier, 1));
        this.uiProvider = ScopedProviders.of(new UiFactory(loadStateCallback, this.storageProvider, this.configurationProvider));
        this.userChoicesProvider = ScopedProviders.of(new ModuleItemFactory(loadStateCallback, 1));
        this.userStatusProvider = ScopedProviders.of(new UserStatusFactory(this.configurationProvider, this.consentProvider, this.userProvider, this.vendorProvider));
        // userInfoProvider and notificationProvider take the same ten providers in the same order.
        this.userInfoProvider = ScopedProviders.of(new UserInfoSourceFactory(this.apiEventsProvider, this.configurationProvider, this.consentProvider, this.storageProvider, this.vendorRepositoryProvider, this.languagesProvider, this.userChoicesProvider, this.userStatusProvider, this.uiProvider, this.vendorProvider));
        this.eventProvider = ScopedProviders.of(new ConsentStateFactory(this.apiEventsProvider, this.configurationProvider, this.vendorRepositoryProvider, this.languagesProvider, this.userChoicesProvider, this.vendorProvider));
        this.choicesProvider = ScopedProviders.of(new UiFactory(this.configurationProvider, this.vendorRepositoryProvider, this.languagesProvider));
        this.notificationProvider = ScopedProviders.of(new PurposesViewModelFactory(this.apiEventsProvider, this.configurationProvider, this.consentProvider, this.storageProvider, this.vendorRepositoryProvider, this.languagesProvider, this.userChoicesProvider, this.userStatusProvider, this.uiProvider, this.vendorProvider));
        this.consentRequestProvider = ScopedProviders.of(new DataProcessingModelFactory(this.configurationProvider, this.vendorRepositoryProvider, this.languagesProvider));
        this.storageRepositoryProvider = ScopedProviders.of(new ModelFactory(this.configurationProvider, this.languagesProvider, this.vendorProvider, 1));
        this.localeProvider = ScopedProviders.of(new ViewModelFactory(this.configurationProvider, this.consentProvider, this.storageProvider, this.languagesProvider, this.userProvider));
        this.stateProvider = ScopedProviders.of(new RepositoryFactory(this.apiEventsProvider, this.configurationProvider, this.vendorRepositoryProvider, this.languagesProvider, this.userChoicesProvider, this.vendorProvider));
        this.jobProvider = ScopedProviders.of(new JobModelFactory(this.configurationProvider, this.languagesProvider, this.vendorProvider));
    }

    /**
     * Overwrites these Didomi fields with the component's bindings; contextHelper receives the
     * SdkSettings value from storageProvider.
     */
    public final void injectDidomi(Didomi didomi) {
        didomi.apiEventsRepository = this.apiEventsProvider.get();
        didomi.configurationRepository = this.configurationProvider.get();
        didomi.purposesTranslationsRepository = this.purposesProvider.get();
        didomi.connectivityHelper = this.connectivityProvider.get();
        didomi.consentRepository = this.consentProvider.get();
        didomi.contextHelper = this.storageProvider.get();
        didomi.countryHelper = this.countryProvider.get();
        didomi.didomiInitializeParameters = this.initializeParametersProvider.get();
        didomi.httpRequestHelper = this.requestHelperProvider.get();
        didomi.languagesHelper = this.languagesProvider.get();
        didomi.languageReceiver = this.languageReceiverProvider.get();
        didomi.remoteFilesHelper = this.remoteFilesProvider.get();
        didomi.resourcesHelper = this.resourcesProvider.get();
        didomi.sharedPreferences = this.sharedPreferencesProvider.get();
        didomi.syncRepository = this.syncProvider.get();
        didomi.iabStorageRepository = this.iabStorageProvider.get();
        didomi.uiStateRepository = this.uiStateProvider.get();
        didomi.uiProvider = this.uiProvider.get();
        didomi.userChoicesInfoProvider = this.userChoicesProvider.get();
        didomi.userStatusRepository = this.userStatusProvider.get();
        didomi.userRepository = this.userProvider.get();
        didomi.vendorRepository = this.vendorProvider.get();
    }
}
