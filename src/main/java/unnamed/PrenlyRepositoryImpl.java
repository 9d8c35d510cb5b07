/*
 * Acts as the app's single data repository and turns two API clients into domain results. The
 * first is a reactive REST client: its Single calls are wrapped with ErrorHandlingTransformer and
 * subscribed on Schedulers.io(). The second is a blocking service: its calls go through
 * toDataResult or toEmptyResponse as pairs of a request function and a success transform.
 * loadAppConfig converts the server configuration into an AppConfig, persists it and replaces the
 * restApi field with a client built from the new context token, so later reactive calls use that
 * client. User changes flow through a PublishSubject exposed by observeUserInfo, and
 * RepositoryFactory2 keeps one shared instance in the static field.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.LocalDate;
import org.json.JSONObject;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.domain.consentmanagement.FeatureByPurpose;
import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.AppConfigFavorites;
import se.synenia.domain.model.Article;
import se.synenia.domain.model.BundleResponse;
import se.synenia.domain.model.ContextToken;
import se.synenia.domain.model.Duration;
import se.synenia.domain.model.FavoriteTransferList;
import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.InAppProducts;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueCollectionResult;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.Purchase;
import se.synenia.domain.model.Repository;
import se.synenia.domain.model.StartPageData;
import se.synenia.domain.model.SupportCodeResponse;
import se.synenia.domain.model.TemplateInfo;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.TitleGroup;
import se.synenia.domain.model.TitleInterstitialAd;
import se.synenia.domain.model.TransferredFavorites;
import se.synenia.domain.model.User;
import se.synenia.domain.model.UserWithLoginStatus;
import se.synenia.domain.model.archive.ArchiveSearchResult;
import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.domain.model.net.DataResult;
import se.synenia.domain.model.net.jsonrpc.TitlesRequestParams;
import se.synenia.domain.model.startpage.banner.BannerTargetAppData;
import se.synenia.domain.model.startpage.banner.BannerTargetIssueData;
import se.synenia.domain.model.startpage.banner.BannerTargetLinkData;
import se.synenia.media.reader.api.rest.response.EmptyResponse;
import se.synenia.media.reader.utils.TitleGroupUtil;
import se.synenia.prenlyapi.api.PrenlyRestApiImpl;
import se.synenia.prenlyapi.api.model.MeTO;
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO;
import se.synenia.prenlyapi.api.model.appconfig.Auth;
import se.synenia.prenlyapi.api.model.appconfig.CmpTO;
import se.synenia.prenlyapi.api.model.appconfig.CustomTab;
import se.synenia.prenlyapi.api.model.appconfig.Definition;
import se.synenia.prenlyapi.api.model.appconfig.DidomiCmp;
import se.synenia.prenlyapi.api.model.appconfig.Expressen;
import se.synenia.prenlyapi.api.model.appconfig.InAppProduct;
import se.synenia.prenlyapi.api.model.appconfig.LatestIssueParams;
import se.synenia.prenlyapi.api.model.appconfig.NoAuthModule;
import se.synenia.prenlyapi.api.model.appconfig.NoCmp;
import se.synenia.prenlyapi.api.model.appconfig.OAuth2AuthorizationCode;
import se.synenia.prenlyapi.api.model.appconfig.PrenlyCmp;
import se.synenia.prenlyapi.api.model.appconfig.Spid;
import se.synenia.prenlyapi.api.model.appconfig.StartPageDefinition;
import se.synenia.prenlyapi.api.model.appconfig.StartPageLayout;
import se.synenia.prenlyapi.api.model.appconfig.Tabbar;
import se.synenia.prenlyapi.api.model.appconfig.Theme;
import se.synenia.prenlyapi.api.model.appconfig.TitlePage;
import se.synenia.prenlyapi.api.model.appconfig.Topbar;
import se.synenia.prenlyapi.api.model.appconfig.UserPass;
import se.synenia.prenlyapi.api.model.appconfig.UsercentricsCmp;
import se.synenia.prenlyapi.api.model.authentication.AuthenticateAccessTokenResponseTO;
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList;
import se.synenia.prenlyapi.api.model.startpage.BannerImage;
import se.synenia.prenlyapi.api.model.startpage.CarouselStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.ComponentHolder;
import se.synenia.prenlyapi.api.model.startpage.SingleIssueStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.StartPagePart;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartBanner;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarousel;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarouselLarge;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarouselMedium;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarouselSmall;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartEmpty;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartHistorical;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartLatestIssueHeader;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartSingleIssue;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartText;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartTitleGroup;
import se.synenia.prenlyapi.api.model.startpage.StartPageTopBar;
import se.synenia.prenlyapi.api.model.startpage.TextStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.TitleGroupStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerParams;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTarget;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetApp;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetEmpty;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetIssue;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetLink;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetLogin;

/**
 * Instances are normally obtained through factory.getOrCreate, which stores the first one built in
 * the static field below. The public constructor still works, but an object built with it directly
 * is not recorded there.
 */
public final class PrenlyRepositoryImpl implements Repository {
    /**
     * Null until RepositoryFactory2.getOrCreate builds the first repository. It is written only
     * inside that method's synchronized block and never reset afterwards.
     */
    @Nullable
    public static PrenlyRepositoryImpl instance;
    /**
     * Static entry point for the shared instance. Because there is exactly one factory object, its
     * synchronized block serializes every concurrent first creation.
     */
    @NotNull
    public static final RepositoryFactory2 factory = new RepositoryFactory2();
    /**
     * Cache of issue info. requestIssue reads it before saving a downloaded issue and fills it on
     * a miss, so later lookups for the same identifier reuse that entry.
     */
    @NotNull
    public final IssueCacheProvider issueInfoCache;
    /**
     * Local persistence used by almost every call below. It holds the app config, the user token,
     * user data, issues on disk, title groups and several flags such as sharing and notifications.
     */
    @NotNull
    public final StorageUtilsProvider storageUtils;
    /**
     * Analytics sink. handleApiError and loadAppConfig report invalid tokens and purchase lookup
     * failures here, and the same object is handed to every error transformer built in this class.
     */
    @NotNull
    public final AnalyticsProvider analytics;
    /**
     * Event bus for app-wide notices. It carries lost connectivity, user token updates, user info
     * updates, notification status changes and sharing links.
     */
    @NotNull
    public final EventBusProvider eventListener;
    @NotNull
    public final PackageInfoProvider appInfo;
    @NotNull
    public final CustomContentStore customContentStore;
    /**
     * Kept after construction because loadAppConfig asks it for a fresh REST client every time a
     * configuration loads successfully.
     */
    @NotNull
    public final RestApiFactory apiFactory;
    /**
     * Used to clear the local login when the server reports an invalid or unavailable token, and
     * to read the current login state when user info is emitted.
     */
    @NotNull
    public final UserManagerProvider userManager;
    @NotNull
    public final FavoriteTitlesStorage favoritesStore;
    /**
     * Deliberately not final: loadAppConfig replaces it after each successful load. Each reactive
     * method reads the field when it is called, so a Single built before a reload keeps the client
     * it started with.
     */
    @NotNull
    public PrenlyRestApiImpl restApi;
    /**
     * Blocking client whose calls return an ApiResponse holding either a data string or an error.
     * It is only invoked from lambdas handed to toDataResult or toEmptyResponse.
     */
    @NotNull
    public final ApiService api;
    /**
     * A PublishSubject replays nothing. A subscriber receives only the user values emitted after
     * it subscribes, never the last known one.
     */
    @NotNull
    public final PublishSubject<UserWithLoginStatus> userInfoSubject;

    public PrenlyRepositoryImpl(IssueCacheProvider issueInfoCache, StorageUtilsProvider storageUtils, AnalyticsProvider analytics,
            EventBusProvider eventListener, PackageInfoProvider appInfo, CustomContentStore customContentStore,
            RestApiFactory apiFactory, UserManagerProvider userManager, FavoriteTitlesStorage favoritesStore) {
        this.issueInfoCache = issueInfoCache;
        this.storageUtils = storageUtils;
        this.analytics = analytics;
        this.eventListener = eventListener;
        this.appInfo = appInfo;
        this.customContentStore = customContentStore;
        this.apiFactory = apiFactory;
        this.userManager = userManager;
        this.favoritesStore = favoritesStore;
        // The stored config is read before the REST client is created, so the client starts with
        // the context token from the last successful config load. When nothing is stored yet, the
        // token passed is null.
        AppConfig storedConfig = storageUtils.readStoredAppConfig();
        ContextToken contextToken = storedConfig != null ? storedConfig.getContextToken() : null;
        // The same call runs again in loadAppConfig each time the REST client is rebuilt from a
        // new context token.
        registerUserListener();
        restApi = apiFactory.createPrenlyRestApi(contextToken);
        // The blocking client is created once here and, unlike restApi, is never replaced.
        api = apiFactory.createPrenlyApi();
        userInfoSubject = PublishSubject.create();
    }

