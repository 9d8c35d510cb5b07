/*
 * Wires the consent SDK's object graph and hands out its pieces. The constructor builds one lazily
 * cached provider per dependency. Many providers are fed into later factories, so they form a
 * chain rooted in the context, init parameters and device data. Once built, the factory methods
 * create fresh view models from the cached singletons. injectDidomi copies singletons into a
 * Didomi instance's fields. Any provider's first get() builds that object and whatever it depends
 * on, and later calls return the same instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DidomiComponent implements SdkComponent {
    /**
     * Every provider field is assigned only in the constructor, and each is wrapped in DoubleCheck
     * so it yields a single shared instance.
     */
    public Provider<UserRepository> userProvider;

    public Provider<io.didomi.sdk.ConnectivityHelper> connectivityProvider;

    public Provider<ConsentStorage> iabStorageProvider;

    public Provider<UserStatusBuilder> userStatusProvider;

    public Provider<TextResolver> languagesProvider;

    public Provider<io.didomi.sdk.LanguageReceiver> languageReceiverProvider;

    public Provider<UserInfoModel> localeProvider;

    public Provider<ApiEventsRepository> apiEventsProvider;

    public Provider<JsonHttpClient> requestHelperProvider;

    public Provider<UserChoicesInfoProvider> userChoicesProvider;

    public Provider<Context> contextProvider;

    public Provider<SyncRepository> syncProvider;

    public Provider<RemoteFileCache> remoteFilesProvider;

    public Provider<DisclosureModel> jobProvider;

    public Provider<DataProcessingModel> consentRequestProvider;

    public Provider<VendorPurposeRepository> vendorProvider;

    public Provider<SharedPreferences> sharedPreferencesProvider;

    public Provider<DeviceData> deviceProvider;

    public Provider<UiStateRepository> uiStateProvider;

    public Provider<UserStateProvider> consentStateProvider;

    public Provider<UserAgentProvider> httpProvider;

    public Provider<SdkSettings> storageProvider;

    public Provider<ConfigRepository> configurationProvider;

    public Provider<EventDispatcher> vendorRepositoryProvider;

    public Provider<DidomiInitializeParameters> initializeParametersProvider;

    public Provider<DisclosureModel> storageRepositoryProvider;

    public Provider<UiProvider> uiProvider;

    public Provider<VendorsViewModel> eventProvider;

    public Provider<CountryHelper> countryProvider;

    public Provider<DidomiLogoViewModel> choicesProvider;

    public Provider<PurposesViewModel> notificationProvider;

    public Provider<VendorsViewModel> stateProvider;

    public Provider<ConsentStore> consentProvider;

    public Provider<ConsentPurposesPresenter> userInfoProvider;

    public Provider<VendorListSource> purposesProvider;

    public Provider<ResourcesHelper> resourcesProvider;

    /** The TV vendor screens' model; the component binds none. */
    public Provider<TvVendorModel> tvVendorModelProvider;

    /**
     * Each call returns a new view model, while its repositories are the component's shared
     * singletons.
     */
    public final ConsentViewModel createConsentViewModel() {
        ApiEventsRepository apiEvents = this.apiEventsProvider.get();
        ConfigRepository configuration = this.configurationProvider.get();
        ConsentStore consent = this.consentProvider.get();
        EventDispatcher events = this.vendorRepositoryProvider.get();
        TextResolver languages = this.languagesProvider.get();
        ResourcesHelper resources = this.resourcesProvider.get();
        UiStateRepository uiState = this.uiStateProvider.get();
        // Work is bound to the IO dispatcher and wrapped in a SessionHandler before being passed
        // on.
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // Mirrors the null guard that generated @Provides bindings apply to their results.
        Objects.requireNonNull(dispatcher, "Cannot return null from a non-@Nullable @Provides method");
        SessionHandler dispatcherHolder = new SessionHandler(dispatcher);
        return new ConsentViewModel(apiEvents, configuration, consent, events, languages, resources, uiState, dispatcherHolder);
    }

    /**
     * Same shared dependencies as the consent view model, without UI state or a dispatcher.
     */
    public final ConsentNoticeViewModel createConsentNoticeViewModel() {
        return new ConsentNoticeViewModel(this.apiEventsProvider.get(), this.configurationProvider.get(), this.consentProvider.get(), this.vendorRepositoryProvider.get(), this.languagesProvider.get(), this.resourcesProvider.get());
    }

    /**
     * Builds a new instance per call from the cached configuration and resources.
     */
    public final ThemeResources createThemeResources() {
        return new ThemeResources(
                this.configurationProvider.get(),
                this.resourcesProvider.get()
        );
    }

    /**
     * Two parameters share the EventsModule type and two share RepositoriesModule, so argument
     * order decides which module backs which binding.
     */
    public DidomiComponent(
            EventsModule eventSource,
            HelpersModule eventSource1,
            SdkModule sdkDto,
            ServiceModule serviceModule,
            RepositoriesModule newNotifier,
            KeyValueStorageModule logConditionMetCallbackFactory,
            RepositoriesModule progressHandlerFactory,
            AppModule startRequestFactory,
            EventsModule loadStateCallback,
            DomainModule domainModule
    ) {
        // Assignment order matters: each factory captures the provider fields current at its
        // construction, so a field read before its own line would be passed on as null.
        this.contextProvider = DoubleCheck.provider(new ContextFactory(sdkDto));
        // The trailing int selects which binding a shared factory class produces; here 0 fills the
        // init parameters and 1 the device data on the next line.
        this.initializeParametersProvider = DoubleCheck.provider(new InitializeParametersFactory(serviceModule, 0));
        this.deviceProvider = DoubleCheck.provider(new InitializeParametersFactory(serviceModule, 1));
        // Settings depend on context, init parameters and device data, so those three are assigned
        // first.
        this.storageProvider = DoubleCheck.provider(new SdkSettingsFactory(eventSource1, this.contextProvider, this.initializeParametersProvider, this.deviceProvider));
        this.connectivityProvider = DoubleCheck.provider(new HelperFactory(eventSource1, this.contextProvider, 0));
        this.httpProvider = DoubleCheck.provider(new ProvidesFactory(serviceModule, 1));
        this.requestHelperProvider = DoubleCheck.provider(new JsonHttpClientFactory(eventSource1, this.httpProvider));
        // This shared instance is passed without DoubleCheck wrapping into the two ServiceFactory
        // bindings below.
        SharedInstanceFactory sharedInstance = SharedInstanceFactory.Holder.INSTANCE;
        this.remoteFilesProvider = DoubleCheck.provider(new NetworkClientFactory(eventSource1, this.contextProvider, this.connectivityProvider, this.requestHelperProvider));
        // Configuration is the most widely used dependency; the remote file cache must exist
        // before it because configuration is built from it.
        this.configurationProvider = DoubleCheck.provider(new RepositoryFactory(logConditionMetCallbackFactory, this.contextProvider, this.storageProvider, this.deviceProvider, this.initializeParametersProvider, this.remoteFilesProvider));
        this.sharedPreferencesProvider = DoubleCheck.provider(new StorageFactory(sdkDto, 0));
        this.resourcesProvider = DoubleCheck.provider(new HelperFactory(eventSource1, this.contextProvider, 1));
        this.languagesProvider = DoubleCheck.provider(new TextResolverFactory(this.configurationProvider, this.resourcesProvider, this.initializeParametersProvider));
        this.purposesProvider = DoubleCheck.provider(new VendorListSourceFactory(newNotifier, this.contextProvider, this.remoteFilesProvider, this.storageProvider, this.languagesProvider, this.configurationProvider));
        this.vendorProvider = DoubleCheck.provider(new VendorPurposeRepositoryFactory(newNotifier, this.configurationProvider, this.languagesProvider, this.purposesProvider));
        this.iabStorageProvider = DoubleCheck.provider(new ComponentProvider(newNotifier, this.configurationProvider));
        // Consent storage draws on preferences, vendors, configuration, IAB storage and languages,
        // so all five are assigned above.
        this.consentProvider = DoubleCheck.provider(new ConsentRepositoryFactory(progressHandlerFactory, this.sharedPreferencesProvider, this.vendorProvider, this.configurationProvider, this.iabStorageProvider, this.languagesProvider));
        this.consentStateProvider = DoubleCheck.provider(new StateFactory(serviceModule, 0));
        this.userProvider = DoubleCheck.provider(new StateFactory(this.sharedPreferencesProvider, 1));
        this.countryProvider = DoubleCheck.provider(new ProviderFactory(this.configurationProvider, this.connectivityProvider, this.requestHelperProvider, 0));
        // This factory is not wrapped itself; the api events binding on the next line is its only
        // consumer.
        ApiEventsSourceFactory apiEventsSource = new ApiEventsSourceFactory(this.configurationProvider, this.consentProvider, this.consentStateProvider, this.httpProvider, this.userProvider, this.storageProvider, this.countryProvider);
        // Its trailing 0 and the 1 on the sync binding pick which of ServiceFactory's two bindings
        // is built.
        this.apiEventsProvider = DoubleCheck.provider(new ServiceFactory(eventSource, apiEventsSource, this.connectivityProvider, this.storageProvider, this.requestHelperProvider, sharedInstance, this.vendorProvider, this.configurationProvider, 0));
        this.languageReceiverProvider = DoubleCheck.provider(new ModuleItemFactory(sdkDto, 0));
        this.vendorRepositoryProvider = DoubleCheck.provider(new ProvidesFactory(startRequestFactory, 0));
        // Sync is built after api events and consent, since it takes both.
        this.syncProvider = DoubleCheck.provider(new ServiceFactory(domainModule, this.configurationProvider, this.requestHelperProvider, this.consentProvider, this.apiEventsProvider, this.vendorRepositoryProvider, this.consentStateProvider, sharedInstance, 1));
        this.uiStateProvider = DoubleCheck.provider(new StorageFactory(newNotifier, 1));
        this.uiProvider = DoubleCheck.provider(new UiFactory(loadStateCallback, this.storageProvider, this.configurationProvider));
        this.userChoicesProvider = DoubleCheck.provider(new ModuleItemFactory(loadStateCallback, 1));
        this.userStatusProvider = DoubleCheck.provider(new UserStatusFactory(this.configurationProvider, this.consentProvider, this.userProvider, this.vendorProvider));
        // This and the purposes binding below share the same argument list, so the lines above
        // must assign all of those dependencies first.
        this.userInfoProvider = DoubleCheck.provider(new UserInfoSourceFactory(this.apiEventsProvider, this.configurationProvider, this.consentProvider, this.storageProvider, this.vendorRepositoryProvider, this.languagesProvider, this.userChoicesProvider, this.userStatusProvider, this.uiProvider, this.vendorProvider));
        this.eventProvider = DoubleCheck.provider(new ConsentStateFactory(this.apiEventsProvider, this.configurationProvider, this.vendorRepositoryProvider, this.languagesProvider, this.userChoicesProvider, this.vendorProvider));
        this.choicesProvider = DoubleCheck.provider(new UiFactory(this.configurationProvider, this.vendorRepositoryProvider, this.languagesProvider));
        this.notificationProvider = DoubleCheck.provider(new PurposesViewModelFactory(this.apiEventsProvider, this.configurationProvider, this.consentProvider, this.storageProvider, this.vendorRepositoryProvider, this.languagesProvider, this.userChoicesProvider, this.userStatusProvider, this.uiProvider, this.vendorProvider));
        this.consentRequestProvider = DoubleCheck.provider(new DataProcessingModelFactory(this.configurationProvider, this.vendorRepositoryProvider, this.languagesProvider));
        // Built with the same arguments as jobProvider below, but each has its own DoubleCheck, so
        // the two hold separate instances.
        this.storageRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this.configurationProvider, this.languagesProvider, this.vendorProvider, 1));
        this.localeProvider = DoubleCheck.provider(new ViewModelFactory(this.configurationProvider, this.consentProvider, this.storageProvider, this.languagesProvider, this.userProvider));
        this.stateProvider = DoubleCheck.provider(new RepositoryFactory(this.apiEventsProvider, this.configurationProvider, this.vendorRepositoryProvider, this.languagesProvider, this.userChoicesProvider, this.vendorProvider));
        // The last binding; nothing later in the constructor reads it.
        this.jobProvider = DoubleCheck.provider(new ProviderFactory(this.configurationProvider, this.languagesProvider, this.vendorProvider, 1));
    }

    /**
     * Field injection for an already constructed Didomi; the first call may build most of the
     * graph through these get() calls.
     */
    public final void injectDidomi(Didomi didomi) {
        didomi.apiEventsRepository = this.apiEventsProvider.get();
        didomi.configurationRepository = this.configurationProvider.get();
        didomi.purposesTranslationsRepository = this.purposesProvider.get();
        didomi.connectivityHelper = this.connectivityProvider.get();
        didomi.consentRepository = this.consentProvider.get();
        // The context helper field is filled from the SdkSettings binding.
        didomi.contextHelper = this.storageProvider.get();
        didomi.countryHelper = this.countryProvider.get();
        didomi.didomiInitializeParameters = this.initializeParametersProvider.get();
        didomi.httpRequestHelper = this.requestHelperProvider.get();
        didomi.languagesHelper = this.languagesProvider.get();
        didomi.languageReceiver = this.languageReceiverProvider.get();
        didomi.remoteFilesHelper = this.remoteFilesProvider.get();
        didomi.resourcesHelper = this.resourcesProvider.get();
        // Preferences come from the same cached provider that consent and user storage were built
        // with, so all see one instance.
        didomi.sharedPreferences = this.sharedPreferencesProvider.get();
        didomi.syncRepository = this.syncProvider.get();
        didomi.iabStorageRepository = this.iabStorageProvider.get();
        didomi.uiStateRepository = this.uiStateProvider.get();
        didomi.uiProvider = this.uiProvider.get();
        didomi.userChoicesInfoProvider = this.userChoicesProvider.get();
        didomi.userStatusRepository = this.userStatusProvider.get();
        didomi.userRepository = this.userProvider.get();
        // Each field receives the same singleton that the view models above are built with.
        didomi.vendorRepository = this.vendorProvider.get();
    }
}
