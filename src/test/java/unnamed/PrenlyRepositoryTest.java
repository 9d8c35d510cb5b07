/*
 * Builds PrenlyRepositoryImpl over a StubServer and checks both what its calls return and what
 * they leave behind in the test's own state. The anonymous providers share three fields: userToken
 * is the bearer token sent out (getAuthorizationToken, getPrenlyToken) and also what
 * setPrenlyToken writes; savedConfig is what saveAppConfig keeps and readStoredAppConfig gives
 * back; calls records logout, token and no-internet events in order. setUp runs before every test,
 * so each case starts with an empty token, no saved config, no recorded calls and a new server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.User;
import se.synenia.domain.model.UserPass;
import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.domain.model.net.DataResult;
import se.synenia.prenlyapi.api.model.ContextTokenStorageProvider;
import stubs.server.StubServer;

/**
 * The repository as RepositoryFactory builds it (ApiConfigurationAdapter, REST and JSON-RPC
 * clients), against the server stand-in on 127.0.0.1; the app's storage and event bus are
 * replaced by recorders.
 */
@RunWith(RobolectricTestRunner.class)
public class PrenlyRepositoryTest {
    private StubServer server;
    /**
     * Empty means logged out, since isUserLoggedIn checks isEmpty; a test sets it to send a chosen
     * token.
     */
    private String userToken = "";
    private AppConfig savedConfig;
    /**
     * Tests compare the whole list, so one event too many or in the wrong order fails them.
     */
    private final List<String> calls = new ArrayList<>();
    private PrenlyRepositoryImpl repository;

    @Before
    public void setUp() throws Exception {
        // baseUrl is read on every call below, so all URLs follow whatever address this server
        // got.
        server = StubServer.start(0);
        // JSON-RPC calls go to /api/v2/ under the server's base URL and REST calls to the base URL
        // itself. The authorization token is read fresh on each call, so a token set inside a test
        // is the one sent.
        ApiConfiguration settings = new ApiConfiguration() {
            public String getBaseJsonRpcUrl() { return server.baseUrl() + "/api/v2/"; }
            public String getVersionName() { return "11.2.0"; }
            public String getAuthorizationToken() { return userToken; }
            public String getBaseRestUrl() { return server.baseUrl(); }
            public String getClientId() { return "test-client"; }
            public String getClientSecret() { return "test-secret"; }
            public String getDeviceUuidString() { return "device-1_test-client"; }
        };
        // Only getPrenlyToken is live. The context token is always empty with expiry 0, and saving
        // or clearing it does nothing.
        ContextTokenStorageProvider contextTokens = new ContextTokenStorageProvider() {
            public String getPrenlyToken() { return userToken; }
            public String getUserToken() { return ""; }
            public String getContextToken() { return ""; }
            public long getTokenExpirationDate() { return 0L; }
            public void saveContextTokenInfo(String tokenValue, long expirationDate) { }
            public void clearCacheTokenInfo() { }
        };
        // No issue is ever cached, so every lookup misses.
        IssueCacheProvider issues = new IssueCacheProvider() {
            public IssueInfo get(IssueIdentifier issueIdentifier) { return null; }
            public void update(IssueInfo issueInfo) { }
        };
        // Only the app configuration and the user token are kept; every other write is dropped and
        // the other reads give null.
        StorageUtilsProvider storage = new StorageUtilsProvider() {
            public void saveIssueToDisk(IssueIdentifier identifier, String responseString, IssueInfo finalInfo) { }
            public Issue loadIssueFromDisk(IssueIdentifier issueIdentifier) { return null; }
            public String resourceIdForPurchaseValidation() { return null; }
            public AppConfig readStoredAppConfig() { return savedConfig; }
            public void updateCacheDate() { }
            public void updateCachedAppConfigVersionCode() { }
            public void saveAppConfig(AppConfig appConfig) { savedConfig = appConfig; }
            public void setGlobalEventData(Map<String, String> globalEventData) { }
            public void setNotificationsActivated(boolean activated) { }
            public void setPrenlyToken(String token) { userToken = token; }
            public void setSharingEnabled(boolean enabled) { }
            public void setUser(User user) { }
            public void setUserCheckDate() { }
            public void updateCachedUserInfoVersionCode() { }
            public void saveTitleGroupList(String responseString) { }
            public void clearDownloadOfflineTitles() { }
        };
        AnalyticsProvider analytics = new AnalyticsProvider() {
            public void purchaseProductNotFound(int responseCode) { }
            public void purchaseResourceIdNotValid(int responseCode) { }
            public void apiTokenInvalid() { }
        };
        // logoutLocally both records the call and empties the token, so a later isUserLoggedIn is
        // false.
        UserManagerProvider userManager = new UserManagerProvider() {
            public boolean isUserLoggedIn() { return !userToken.isEmpty(); }
            public void logoutLocally() { calls.add("logout"); userToken = ""; }
        };
        // Both no-internet posts record the same entry, so a test cannot tell them apart; only the
        // token event is recorded besides.
        EventBusProvider events = new EventBusProvider() {
            public void postNoInternetConnection() { calls.add("noInternet"); }
            public void postNoInternetConnectionAutoDetermine() { calls.add("noInternet"); }
            public void postNotificationStatusChanged(boolean previouslyEnabled, boolean nowEnabled) { }
            public void postSharingUrl(String sharingLink) { }
            public void postUserInfoUpdated(User user) { }
            public void postUserTokenUpdatedEvent(String token) { calls.add("token"); }
            public void postUnregisterSilentPushError() { }
        };
        // The same version name that getVersionName reports.
        PackageInfoProvider version = () -> "11.2.0";
        // The sixth argument is null, and the last listener ignores the title ids it receives.
        repository = new PrenlyRepositoryImpl(issues, storage, analytics, events, version, null,
                new ApiConfigurationAdapter(settings, contextTokens, version), userManager, titleIds -> { });
    }