    /** Reads the sharing link from the response and posts it to the event listener. */
    public static final String postSharingLink(PrenlyRepositoryImpl repository, ApiResponse response) {
        try {
            // The response body is parsed as a JSON object and its "link" string is taken. A
            // non-JSON body or a missing key throws JSONException, which sneakyThrow rethrows
            // unchanged; since it is a RuntimeException, toDataResult's catch turns it into a
            // failure result.
            String sharingLink = new JSONObject((String) response.data).getString("link");
            repository.eventListener.postSharingUrl(sharingLink);
            // The link is both posted on the event bus and returned, so the callers of
            // shareArticle and shareSpread receive it as their success value too.
            return sharingLink;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs the blocking request on the calling thread and turns every outcome into a DataResult.
     * Only the transform step is guarded: an exception thrown by the request function itself is
     * not caught here and reaches the caller.
     */
    public static DataResult toDataResult(PrenlyRepositoryImpl repository, ApiRequest apiRequest) {
        ApiResponse apiResponse = (ApiResponse) apiRequest.apiRequest.invoke();
        PurchaseError apiError = apiResponse.error;
        DataResult result;
        // A null error marks success. The transform may parse, store or post events, and any
        // Exception it throws is logged and becomes a failure result instead of escaping.
        if (apiError == null) {
            try {
                result = DataResult.success(apiRequest.transformSuccessResponse.invoke(apiResponse));
            } catch (Exception e) {
                AppLogger.INSTANCE.error(e, "Error when transforming response");
                result = DataResult.failure(e);
            }
        } else {
            // A NotAvailable error clears the local login. Unlike toEmptyResponse, no retry
            // follows here; the failure is returned at once.
            if (Intrinsics.areEqual(apiError, PurchaseError.NotAvailable.INSTANCE)) {
                repository.userManager.logoutLocally();
            }
            Throwable error = apiResponse.error;
            // A wrapped FileNotFoundException counts as lost connectivity, and the no-connection
            // event is posted before the generic handling below.
            if (error instanceof PurchaseError.WrappedError && error.getCause() instanceof FileNotFoundException) {
                repository.eventListener.postNoInternetConnection();
            }
            // handleApiError only records analytics. The failure result carries the error after
            // PurchaseErrorMapper converts it to a Throwable.
            repository.handleApiError(apiResponse.error);
            result = DataResult.failure(PurchaseErrorMapper.toThrowable(apiResponse.error));
        }
        return result;
    }

    @Override
    @NotNull
    public Single<DataResult<EmptyResponse>> addFavorites(int titleId) {
        // Maps the REST reply to an empty-response result and applies the shared error handling,
        // which produces the DataResult. Nothing is sent until the caller subscribes to the
        // returned Single.
        Single single = restApi.addFavorites(titleId).map(EmptyResponseFactory.INSTANCE);
        // subscribeOn moves the whole upstream subscription, including the REST call, onto
        // Schedulers.io(), even though it is applied after the transformer. The same placement is
        // used by every reactive method below.
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    @Override
    @NotNull
    public ApiEmptyResponse authenticate(@NotNull String username, @NotNull String password, boolean rememberUserPass) {
        // Blocks the calling thread until the username login completes. rememberUserPass is passed
        // through to the REST client unchanged.
        Single single = restApi.authenticateUsername(username, password, rememberUserPass);
        // Runs only for a successful reply. The user token is stored before the update event is
        // posted, so a listener that reads storage when the event arrives already finds the new
        // token.
        Consumer tokenConsumer = new Consumer() {
            @Override
            public final void accept(Object obj) {
                AuthenticateAccessTokenResponseTO authenticateAccessTokenResponseTO = (AuthenticateAccessTokenResponseTO) obj;
                String prenlyUserToken = authenticateAccessTokenResponseTO.getPrenlyUserToken();
                PrenlyRepositoryImpl.this.storageUtils.setPrenlyToken(prenlyUserToken);
                PrenlyRepositoryImpl.this.eventListener.postUserTokenUpdatedEvent(prenlyUserToken);
            }
        };
        // doOnSuccess is attached before ApiErrorDependencies, so a failed login never reaches the
        // token consumer. blockingGet then waits for the converted ApiEmptyResponse.
        return (ApiEmptyResponse) ((Single) new ApiErrorDependencies<>(eventListener, userManager, analytics).apply(single.doOnSuccess(tokenConsumer))).blockingGet();
    }

    /**
     * Fetches the app configuration, converts it to the domain AppConfig, persists it and rebuilds
     * the REST client, blocking until done. With retryOnInvalidToken true, an invalid auth token
     * logs the user out locally and triggers exactly one more attempt with retry off, so recursion
     * stops after two tries.
     */
    public final DataResult<AppConfig> loadAppConfig(boolean retryOnInvalidToken) {
        DataResult<AppConfig> result = (DataResult<AppConfig>) this.restApi.appConfiguration().map(new Function() {
            @Override
            public final Object apply(Object obj) {
                AppConfigurationTO appConfigTO = (AppConfigurationTO) obj;
                // The current client's context token info is cleared as soon as a configuration
                // arrives. If the mapping below then throws, nothing is saved, and the old client
                // stays in use without that info.
                PrenlyRepositoryImpl.this.clearContextTokenData();
                String appName = appConfigTO.getAppName();
                // Each recognized auth variant is copied into its domain counterpart with the same
                // enabled and showLogin flags. A null config inside a variant gives a null domain
                // config rather than an error.
                Auth auth = appConfigTO.getAuth();
                se.synenia.domain.model.Auth appAuth;
                if (auth instanceof Expressen) {
                    boolean enabled = auth.getEnabled();
                    boolean showLogin = auth.getShowLogin();
                    Expressen.Config config = ((Expressen) auth).getConfig();
                    se.synenia.domain.model.Expressen.Config authConfig;
                    if (config != null) {
                        String dcrBaseUrl = config.getDcrBaseUrl();
                        String dcrStaticClientId = config.getDcrStaticClientId();
                        String dcrStaticClientSecret = config.getDcrStaticClientSecret();
                        String softwareId = config.getSoftwareId();
                        authConfig = new se.synenia.domain.model.Expressen.Config(dcrBaseUrl, dcrStaticClientId,
                                dcrStaticClientSecret, softwareId);
                    } else {
                        authConfig = null;
                    }
                    appAuth = new se.synenia.domain.model.Expressen(enabled, showLogin, authConfig);
                } else if (auth instanceof OAuth2AuthorizationCode) {
                    boolean enabled = auth.getEnabled();
                    boolean showLogin = auth.getShowLogin();
                    // For this variant the OAuth2 endpoint, client id and scope are nested one
                    // level deeper than the logout URL, and both levels end up in the domain
                    // config.
                    OAuth2AuthorizationCode.Config config = ((OAuth2AuthorizationCode) auth).getConfig();
                    se.synenia.domain.model.OAuth2AuthorizationCode.Config authConfig;
                    if (config != null) {
                        String externalLogoutUrl = config.getExternalLogoutUrl();
                        String authorizationEndpoint = config.getOauth2().getAuthorizationEndpoint();
                        String clientId = config.getOauth2().getClientId();
                        String scope = config.getOauth2().getScope();
                        se.synenia.domain.model.OAuth2AuthorizationCode.Oauth2 oauth2 = new se.synenia.domain.model.OAuth2AuthorizationCode.Oauth2(authorizationEndpoint,
                                clientId, scope);
                        authConfig = new se.synenia.domain.model.OAuth2AuthorizationCode.Config(externalLogoutUrl, oauth2);
                    } else {
                        authConfig = null;
                    }
                    appAuth = new se.synenia.domain.model.OAuth2AuthorizationCode(enabled, showLogin, authConfig);
                } else if (auth instanceof Spid) {
                    boolean enabled = auth.getEnabled();
                    boolean showLogin = auth.getShowLogin();
                    Spid.Config config = ((Spid) auth).getConfig();
                    se.synenia.domain.model.Spid.Config authConfig;
                    if (config != null) {
                        String apiEnvironment = config.getApiEnvironment();
                        String publicClientId = config.getOauth2().getPublicClientId();
                        String serverClientId = config.getOauth2().getServerClientId();
                        se.synenia.domain.model.Spid.Oauth2 oauth2 = new se.synenia.domain.model.Spid.Oauth2(publicClientId,
                                serverClientId);
                        authConfig = new se.synenia.domain.model.Spid.Config(apiEnvironment, oauth2);
                    } else {
                        authConfig = null;
                    }
                    appAuth = new se.synenia.domain.model.Spid(enabled, showLogin, authConfig);
                } else if (auth instanceof UserPass) {
                    boolean enabled = auth.getEnabled();
                    boolean showLogin = auth.getShowLogin();
                    appAuth = new se.synenia.domain.model.UserPass(enabled, showLogin);
                } else if (auth instanceof NoAuthModule) {
                    boolean enabled = auth.getEnabled();
                    boolean showLogin = auth.getShowLogin();
                    appAuth = new se.synenia.domain.model.NoAuthModule(enabled, showLogin);
                } else {
                    if (auth != null) {
                        throw new UnsupportedConfigException();
                    }
                    appAuth = null;
                }
                // Consent settings map the same way. Three concrete variants are converted, NoCmp
                // and null both become a domain NoCmp, and any other type throws
                // UnsupportedConfigException.
                CmpTO cmp = appConfigTO.getCmp();
                Cmp appCmp;
                if (cmp instanceof PrenlyCmp) {
                    PrenlyCmp prenlyCmp = (PrenlyCmp) cmp;
                    // The feature-by-purpose mapping is done by ConsentMapper and shared by all
                    // three concrete consent variants.
                    FeatureByPurpose featureByPurpose = ConsentMapper.mapFeatureByPurpose(prenlyCmp.getFeatureByPurpose());
                    String versionHash = prenlyCmp.getVersionHash();
                    PrenlyCmp.Config config = prenlyCmp.getConfig();
                    PrenlyCmp.Config.PrenlyCmpTextComponent introduction = config.getTexts().getIntroduction();
                    String heading = introduction.getHeading();
                    String descriptionHtml = introduction.getDescriptionHtml();
                    se.synenia.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent introductionComponent = new se.synenia.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent(heading,
                            descriptionHtml);
                    PrenlyCmp.Config.PrenlyCmpTextComponent customSettings = config.getTexts().getCustomSettings();
                    String customSettingsHeading = customSettings.getHeading();
                    String customSettingsDescriptionHtml = customSettings.getDescriptionHtml();
                    se.synenia.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent customSettingsComponent = new se.synenia.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent(customSettingsHeading,
                            customSettingsDescriptionHtml);
                    Iterable purposes = config.getTexts().getPurposes();
                    // collectionSizeOrDefault uses the size when the iterable is a Collection and
                    // 10 otherwise. It only presizes the list; the loop still adds one entry per
                    // purpose, in server order.
                    ArrayList<se.synenia.domain.consentmanagement.PrenlyCmp.Config.PrenlyPurposes> purposeList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(purposes, 10));
                    for (PrenlyCmp.Config.PrenlyPurposesTO prenlyPurposesTO : (Iterable<PrenlyCmp.Config.PrenlyPurposesTO>) purposes) {
                        String id = prenlyPurposesTO.getId();
                        String purposeHeading = prenlyPurposesTO.getHeading();
                        String purposeDescriptionHtml = prenlyPurposesTO.getDescriptionHtml();
                        purposeList.add(new se.synenia.domain.consentmanagement.PrenlyCmp.Config.PrenlyPurposes(id, purposeHeading,
                                purposeDescriptionHtml));
                    }
                    se.synenia.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTexts texts = new se.synenia.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTexts(introductionComponent,
                            customSettingsComponent, purposeList);
                    int consentExpiresIn = config.getConsentExpiresIn();
                    int fullyRejectedConsentExpiresIn = config.getFullyRejectedConsentExpiresIn();
                    se.synenia.domain.consentmanagement.PrenlyCmp.Config cmpConfig = new se.synenia.domain.consentmanagement.PrenlyCmp.Config(texts,
                            consentExpiresIn, fullyRejectedConsentExpiresIn);
                    appCmp = new se.synenia.domain.consentmanagement.PrenlyCmp(featureByPurpose, versionHash, cmpConfig);
                } else if (cmp instanceof DidomiCmp) {
                    DidomiCmp didomiCmp = (DidomiCmp) cmp;
                    FeatureByPurpose featureByPurpose = ConsentMapper.mapFeatureByPurpose(didomiCmp.getFeatureByPurpose());
                    String versionHash = didomiCmp.getVersionHash();
                    DidomiCmp.Config config = didomiCmp.getConfig();
                    String apiKey = config.getApiKey();
                    String functional = config.getPurposeIds().getFunctional();
                    String analytical = config.getPurposeIds().getAnalytical();
                    String marketing = config.getPurposeIds().getMarketing();
                    se.synenia.domain.consentmanagement.DidomiCmp.Config.PurposeIds purposeIds = new se.synenia.domain.consentmanagement.DidomiCmp.Config.PurposeIds(functional,
                            analytical, marketing);
                    Map<Cmp.Feature, List<String>> vendorIds = ConsentMapper.mapVendorIds(config.getVendorIdsByFeature());
                    // The domain config's first constructor argument is always null from this
                    // mapping. Only the key, the three purpose ids and the vendor-id map come from
                    // the server object.
                    se.synenia.domain.consentmanagement.DidomiCmp.Config cmpConfig = new se.synenia.domain.consentmanagement.DidomiCmp.Config(null,
                            apiKey, purposeIds, vendorIds);
                    appCmp = new se.synenia.domain.consentmanagement.DidomiCmp(featureByPurpose, versionHash, cmpConfig);
                } else if (cmp instanceof UsercentricsCmp) {
                    UsercentricsCmp usercentricsCmp = (UsercentricsCmp) cmp;
                    FeatureByPurpose featureByPurpose = ConsentMapper.mapFeatureByPurpose(usercentricsCmp.getFeatureByPurpose());
                    String versionHash = usercentricsCmp.getVersionHash();
                    UsercentricsCmp.Config config = usercentricsCmp.getConfig();
                    String settingsId = config.getSettingsId();
                    // The service ids use the same ConsentMapper vendor-id conversion as the other
                    // consent variant, keyed by Cmp.Feature.
                    Map<Cmp.Feature, List<String>> serviceIds = ConsentMapper.mapVendorIds(config.getServiceIdsByFeature());
                    se.synenia.domain.consentmanagement.UsercentricsCmp.Config cmpConfig = new se.synenia.domain.consentmanagement.UsercentricsCmp.Config(settingsId,
                            serviceIds);
                    appCmp = new se.synenia.domain.consentmanagement.UsercentricsCmp(featureByPurpose, versionHash, cmpConfig);
                } else {
                    // Covers both NoCmp and a missing cmp. Any other subtype ends the load with
                    // UnsupportedConfigException, just as an unknown auth does.
                    if (!(cmp instanceof NoCmp || cmp == null)) {
                        throw new UnsupportedConfigException();
                    }
                    appCmp = new se.synenia.domain.consentmanagement.NoCmp();
                }
                // The favorites, archive and start-page sections are dereferenced directly,
                // without null checks, unlike the theme colours below.
                boolean titlesEnabled = appConfigTO.getFavorites().getTitlesEnabled();
                AppConfigFavorites appConfigFavorites = new AppConfigFavorites(titlesEnabled);
                Date datepickerEarliestDate = appConfigTO.getArchive().getDatepickerEarliestDate();
                boolean searchEnabled = appConfigTO.getArchive().getSearchEnabled();
                boolean titleSingleSelect = appConfigTO.getArchive().getTitleSingleSelect();
                String checksum = appConfigTO.getStartPage().getChecksum();
                boolean sharingEnabled = appConfigTO.getSharingEnabled();
                Theme theme = appConfigTO.getTheme();
                Definition topbarDefinition;
                Topbar topbar;
                String backgroundColor;
                // Each theme colour is read through its own null-checked chain. A missing theme,
                // definition, topbar or tabbar sets only the colour that depends on it to null.
                if (theme != null && (topbarDefinition = theme.getDefinition()) != null
                        && (topbar = topbarDefinition.getTopbar()) != null) {
                    backgroundColor = topbar.getBackgroundColor();
                } else {
                    backgroundColor = null;
                }
                Theme theme2 = appConfigTO.getTheme();
                Definition tabbarDefinition;
                Tabbar tabbar;
                String selectedTextColor;
                // The tabbar chain is walked twice, once for the selected text colour and once for
                // the background colour, each with its own null checks.
                if (theme2 != null && (tabbarDefinition = theme2.getDefinition()) != null
                        && (tabbar = tabbarDefinition.getTabbar()) != null) {
                    selectedTextColor = tabbar.getSelectedTextColor();
                } else {
                    selectedTextColor = null;
                }
                Theme theme3 = appConfigTO.getTheme();
                Definition tabbarBackgroundDefinition;
                Tabbar backgroundTabbar;
                String tabbarBackgroundColor;
                if (theme3 != null && (tabbarBackgroundDefinition = theme3.getDefinition()) != null
                        && (backgroundTabbar = tabbarBackgroundDefinition.getTabbar()) != null) {
                    tabbarBackgroundColor = backgroundTabbar.getBackgroundColor();
                } else {
                    tabbarBackgroundColor = null;
                }
                Iterable customPages = appConfigTO.getCustomPages();
                ArrayList customTabList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(customPages, 10));
                // Each custom tab is copied field by field into a new domain object. List
                // references such as the extra HTTP headers are assigned, not copied.
                for (CustomTab customTab : (Iterable<CustomTab>) customPages) {
                    se.synenia.domain.model.CustomTab appCustomTab = new se.synenia.domain.model.CustomTab();
                    appCustomTab.isEnabled = customTab.isEnabled;
                    appCustomTab.icon = customTab.icon;
                    appCustomTab.defaultName = customTab.defaultName;
                    appCustomTab.nameKey = customTab.nameKey;
                    appCustomTab.defaultUrl = customTab.defaultUrl;
                    appCustomTab.urlKey = customTab.urlKey;
                    appCustomTab.extraHttpHeaders = customTab.extraHttpHeaders;
                    appCustomTab.shouldShowTopBar = customTab.shouldShowTopBar;
                    customTabList.add(appCustomTab);
                }
                // Wrapped read-only, so code holding the AppConfig cannot add or remove tabs
                // through this list.
                List list = Collections.unmodifiableList(customTabList);
                Iterable inAppProducts = appConfigTO.getInAppProducts();
                ArrayList inAppProductList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(inAppProducts, 10));
                // In-app products are copied the same way. The domain field name packageNam is
                // used exactly as declared.
                for (InAppProduct inAppProduct : (Iterable<InAppProduct>) inAppProducts) {
                    InAppProducts appInAppProducts = new InAppProducts();
                    appInAppProducts.packageNam = inAppProduct.packageName;
                    appInAppProducts.productName = inAppProduct.productName;
                    appInAppProducts.purchaseType = inAppProduct.purchaseType;
                    appInAppProducts.purchaseKind = inAppProduct.purchaseKind;
                    appInAppProducts.titleIds = inAppProduct.titleIds;
                    appInAppProducts.active = inAppProduct.active;
                    inAppProductList.add(appInAppProducts);
                }
                List list2 = Collections.unmodifiableList(inAppProductList);
                List<Integer> titleIdsWithAds = appConfigTO.getTitleIdsWithAds();
                // The start-page definition, its top bar and its layout are read without null
                // checks, so a configuration must include all three.
                StartPageDefinition startPageDefinition = appConfigTO.getStartPage().getDefinition();
                StartPageData startPageData = new StartPageData();
                startPageData.setBackgroundColor(startPageDefinition.getBackgroundColor());
                startPageData.setPrimaryColor(startPageDefinition.getPrimaryColor());
                startPageData.setSecondaryColor(startPageDefinition.getSecondaryColor());
                startPageData.setBackgroundImage(startPageDefinition.getBackgroundImage());
                StartPageTopBar startPageTopBar = startPageDefinition.getTopBar();
                se.synenia.domain.model.startpage.StartPageTopBar appTopBar = new se.synenia.domain.model.startpage.StartPageTopBar();
                appTopBar.backgroundColor = startPageTopBar.backgroundColor;
                appTopBar.image = startPageTopBar.image;
                appTopBar.backgroundRevealOnScroll = startPageTopBar.backgroundRevealOnScroll;
                appTopBar.textColor = startPageTopBar.textColor;
                appTopBar.hidden = startPageTopBar.hidden;
                startPageData.setTopBar(appTopBar);
                StartPageLayout startPageLayout = startPageDefinition.layout;
                se.synenia.domain.model.StartPageLayout appLayout = new se.synenia.domain.model.StartPageLayout();
                appLayout.setType(startPageLayout.getType());
                // Parts are converted one by one in server order, with a separate branch for each
                // part type.
                Iterable parts = startPageLayout.getParts();
                ArrayList partList = new ArrayList<>();
                // The sized carousel checks come before the generic StartPagePartCarousel check,
                // so a part that matches a sized type always takes that sized branch first.
                for (StartPagePart startPagePart : (Iterable<StartPagePart>) parts) {
                    se.synenia.domain.model.startpage.StartPagePart appPart;
                    if (startPagePart instanceof StartPagePartLatestIssueHeader) {
                        StartPagePartLatestIssueHeader startPagePartLatestIssueHeader = (StartPagePartLatestIssueHeader) startPagePart;
                        se.synenia.domain.model.startpage.StartPagePartLatestIssueHeader appHeader = new se.synenia.domain.model.startpage.StartPagePartLatestIssueHeader();
                        appPart = appHeader;
                        LatestIssueParams latestIssueParams = startPagePartLatestIssueHeader.params;
                        se.synenia.domain.model.LatestIssueParams appParams = new se.synenia.domain.model.LatestIssueParams();
                        appParams.setHeader(latestIssueParams.getHeader());
                        appParams.setSubheader(latestIssueParams.getSubheader());
                        appParams.setTitles(latestIssueParams.getTitles());
                        appParams.setIssueId(latestIssueParams.getIssueId());
                        appParams.setLogotype(latestIssueParams.getLogotype());
                        appParams.setBackgroundColor(latestIssueParams.getBackgroundColor());
                        appParams.setDescriptionBackgroundColor(latestIssueParams.getDescriptionBackgroundColor());
                        appParams.setPrimaryTextColor(latestIssueParams.getPrimaryTextColor());
                        // The secondary text colour is read from a field directly, while the
                        // neighbouring values come from getters.
                        appParams.setSecondaryTextColor(latestIssueParams.mSecondaryTextColor);
                        appParams.setButtonBackroundColor(latestIssueParams.getButtonBackroundColor());
                        appParams.setButtonTextColor(latestIssueParams.getButtonTextColor());
                        // buttonText and showIssueDownloadButton are assigned as public fields on
                        // the domain params; the earlier values go through setters.
                        appParams.buttonText = latestIssueParams.getButtonText();
                        appParams.showIssueDownloadButton = latestIssueParams.showIssueDownloadButton;
                        appHeader.params = appParams;
                    } else if (startPagePart instanceof StartPagePartSingleIssue) {
                        StartPagePartSingleIssue startPagePartSingleIssue = (StartPagePartSingleIssue) startPagePart;
                        se.synenia.domain.model.startpage.StartPagePartSingleIssue appSingleIssue = new se.synenia.domain.model.startpage.StartPagePartSingleIssue();
                        appPart = appSingleIssue;
                        SingleIssueStartPageComponentParams singleIssueParams = startPagePartSingleIssue.params;
                        se.synenia.domain.model.startpage.SingleIssueStartPageComponentParams appParams = new se.synenia.domain.model.startpage.SingleIssueStartPageComponentParams();
                        appParams.titles = singleIssueParams.titles;
                        appParams.issueId = singleIssueParams.issueId;
                        appParams.header = singleIssueParams.header;
                        appParams.subHeader = singleIssueParams.subHeader;
                        appParams.backgroundColor = singleIssueParams.backgroundColor;
                        appParams.textColorHeader = singleIssueParams.textColorHeader;
                        appParams.textColorSubheader = singleIssueParams.textColorSubheader;
                        appParams.textColorBody = singleIssueParams.textColorBody;
                        appParams.buttonColor = singleIssueParams.buttonColor;
                        appParams.showIssueDownloadButton = singleIssueParams.showIssueDownloadButton;
                        appSingleIssue.params = appParams;
                    } else if (startPagePart instanceof StartPagePartBanner) {
                        StartPagePartBanner startPagePartBanner = (StartPagePartBanner) startPagePart;
                        se.synenia.domain.model.startpage.StartPagePartBanner appBanner = new se.synenia.domain.model.startpage.StartPagePartBanner();
                        appPart = appBanner;
                        BannerParams bannerParams = startPagePartBanner.params;
                        se.synenia.domain.model.startpage.banner.BannerParams appParams = new se.synenia.domain.model.startpage.banner.BannerParams();
                        Iterable images = bannerParams.images;
                        // Banner images keep their order, and only sizeClass and source are copied
                        // for each one.
                        ArrayList imageList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));
                        for (BannerImage bannerImage : (Iterable<BannerImage>) images) {
                            se.synenia.domain.model.startpage.BannerImage appImage = new se.synenia.domain.model.startpage.BannerImage();
                            appImage.sizeClass = bannerImage.sizeClass;
                            appImage.source = bannerImage.source;
                            imageList.add(appImage);
                        }
                        appParams.images = Collections.unmodifiableList(imageList);
                        BannerTarget bannerTarget = bannerParams.target;
                        se.synenia.domain.model.startpage.banner.BannerTarget target;
                        // The banner target is mapped by type. Issue, link and app targets copy
                        // their data objects field by field, while login and empty targets carry
                        // no data.
                        if (bannerTarget instanceof BannerTargetIssue) {
                            BannerTargetIssue bannerTargetIssue = (BannerTargetIssue) bannerTarget;
                            se.synenia.domain.model.startpage.banner.BannerTargetIssue appTargetIssue = new se.synenia.domain.model.startpage.banner.BannerTargetIssue();
                            target = appTargetIssue;
                            BannerTargetIssueData bannerTargetIssueData = new BannerTargetIssueData();
                            se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetIssueData issueData = bannerTargetIssue.data;
                            bannerTargetIssueData.title = issueData.title;
                            bannerTargetIssueData.issue = issueData.issue;
                            appTargetIssue.data = bannerTargetIssueData;
                        } else if (bannerTarget instanceof BannerTargetLink) {
                            BannerTargetLink bannerTargetLink = (BannerTargetLink) bannerTarget;
                            se.synenia.domain.model.startpage.banner.BannerTargetLink appTargetLink = new se.synenia.domain.model.startpage.banner.BannerTargetLink();
                            target = appTargetLink;
                            BannerTargetLinkData bannerTargetLinkData = new BannerTargetLinkData();
                            bannerTargetLinkData.url = bannerTargetLink.data.url;
                            appTargetLink.data = bannerTargetLinkData;
                        } else if (bannerTarget instanceof BannerTargetLogin) {
                            target = new se.synenia.domain.model.startpage.banner.BannerTargetLogin();
                        } else if (bannerTarget instanceof BannerTargetApp) {
                            BannerTargetApp bannerTargetApp = (BannerTargetApp) bannerTarget;
                            se.synenia.domain.model.startpage.banner.BannerTargetApp appTargetApp = new se.synenia.domain.model.startpage.banner.BannerTargetApp();
                            target = appTargetApp;
                            BannerTargetAppData bannerTargetAppData = new BannerTargetAppData();
                            bannerTargetAppData.appId = bannerTargetApp.data.appId;
                            appTargetApp.data = bannerTargetAppData;
                        } else {
                            // An unrecognized banner target becomes null rather than an error, and
                            // the banner itself is still kept with that null target.
                            target = bannerTarget instanceof BannerTargetEmpty
                                    ? new se.synenia.domain.model.startpage.banner.BannerTargetEmpty() : null;
                        }
                        appParams.target = target;
                        appBanner.params = appParams;
                    } else if (startPagePart instanceof StartPagePartText) {
                        StartPagePartText startPagePartText = (StartPagePartText) startPagePart;
                        se.synenia.domain.model.startpage.StartPagePartText appText = new se.synenia.domain.model.startpage.StartPagePartText();
                        appPart = appText;
                        TextStartPageComponentParams textParams = startPagePartText.params;
                        se.synenia.domain.model.startpage.TextStartPageComponentParams appParams = new se.synenia.domain.model.startpage.TextStartPageComponentParams();
                        appParams.header = textParams.header;
                        appParams.body = textParams.body;
                        appParams.backgroundColor = textParams.backgroundColor;
                        appParams.textColorHeader = textParams.textColorHeader;
                        appParams.textColorBody = textParams.textColorBody;
                        appParams.separatorColor = textParams.separatorColor;
                        appText.params = appParams;
                    } else if (startPagePart instanceof StartPagePartCarouselLarge) {
                        StartPagePartCarouselLarge startPagePartCarouselLarge = (StartPagePartCarouselLarge) startPagePart;
                        se.synenia.domain.model.startpage.StartPagePartCarouselLarge appCarouselLarge = new se.synenia.domain.model.startpage.StartPagePartCarouselLarge();
                        appPart = appCarouselLarge;
                        CarouselStartPageComponentParams carouselParams = startPagePartCarouselLarge.params;
                        // All carousel-like parts, including historical and empty ones, share
                        // CarouselParamsMapper for their params.
                        appCarouselLarge.params = CarouselParamsMapper.map(carouselParams);
                    } else if (startPagePart instanceof StartPagePartCarouselMedium) {
                        StartPagePartCarouselMedium startPagePartCarouselMedium = (StartPagePartCarouselMedium) startPagePart;
                        se.synenia.domain.model.startpage.StartPagePartCarouselMedium appCarouselMedium = new se.synenia.domain.model.startpage.StartPagePartCarouselMedium();
                        appPart = appCarouselMedium;
                        CarouselStartPageComponentParams carouselParams = startPagePartCarouselMedium.params;
                        appCarouselMedium.params = CarouselParamsMapper.map(carouselParams);
                    } else if (startPagePart instanceof StartPagePartCarouselSmall) {
                        StartPagePartCarouselSmall startPagePartCarouselSmall = (StartPagePartCarouselSmall) startPagePart;
                        se.synenia.domain.model.startpage.StartPagePartCarouselSmall appCarouselSmall = new se.synenia.domain.model.startpage.StartPagePartCarouselSmall();
                        appPart = appCarouselSmall;
                        CarouselStartPageComponentParams carouselParams = startPagePartCarouselSmall.params;
                        appCarouselSmall.params = CarouselParamsMapper.map(carouselParams);
                    } else if (startPagePart instanceof StartPagePartCarousel) {
                        StartPagePartCarousel startPagePartCarousel = (StartPagePartCarousel) startPagePart;
                        se.synenia.domain.model.startpage.StartPagePartCarousel appCarousel = new se.synenia.domain.model.startpage.StartPagePartCarousel();
                        appPart = appCarousel;
                        CarouselStartPageComponentParams carouselParams = startPagePartCarousel.params;
                        appCarousel.params = CarouselParamsMapper.map(carouselParams);
                        // Among the carousel variants only the plain carousel copies its id; the
                        // sized, historical and empty variants carry params only.
                        appCarousel.id = startPagePartCarousel.id;
                    } else if (startPagePart instanceof StartPagePartTitleGroup) {
                        StartPagePartTitleGroup startPagePartTitleGroup = (StartPagePartTitleGroup) startPagePart;
                        se.synenia.domain.model.startpage.StartPagePartTitleGroup appTitleGroup = new se.synenia.domain.model.startpage.StartPagePartTitleGroup();
                        appPart = appTitleGroup;
                        appTitleGroup.id = startPagePartTitleGroup.id;
                        TitleGroupStartPageComponentParams titleGroupParams = startPagePartTitleGroup.params;
                        se.synenia.domain.model.startpage.TitleGroupStartPageComponentParams appParams = new se.synenia.domain.model.startpage.TitleGroupStartPageComponentParams();
                        appParams.internalSpacing = titleGroupParams.internalSpacing;
                        appParams.externalSpacing = titleGroupParams.externalSpacing;
                        // Group types are assigned by reference. The primary and secondary
                        // component holders are rebuilt, but their params objects are assigned as
                        // is.
                        appParams._groupTypes = titleGroupParams._groupTypes;
                        ComponentHolder primaryComponent = titleGroupParams.primaryComponent;
                        se.synenia.domain.model.startpage.ComponentHolder appPrimaryComponent = new se.synenia.domain.model.startpage.ComponentHolder();
                        appPrimaryComponent.name = primaryComponent.name;
                        appPrimaryComponent.params = primaryComponent.params;
                        appParams.primaryComponent = appPrimaryComponent;
                        ComponentHolder secondaryComponent = titleGroupParams.secondaryComponent;
                        se.synenia.domain.model.startpage.ComponentHolder appSecondaryComponent = new se.synenia.domain.model.startpage.ComponentHolder();
                        appSecondaryComponent.name = secondaryComponent.name;
                        appSecondaryComponent.params = secondaryComponent.params;
                        appParams.secondaryComponent = appSecondaryComponent;
                        appTitleGroup.params = appParams;
                    } else if (startPagePart instanceof StartPagePartHistorical) {
                        StartPagePartHistorical startPagePartHistorical = (StartPagePartHistorical) startPagePart;
                        se.synenia.domain.model.startpage.StartPagePartHistorical appHistorical = new se.synenia.domain.model.startpage.StartPagePartHistorical();
                        appPart = appHistorical;
                        CarouselStartPageComponentParams carouselParams = startPagePartHistorical.params;
                        appHistorical.params = CarouselParamsMapper.map(carouselParams);
                    } else if (startPagePart instanceof StartPagePartEmpty) {
                        StartPagePartEmpty startPagePartEmpty = (StartPagePartEmpty) startPagePart;
                        se.synenia.domain.model.startpage.StartPagePartEmpty appEmpty = new se.synenia.domain.model.startpage.StartPagePartEmpty();
                        appPart = appEmpty;
                        CarouselStartPageComponentParams carouselParams = startPagePartEmpty.params;
                        appEmpty.params = CarouselParamsMapper.map(carouselParams);
                    } else {
                        appPart = null;
                    }
                    if (appPart != null) {
                        partList.add(appPart);
                    }
                }
                // The layout receives a fresh mutable copy of the collected parts.
                appLayout.setParts(new ArrayList<>(partList));
                startPageData.setLayout(appLayout);
                String mediaHost = appConfigTO.getMediaHost();
                // A configuration without an auth module, which the branch above allows as null,
                // has login disabled.
                boolean loginEnabled = auth != null && auth.getEnabled() && auth.getShowLogin();
                String appRating = appConfigTO.getAppRating();
                TitlePage titlePage = appConfigTO.getTitlePage();
                se.synenia.domain.model.TitlePage appTitlePage = new se.synenia.domain.model.TitlePage();
                // Only the enabled flag of the title page is carried over into the domain object.
                appTitlePage.enabled = titlePage.enabled;
                // The context token section is dereferenced directly. Its enabled flag and API URL
                // become the domain ContextToken used to rebuild the client below.
                se.synenia.prenlyapi.api.model.appconfig.ContextToken contextToken = appConfigTO.getContextToken();
                ContextToken appContextToken = new ContextToken();
                appContextToken.enabled = contextToken.isEnabled();
                appContextToken.apiUrl = contextToken.apiUrl;
                AppConfig appConfig = new AppConfig(appName, datepickerEarliestDate, appAuth, appCmp, appConfigFavorites, searchEnabled,
                        checksum, sharingEnabled, backgroundColor, selectedTextColor, tabbarBackgroundColor, list, list2,
                        titleIdsWithAds, startPageData, mediaHost, loginEnabled, titleSingleSelect, appRating, appTitlePage, appContextToken);
                // Persisting happens only after the whole mapping has succeeded, so a failed
                // conversion leaves the previously stored config, cache date and version code
                // untouched.
                PrenlyRepositoryImpl.this.storageUtils.saveAppConfig(appConfig);
                PrenlyRepositoryImpl.this.storageUtils.updateCacheDate();
                PrenlyRepositoryImpl.this.storageUtils.updateCachedAppConfigVersionCode();
                PrenlyRepositoryImpl repositoryImpl = PrenlyRepositoryImpl.this;
                RestApiFactory restApiFactory = repositoryImpl.apiFactory;
                // The REST client is rebuilt from the new config's context token, mirroring the
                // constructor. Reactive calls started after this point use the new client.
                ContextToken newContextToken = appConfig.getContextToken();
                repositoryImpl.registerUserListener();
                repositoryImpl.restApi = restApiFactory.createPrenlyRestApi(newContextToken);
                // The sharing flag is also stored on its own, separate from the saved config.
                PrenlyRepositoryImpl.this.storageUtils.setSharingEnabled(appConfig.isSharingEnabled());
                return appConfig;
            }
        }).compose(new ErrorHandlingTransformer<>(this.eventListener, this.userManager, this.analytics)).blockingGet();
        if (result.indicatesSuccess()) {
            return result;
        }
        Throwable error = result.getError();
        // Example: a first call with true receives InvalidAuthTokenError, logs out locally,
        // records analytics and returns loadAppConfig(false). If that attempt fails the same way,
        // it logs out again and returns its own failure without a third try.
        if (error instanceof HttpError.InvalidAuthTokenError) {
            this.userManager.logoutLocally();
            this.analytics.apiTokenInvalid();
            if (retryOnInvalidToken) {
                return loadAppConfig(false);
            }
        }
        // Only a ServerUnreachableError caused by FileNotFoundException posts the no-connection
        // event. The failure result is returned in every case.
        if ((error instanceof HttpError.ServerUnreachableError) && (error.getCause() instanceof FileNotFoundException)) {
            this.eventListener.postNoInternetConnection();
        }
        return result;
    }

    /**
     * Blocking counterpart of toDataResult for calls whose success carries no value. On
     * NotAvailable it logs out and, when retryOnInvalidToken is set, reruns the same request once
     * with retry off. When an error is not retried, the optional errorResponseHandler runs after
     * the analytics step.
     */
    public final ApiEmptyResponse toEmptyResponse(ApiRequestWithEmptyResponse apiRequestWithEmptyResponse, boolean retryOnInvalidToken) {
        ApiResponse apiResponse = apiRequestWithEmptyResponse.apiRequest.invoke();
        PurchaseError apiError = apiResponse.error;
        if (apiError == null) {
            try {
                // The transform's return value is discarded; only whether it throws decides
                // success or failure.
                apiRequestWithEmptyResponse.transformSuccessResponse.invoke(apiResponse);
                return ApiEmptyResponse.success();
            } catch (Exception e) {
                AppLogger.INSTANCE.error(e, "Error when transforming response");
                return ApiEmptyResponse.failure(e);
            }
        } else {
            if (Intrinsics.areEqual(apiError, PurchaseError.NotAvailable.INSTANCE)) {
                this.userManager.logoutLocally();
                if (retryOnInvalidToken) {
                    // The retried call returns directly, so the outer call posts no events and
                    // runs no handler. The inner call does that itself if it fails too.
                    return toEmptyResponse(apiRequestWithEmptyResponse, false);
                }
            }
            Throwable responseError = apiResponse.error;
            if ((responseError instanceof PurchaseError.WrappedError) && (responseError.getCause() instanceof FileNotFoundException)) {
                this.eventListener.postNoInternetConnection();
            }
            handleApiError(apiResponse.error);
            // The handler receives the raw error before PurchaseErrorMapper converts it. The push
            // methods use it to post the opposite notification status or to clear stored data.
            Function1<Throwable, Unit> errorResponseHandler = apiRequestWithEmptyResponse.errorResponseHandler;
            if (errorResponseHandler != null) {
                PurchaseError error = apiResponse.error;
                errorResponseHandler.invoke(error);
            }
            PurchaseError error2 = apiResponse.error;
            return ApiEmptyResponse.failure(PurchaseErrorMapper.toThrowable(error2));
        }
    }

    @Override
    @NotNull
    public Single<DataResult<EmptyResponse>> checkAccess(@Nullable String titleExternalId) {
        // titleExternalId may be null and is passed through to the REST client unchanged.
        Single single = restApi.checkAccess(titleExternalId).map(EmptyResponseFactory.INSTANCE);
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds an AccessTokenUpdater bound to this repository without keeping a reference to it. It
     * is called from the constructor and again each time loadAppConfig rebuilds the REST client.
     */
    public final void registerUserListener() {
        new AccessTokenUpdater(this);
    }

    public final void handleApiError(Throwable th) {
        // Any throwable that is not a PurchaseError, including null, becomes null here and matches
        // none of the branches below, so nothing is recorded for it.
        PurchaseError purchaseError = th instanceof PurchaseError ? (PurchaseError) th : null;
        if (Intrinsics.areEqual(purchaseError, PurchaseError.NotAvailable.INSTANCE)) {
            this.analytics.apiTokenInvalid();
        } else if (purchaseError instanceof PurchaseError.PurchaseProductNotFound) {
            // The product-not-found case forwards that error's own errorCode to analytics.
            this.analytics.purchaseProductNotFound(((PurchaseError.PurchaseProductNotFound) purchaseError).errorCode);
        } else if (purchaseError instanceof PurchaseError.PurchaseResourceIdNotFound) {
            this.analytics.purchaseResourceIdNotValid(0);
        }
    }

    @Override
    @NotNull
    public ApiEmptyResponse getTokenByAccessToken(@NotNull String accessToken, @NotNull String refreshToken, long ttl) {
        // Same flow as authenticate: an external access token, refresh token and ttl are exchanged
        // for a user token, which is stored and posted only on success.
        Single single = restApi.authenticateAccessToken(accessToken, refreshToken, ttl);
        Consumer tokenConsumer = new Consumer() {
            @Override
            public final void accept(Object obj) {
                AuthenticateAccessTokenResponseTO authenticateAccessTokenResponseTO = (AuthenticateAccessTokenResponseTO) obj;
                String prenlyUserToken = authenticateAccessTokenResponseTO.getPrenlyUserToken();
                PrenlyRepositoryImpl.this.storageUtils.setPrenlyToken(prenlyUserToken);
                PrenlyRepositoryImpl.this.eventListener.postUserTokenUpdatedEvent(prenlyUserToken);
            }
        };
        return (ApiEmptyResponse) ((Single) new ApiErrorDependencies<>(eventListener, userManager, analytics).apply(single.doOnSuccess(tokenConsumer))).blockingGet();
    }

    @Override
    @NotNull
    public ApiEmptyResponse getTokenByAuthorizationCode(@NotNull String authorizationCode, @Nullable String codeVerifier) {
        // Exchanges an authorization code, with an optional verifier that may be null, for a user
        // token. Storage and event posting follow the same order as the other login calls.
        Single single = restApi.authenticateAuthorizationCode(authorizationCode, codeVerifier);
        Consumer tokenConsumer = new Consumer() {
            @Override
            public final void accept(Object obj) {
                AuthenticateAccessTokenResponseTO authenticateAccessTokenResponseTO = (AuthenticateAccessTokenResponseTO) obj;
                String prenlyUserToken = authenticateAccessTokenResponseTO.getPrenlyUserToken();
                PrenlyRepositoryImpl.this.storageUtils.setPrenlyToken(prenlyUserToken);
                PrenlyRepositoryImpl.this.eventListener.postUserTokenUpdatedEvent(prenlyUserToken);
            }
        };
        return (ApiEmptyResponse) ((Single) new ApiErrorDependencies<>(eventListener, userManager, analytics).apply(single.doOnSuccess(tokenConsumer))).blockingGet();
    }

    @Override
    @NotNull
    public Single<DataResult<EmptyResponse>> logout() {
        // Only the server logout. This method changes no local state itself; the caller receives
        // the reply as an empty-response result.
        Single single = restApi.logout().map(EmptyResponseFactory.INSTANCE);
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void notifyUserInfoChanged(@NotNull User user, boolean isLoggedIn) {
        // Each change is pushed to the relay. Subscribers of observeUserInfo receive values
        // through a read-only view of it.
        this.userInfoSubject.onNext(new UserWithLoginStatus(user, isLoggedIn));
    }

    @Override
    @NotNull
    public Observable<UserWithLoginStatus> observeUserInfo() {
        PublishSubject<UserWithLoginStatus> relay = this.userInfoSubject;
        // Throws NullPointerException at once if the subject field has not been assigned when this
        // is called.
        Objects.requireNonNull(relay);
        // A new subscriber gets nothing until the next notifyUserInfoChanged or requestUserInfo
        // emission, because the subject keeps no last value.
        return relay.hide();
    }

    @Override
    public void postImmediateRequest(@NotNull Runnable request) {
        Function2<String, Number, Object> accessTokenUpdater = (accessToken, ttl) -> updateAccessToken(accessToken, ttl.longValue());
        // The shared RequestExecutor is created lazily with a double-checked lock on its class,
        // and both posting methods use that same instance.
        if (RequestExecutor.instance == null) {
            synchronized (RequestExecutor.class) {
                if (RequestExecutor.instance == null) {
                    RequestExecutor.instance = new RequestExecutor();
                }
            }
        }
        RequestExecutor requestExecutor = RequestExecutor.instance;
        // The two posting methods differ only in the queue that receives the runnable:
        // immediateExecutor here, executor in postRequest.
        requestExecutor.immediateExecutor.submit(request);
    }

    @Override
    public void postRequest(@NotNull Runnable request) {
        Function2<String, Number, Object> accessTokenUpdater = (accessToken, ttl) -> updateAccessToken(accessToken, ttl.longValue());
        if (RequestExecutor.instance == null) {
            synchronized (RequestExecutor.class) {
                if (RequestExecutor.instance == null) {
                    RequestExecutor.instance = new RequestExecutor();
                }
            }
        }
        RequestExecutor requestExecutor = RequestExecutor.instance;
        // Ordinary requests go to the executor's regular queue, separate from the one
        // postImmediateRequest uses.
        requestExecutor.executor.submit(request);
    }

    @Override
    @NotNull
    public ApiEmptyResponse registerPush() {
        // Success posts the enabled status and stores activated as true. Failure logs and posts
        // the disabled status but leaves the stored flag unchanged. Retry on an invalid token is
        // off.
        return toEmptyResponse(new ApiRequestWithEmptyResponse(
                () -> api.registerPush(),
                response -> {
                    eventListener.postNotificationStatusChanged(true, false);
                    storageUtils.setNotificationsActivated(true);
                    return Unit.INSTANCE;
                },
                errorResponse -> {
                    AppLogger.INSTANCE.error(errorResponse, "Could not register push");
                    eventListener.postNotificationStatusChanged(false, false);
                    return Unit.INSTANCE;
                }), false);
    }

    @Override
    @NotNull
    public ApiEmptyResponse registerSilentPush(@NotNull final List<Integer> titleIds) {
        // On failure, the stored offline-download titles are cleared instead of posting a status;
        // only success posts the silent-push enabled status.
        return toEmptyResponse(new ApiRequestWithEmptyResponse(
                () -> api.registerSilentPush(titleIds),
                response -> {
                    eventListener.postNotificationStatusChanged(true, true);
                    return Unit.INSTANCE;
                },
                errorResponse -> {
                    AppLogger.INSTANCE.error(errorResponse, "Could not register silent push");
                    storageUtils.clearDownloadOfflineTitles();
                    return Unit.INSTANCE;
                }), false);
    }

    @Override
    @NotNull
    public Single<DataResult<EmptyResponse>> removeFavorites(int titleId) {
        // Mirror of addFavorites with the same error handling and scheduler; only the REST call
        // differs.
        Single single = restApi.removeFavorites(titleId).map(EmptyResponseFactory.INSTANCE);
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    @Override
    @NotNull
    public DataResult<List<Article>> requestArticle(@NotNull final String issueId, @NotNull final Collection<Integer> articleIds, final boolean forceDownload) {
        // ArticleListParser turns the response data into the article list. A parse exception
        // becomes a failure result through toDataResult's guarded transform.
        return toDataResult(this, new ApiRequest<>(() -> api.getArticle(issueId, articleIds, forceDownload), ArticleListParser.INSTANCE));
    }

    @Override
    @NotNull
    public DataResult<List<Article>> requestArticleWithDocument(@NotNull final String issueId, @NotNull final Collection<Integer> articleIds, final boolean forceDownload) {
        // Same as requestArticle but calls the variant that includes the document, parsed by the
        // same parser.
        return toDataResult(this, new ApiRequest<>(() -> api.getArticleWithDocument(issueId, articleIds, forceDownload), ArticleListParser.INSTANCE));
    }

    @Override
    @NotNull
    public DataResult<BundleResponse> requestBundleToken(@Nullable final IssueIdentifier issueIdentifier, @Nullable final String bundleId, boolean forceRefresh) {
        // issueIdentifier may be null. The title id and issue id are then both sent as null,
        // alongside bundleId.
        return toDataResult(this, new ApiRequest<>(() -> {
            Integer titleId = issueIdentifier != null ? Integer.valueOf(issueIdentifier.getTitleId()) : null;
            return api.getIssueBundleToken(titleId, issueIdentifier != null ? issueIdentifier.getIssueId() : null, bundleId);
        }, BundleResponseParser.INSTANCE));
    }

    @Override
    @NotNull
    public Single<DataResult<List<IssueInfo>>> requestCarouselIssues(@Nullable List<Integer> titleIds, int limit, int offset, boolean onlyLatest) {
        // The title list, which may be null, is wrapped in CommaSeparatedList before the call.
        // limit, offset and onlyLatest are passed through unchanged.
        Single single = restApi.getCarouselIssues(new CommaSeparatedList<>(titleIds), limit, offset, onlyLatest).map(IssueListInfoMapper.INSTANCE);
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    @Override
    @NotNull
    public DataResult<String> requestCustomStrings() {
        // A cached non-null string returns at once without a network call. Only a cache miss
        // fetches the data and saves it through the same store, so later calls can reuse it.
        String customStrings = this.customContentStore.getCustomStrings();
        if (customStrings != null) {
            DataResult<String> success = DataResult.success(customStrings);
            return success;
        }
        return toDataResult(this, new ApiRequest<>(() -> api.requestCustomStrings(), response -> {
            String customContent = (String) response.data;
            customContentStore.saveCustomContent(customContent);
            return customContent;
        }));
    }

    @Override
    @NotNull
    public Single<DataResult<List<IssueInfo>>> requestHistoricalIssues(int titleId, @NotNull List<? extends Duration> durations, int limit) {
        PrenlyRestApiImpl prenlyRestApiImpl = this.restApi;
        // Each domain Duration is converted into the request type by its offset alone, and the
        // list keeps the input order.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(durations, 10));
        for (Duration duration : durations) {
            list.add(se.synenia.prenlyapi.api.model.request.Duration.offset(duration.offset));
        }
        Single single = prenlyRestApiImpl.getHistoricalIssues(titleId, list).map(IssueListInfoMapper.INSTANCE);
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    @Override
    @NotNull
    public Single<DataResult<TitleInterstitialAd>> requestInterstitialAds(int titleId) {
        // The title id also goes to the mapper, so the resulting ad object is tied to the
        // requested title.
        Single single = restApi.getAllActiveAds(titleId).map(new TitleInterstitialAdMapper<>(titleId));
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    @Override
    @NotNull
    public DataResult<Issue> requestIssue(@NotNull final IssueIdentifier issueIdentifier, final boolean forceDownload) {
        // Anything thrown by the request call is rethrown through sneakyThrow. toDataResult does
        // not guard the request step, so such an error reaches requestIssue's caller instead of
        // becoming a failure result.
        return toDataResult(this, new ApiRequest<>(() -> {
            try {
                int titleId = issueIdentifier.getTitleId();
                String issueId = issueIdentifier.getIssueId();
                return api.getIssue(titleId, issueId, forceDownload);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }, response -> {
            try {
                String responseString = (String) response.data;
                // The body string is encoded as UTF-8 bytes and read as JSON into an Issue. The
                // same string is what gets written to disk below.
                byte[] bytes = responseString.getBytes(Charsets.UTF_8);
                ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                Issue issue = (Issue) JsonMapperProvider.readerFor(Issue.class).readValue(stream);
                if (issue != null) {
                    // The save is skipped only when a stored copy exists with a non-null
                    // lastModified equal to the new one. Example: stored and downloaded both at
                    // the same timestamp means no write; different or missing timestamps mean a
                    // write.
                    boolean shouldSave = true;
                    try {
                        Issue storedIssue = storageUtils.loadIssueFromDisk(issueIdentifier);
                        if (storedIssue != null && storedIssue.getLastModified() != null
                                && Intrinsics.areEqual(issue.getLastModified(), storedIssue.getLastModified())) {
                            shouldSave = false;
                        }
                    } catch (Exception e) {
                        // A failure while loading or comparing the stored issue is only logged,
                        // and shouldSave stays true, so the issue is written anyway.
                        AppLogger.INSTANCE.error(e, "could not compare last modified date");
                    }
                    if (shouldSave) {
                        // Cached info takes precedence over the parsed issue. Only a cache miss
                        // builds info from the issue and caches it, and the disk write uses the
                        // info's identifier rather than the requested one.
                        IssueInfo info = issueInfoCache.get(issueIdentifier);
                        if (info == null) {
                            info = new IssueInfo(issue);
                            issueInfoCache.update(info);
                        }
                        issue.setTitleId(info.getTitleId());
                        IssueIdentifier infoIdentifier = info.getIdentifier();
                        storageUtils.saveIssueToDisk(infoIdentifier, responseString, info);
                    }
                }
                return issue;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }));
    }

    @Override
    @NotNull
    public Single<DataResult<IssueCollectionResult>> requestIssueCollection(@NotNull List<Integer> titleIds, int limit, int offset, @Nullable LocalDate firstDate, @Nullable LocalDate secondDate) {
        // Either date may be null; the title list is wrapped like the other list parameters.
        Single single = restApi.requestIssueCollection(new CommaSeparatedList<>(titleIds), limit, offset, secondDate, firstDate).map(IssueCollectionMapper.INSTANCE);
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    @Override
    @NotNull
    public Single<DataResult<IssueMetaData>> requestIssueMetadata(@NotNull IssueIdentifier issueIdentifier) {
        // Only the issue id from the identifier is sent; the title id is not used for this
        // request.
        PrenlyRestApiImpl prenlyRestApiImpl = this.restApi;
        String issueId = issueIdentifier.getIssueId();
        Single single = prenlyRestApiImpl.requestIssueMetadata(issueId).map(IssueMetaDataMapper.INSTANCE);
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    @Override
    @NotNull
    public Single<DataResult<List<IssueInfo>>> requestIssues(int titleId, @NotNull List<String> issueIds) {
        // Issue ids are wrapped in CommaSeparatedList, and the reply is mapped by the same
        // IssueListInfoMapper as the other issue lists.
        Single single = restApi.requestIssues(titleId, new CommaSeparatedList<>(issueIds)).map(IssueListInfoMapper.INSTANCE);
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    @Override
    @NotNull
    public Single<DataResult<List<IssueInfo>>> requestLatestIssues(int titleId, int limit) {
        Single single = restApi.requestLatestIssues(titleId, limit).map(IssueListInfoMapper.INSTANCE);
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    @Override
    @NotNull
    public DataResult<SupportCodeResponse> requestSupportCode(@NotNull final Map<String, ? extends Object> deviceInfo) {
        // The device info map is handed to the blocking client as given, and
        // SupportCodeResponseParser reads the reply.
        return toDataResult(this, new ApiRequest<>(() -> api.requestSupportCode(deviceInfo), SupportCodeResponseParser.INSTANCE));
    }

    @Override
    @NotNull
    public Single<DataResult<List<TemplateInfo>>> requestTemplateInfo(@NotNull IssueIdentifier identifier, @NotNull List<String> templateNames, boolean forceRefresh) {
        // Only the title id and template names are sent. The full identifier goes to the mapper,
        // which attaches it to the results.
        Single single = restApi.requestTemplateInfo(identifier.getTitleId(), new CommaSeparatedList<>(templateNames)).map(new TemplateInfoMapper<>(identifier));
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    @Override
    @NotNull
    public DataResult<List<TitleGroup>> requestTitleGroups(@Nullable final List<? extends Title> titles) {
        // The raw JSON is saved before parsing, so it is stored even when parsing then fails. With
        // titles null the list is read without titles; otherwise it is read together with the
        // given titles.
        return toDataResult(this, new ApiRequest<>(() -> api.getAllTitleGroups(), response -> {
            String titleGroupJson = (String) response.data;
            storageUtils.saveTitleGroupList(titleGroupJson);
            return titles == null ? TitleGroupUtil.INSTANCE.readJsonListWithoutTitles(titleGroupJson)
                    : TitleGroupUtil.INSTANCE.readJsonList(titleGroupJson, titles);
        }));
    }

    @Override
    @NotNull
    public Single<DataResult<FavoriteTransferList>> requestTitleTransferList() {
        // The transfer list reply is mapped by FavoriteTransferListMapper under the shared error
        // handling.
        Single single = restApi.requestTitleTransferList().map(FavoriteTransferListMapper.INSTANCE);
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    @Override
    @NotNull
    public Single<DataResult<List<Title>>> requestTitles(@NotNull TitlesRequestParams titlesRequestParams) {
        // Of the request parameters, only the preferred title id is sent to the REST client.
        Single single = restApi.requestTitles(titlesRequestParams.getPreferredTitleId()).map(AvailableTitlesMapper.INSTANCE);
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    @Override
    @NotNull
    public ApiEmptyResponse requestUserInfo() {
        // Blocks until the user details arrive. The reply is converted by TaskUtils.toUserInfo
        // three times, once for each value extracted.
        return (ApiEmptyResponse) this.restApi.getUserDetails().map(new Function() {
            @Override
            public final Object apply(Object obj) {
                MeTO meTO = (MeTO) obj;
                User user = TaskUtils.toUserInfo(meTO).getUser();
                Map<String, String> globalEventData = TaskUtils.toUserInfo(meTO).getGlobalEventData();
                List<Integer> titleIds = TaskUtils.toUserInfo(meTO).getFavorites().getTitleIds();
                // Storage is updated first (user, global event data, check date, version code),
                // then the update event and the subject emission follow, so listeners see the
                // stored user.
                PrenlyRepositoryImpl.this.storageUtils.setUser(user);
                PrenlyRepositoryImpl.this.storageUtils.setGlobalEventData(globalEventData);
                PrenlyRepositoryImpl.this.storageUtils.setUserCheckDate();
                PrenlyRepositoryImpl.this.storageUtils.updateCachedUserInfoVersionCode();
                PrenlyRepositoryImpl.this.eventListener.postUserInfoUpdated(user);
                PrenlyRepositoryImpl prenlyRepositoryImpl = PrenlyRepositoryImpl.this;
                // The login flag comes from userManager at emission time, not from the response.
                prenlyRepositoryImpl.userInfoSubject.onNext(new UserWithLoginStatus(user, prenlyRepositoryImpl.userManager.isUserLoggedIn()));
                // Local favorites are replaced last, with the title ids from the same reply.
                PrenlyRepositoryImpl.this.favoritesStore.setLocalFavorites(titleIds);
                return Unit.INSTANCE;
            }
        }).compose(new ApiErrorDependencies<>(this.eventListener, this.userManager, this.analytics)).blockingGet();
    }

    @Override
    @NotNull
    public Single<DataResult<ArchiveSearchResult>> searchArchiveItems(@NotNull List<Integer> enabledTitles, @NotNull String queryText, int offset, int limit, @Nullable LocalDate fromDate, @Nullable LocalDate toDate) {
        // All filters pass through unchanged; the date bounds may be null.
        Single single = restApi.searchArchiveItems(enabledTitles, queryText, offset, limit, fromDate, toDate).map(ArchiveSearchResultMapper.INSTANCE);
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    @Override
    @NotNull
    public ApiEmptyResponse sendReport(@NotNull final String firebaseInstanceId) {
        // The only empty-response call here with retryOnInvalidToken true: a NotAvailable error
        // logs out locally and sends the report once more. No error handler is supplied, and the
        // app version name is read from appInfo each time.
        return toEmptyResponse(new ApiRequestWithEmptyResponse(() -> api.reportDevice(firebaseInstanceId, appInfo.appVersionName()), SuccessResponseAcknowledger.INSTANCE, null), true);
    }

    @Override
    @NotNull
    public DataResult<String> shareArticle(@NotNull final String issueId, final int articleId) {
        // The success transform posts and returns the sharing link, so the DataResult holds the
        // link string.
        return toDataResult(this, new ApiRequest<>(() -> api.shareArticle(issueId, articleId), response -> postSharingLink(this, response)));
    }

    @Override
    @NotNull
    public DataResult<String> shareSpread(final int spreadId) {
        // Same sharing flow as shareArticle, keyed by spread id instead of issue and article.
        return toDataResult(this, new ApiRequest<>(() -> api.shareSpread(spreadId), response -> postSharingLink(this, response)));
    }

    @Override
    @NotNull
    public Single<DataResult<TransferredFavorites>> transferFavorites() {
        // The transfer reply is mapped by TransferredFavoritesMapper and runs on the io scheduler
        // like the other reactive calls.
        Single single = restApi.transferFavorites().map(TransferredFavoritesMapper.INSTANCE);
        return ((Single) new ErrorHandlingTransformer<>(eventListener, userManager, analytics).apply(single))
                .subscribeOn(Schedulers.io());
    }

    @Override
    @NotNull
    public ApiEmptyResponse unregisterPush() {
        // Mirror of registerPush. Success posts the disabled status and stores activated as false;
        // failure posts the enabled status again and leaves storage unchanged.
        return toEmptyResponse(new ApiRequestWithEmptyResponse(
                () -> api.unregisterPush(),
                response -> {
                    eventListener.postNotificationStatusChanged(false, false);
                    storageUtils.setNotificationsActivated(false);
                    return Unit.INSTANCE;
                },
                errorResponse -> {
                    AppLogger.INSTANCE.error(errorResponse, "Could not unregister push");
                    eventListener.postNotificationStatusChanged(true, false);
                    return Unit.INSTANCE;
                }), false);
    }

    @Override
    @NotNull
    public ApiEmptyResponse unregisterSilentPush() {
        // On failure a dedicated error event is posted instead of a status change. Success posts
        // the silent-push disabled status.
        return toEmptyResponse(new ApiRequestWithEmptyResponse(
                () -> api.unregisterSilentPush(),
                response -> {
                    eventListener.postNotificationStatusChanged(false, true);
                    return Unit.INSTANCE;
                },
                errorResponse -> {
                    AppLogger.INSTANCE.error(errorResponse, "Could not unregister silent push");
                    eventListener.postUnregisterSilentPushError();
                    return Unit.INSTANCE;
                }), false);
    }

    @Override
    @NotNull
    public Single<ApiEmptyResponse> updateAccessToken(@NotNull String accessToken, long ttl) {
        // Unlike the other token calls, this one neither blocks nor stores a token; the caller
        // decides when to subscribe.
        Object compose = restApi.authenticateUpdateAccessToken(accessToken, ttl).compose(new ApiErrorDependencies<>(eventListener, userManager, analytics));
        return (Single) compose;
    }

    @Override
    @NotNull
    public ApiEmptyResponse userTokenValid() {
        // Blocks until the server answers the token check and returns the converted
        // ApiEmptyResponse.
        return (ApiEmptyResponse) restApi.authenticateToken().compose(new ApiErrorDependencies<>(eventListener, userManager, analytics)).blockingGet();
    }

    @Override
    @NotNull
    public ApiEmptyResponse validatePurchase(@NotNull final Purchase purchase) {
        // The purchase's package name, SKUs and token are sent together with a resource id read
        // from storage when the request runs. The success reply is ignored; only errors matter.
        return toEmptyResponse(new ApiRequestWithEmptyResponse(() -> api.validatePurchase(purchase.getPackageName(), purchase.getSkus(), purchase.getPurchaseToken(),
                storageUtils.resourceIdForPurchaseValidation()), SuccessResponseIgnorer.INSTANCE, null), false);
    }

    @Override
    public void clearContextTokenData() {
        // Affects only the current client. A later loadAppConfig also clears it, and then replaces
        // the client altogether.
        this.restApi.clearContextTokenInfo();
    }

    @Override
    @NotNull
    public DataResult<AppConfig> requestAppConfiguration() {
        // Public entry point that allows the single invalid-token retry.
        return loadAppConfig(true);
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the unchecked cast lets the original throwable be thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
        // compiler sees the path end.
        throw (T) thrown;
    }

    /**
     * Supplies both API clients. The REST client method runs at construction and again after every
     * successful config load, receiving a context token that may be null.
     */
    public interface RestApiFactory {
        @NotNull
        ApiService createPrenlyApi();

        @NotNull
        PrenlyRestApiImpl createPrenlyRestApi(@Nullable ContextToken contextToken);
    }

    /**
     * Pairs a blocking request with the function that turns its successful response into T;
     * toDataResult consumes it.
     */
    public static final class ApiRequest<T> {
        @NotNull
        public final Function0<ApiResponse<String>> apiRequest;
        @NotNull
        public final Function1<ApiResponse<String>, T> transformSuccessResponse;

        public ApiRequest(@NotNull Function0<? extends ApiResponse<String>> function0, @NotNull Function1<? super ApiResponse<String>, ? extends T> function1) {
            // The unchecked casts only narrow the wildcard types; the same function objects are
            // stored.
            this.apiRequest = (Function0<ApiResponse<String>>) (Function0) function0;
            this.transformSuccessResponse = (Function1<ApiResponse<String>, T>) (Function1) function1;
        }

        @Override
        @NotNull
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("ApiRequest(apiRequest=");
            sb.append(this.apiRequest);
            sb.append(", transformSuccessResponse=");
            sb.append(this.transformSuccessResponse);
            sb.append(")");
            return sb.toString();
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this != obj) {
                if (obj instanceof ApiRequest) {
                    ApiRequest apiRequest2 = (ApiRequest) obj;
                    // Equality compares the function objects themselves, so two requests built
                    // from separate lambdas are normally unequal even when they do the same thing.
                    if (Intrinsics.areEqual(this.apiRequest, apiRequest2.apiRequest) && Intrinsics.areEqual(this.transformSuccessResponse, apiRequest2.transformSuccessResponse)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the two hashes in the usual 31-based way. Example: a request hash of 2 and
            // a transform hash of 5 give 2*31+5 = 67.
            int i = this.apiRequest.hashCode() * 31;
            return this.transformSuccessResponse.hashCode() + i;
        }
    }

    /**
     * Like ApiRequest but for calls with no result value, plus an optional error handler that
     * toEmptyResponse calls on failures it does not retry.
     */
    public static final class ApiRequestWithEmptyResponse {
        @NotNull
        public final Function0<ApiResponse<String>> apiRequest;
        @NotNull
        public final Function1<ApiResponse<String>, Unit> transformSuccessResponse;
        @Nullable
        public final Function1<Throwable, Unit> errorResponseHandler;

        public ApiRequestWithEmptyResponse(@NotNull Function0<? extends ApiResponse<String>> function0, @NotNull Function1<? super ApiResponse<String>, Unit> function1, @Nullable Function1<? super Throwable, Unit> function12) {
            this.apiRequest = (Function0<ApiResponse<String>>) (Function0) function0;
            this.transformSuccessResponse = (Function1<ApiResponse<String>, Unit>) (Function1) function1;
            // The handler may be null; toEmptyResponse checks for that before calling it.
            this.errorResponseHandler = (Function1<Throwable, Unit>) (Function1) function12;
        }

        @Override
        @NotNull
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("ApiRequestWithEmptyResponse(apiRequest=");
            sb.append(this.apiRequest);
            sb.append(", transformSuccessResponse=");
            sb.append(this.transformSuccessResponse);
            sb.append(", errorResponseHandler=");
            sb.append(this.errorResponseHandler);
            sb.append(")");
            return sb.toString();
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this != obj) {
                if (obj instanceof ApiRequestWithEmptyResponse) {
                    ApiRequestWithEmptyResponse apiRequestWithEmptyResponse = (ApiRequestWithEmptyResponse) obj;
                    if (Intrinsics.areEqual(this.apiRequest, apiRequestWithEmptyResponse.apiRequest) && Intrinsics.areEqual(this.transformSuccessResponse, apiRequestWithEmptyResponse.transformSuccessResponse) && Intrinsics.areEqual(this.errorResponseHandler, apiRequestWithEmptyResponse.errorResponseHandler)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int i = this.apiRequest.hashCode() * 31;
            // A null handler contributes 0. Example: hashes 2 and 5 with no handler give
            // ((2*31)+5)*31+0 = 2077.
            return (((i + this.transformSuccessResponse.hashCode()) * 31) + (this.errorResponseHandler == null ? 0 : this.errorResponseHandler.hashCode()));
        }
    }

    public static final class RepositoryFactory2 {
        @NotNull
        public final PrenlyRepositoryImpl getOrCreate(@NotNull IssueCacheProvider issueInfoCache, @NotNull StorageUtilsProvider storageUtils, @NotNull AnalyticsProvider analyticsProvider, @NotNull UserManagerProvider userManagerProvider, @NotNull EventBusProvider eventBusProvider, @NotNull PackageInfoProvider appInfo, @NotNull CustomContentStore customContentStore, @NotNull RestApiFactory restApiFactory, @NotNull FavoriteTitlesStorage favoritesStore) {
            // The unlocked first read avoids synchronizing once the instance exists. After that,
            // the arguments of later calls are ignored and the first instance is returned.
            PrenlyRepositoryImpl prenlyRepositoryImpl = PrenlyRepositoryImpl.instance;
            if (prenlyRepositoryImpl == null) {
                synchronized (this) {
                    // Re-read under the lock, so when two threads both saw null outside, only the
                    // first constructs the repository.
                    prenlyRepositoryImpl = PrenlyRepositoryImpl.instance;
                    if (prenlyRepositoryImpl == null) {
                        // The constructor's parameter order differs from this method's: the event
                        // bus comes before appInfo and the user manager comes after the factory,
                        // and the arguments are reordered here to match.
                        prenlyRepositoryImpl = new PrenlyRepositoryImpl(issueInfoCache, storageUtils, analyticsProvider, eventBusProvider, appInfo, customContentStore, restApiFactory, userManagerProvider, favoritesStore);
                        PrenlyRepositoryImpl.instance = prenlyRepositoryImpl;
                    }
                }
            }
            return prenlyRepositoryImpl;
        }
    }
}