    @After
    public void tearDown() {
        // Stopped after each test so the next setUp starts a fresh server.
        server.stop();
    }

    @Test
    public void loadsAndStoresTheAppConfiguration() {
        // The server's configuration names the app Example Reader with user-and-password auth;
        // assertSame shows the repository handed saveAppConfig the very object it returns.
        DataResult<AppConfig> result = repository.requestAppConfiguration();

        assertTrue(result.indicatesSuccess());
        assertEquals("Example Reader", result.getData().getAppName());
        assertTrue(result.getData().getAuth() instanceof UserPass);
        assertSame(result.getData(), savedConfig);
    }

    @Test
    public void wrongPasswordFailsAsValidationAndStoresNoToken() {
        // The server refuses this password: the refusal must come back as ValidationFailedError,
        // with setPrenlyToken never called and no event posted.
        ApiEmptyResponse response = repository.authenticate("reader@example.com", "wrong-pass", false);

        assertFalse(response.indicatesSuccess());
        assertTrue(response.getError() instanceof HttpError.ValidationFailedError);
        assertEquals("", userToken);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void rightPasswordStoresTheUserTokenAndAnnouncesIt() {
        // reader-pass-1 is the password the server accepts. Exactly one token event follows and no
        // logout.
        ApiEmptyResponse response = repository.authenticate("reader@example.com", "reader-pass-1", false);

        assertTrue(response.indicatesSuccess());
        assertFalse(userToken.isEmpty());
        assertEquals(List.of("token"), calls);
        // The stored token now goes out as the bearer token.
        assertTrue(repository.userTokenValid().indicatesSuccess());
    }

    @Test
    public void refusedIssueMapsToAccessDenied() {
        // With an empty token the server refuses mp-0; that maps to AccessDeniedError, and nothing
        // is logged out since there is no token to drop.
        DataResult<?> result = repository.checkAccess("mp-0").blockingGet();

        assertTrue(result.getError() instanceof HttpError.AccessDeniedError);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void unknownUserTokenLogsOutLocally() {
        // A token the server does not know, sent as the bearer token on checkAccess.
        userToken = "stale-token";

        DataResult<?> result = repository.checkAccess("mp-0").blockingGet();

        assertTrue(result.getError() instanceof HttpError.InvalidAuthTokenError);
        // The rejected token makes the repository call logoutLocally once, which also empties
        // userToken.
        assertEquals(List.of("logout"), calls);
    }

    @Test
    public void jsonRpcErrorReachesTheCaller() {
        // The bundle token goes over JSON-RPC; the server's error object must come back as
        // ApiError with no data.
        DataResult<?> result = repository.requestBundleToken(new IssueIdentifier(1, "mp-0"), null, false);

        assertNull(result.getData());
        assertTrue(result.getError() instanceof ApiError);
    }
}
