/*
 * Checks AppConfigUtil's JSON mapping for the stored app config. domainAppConfigFromJson reads the
 * STORED sample into an AppConfig; the sample holds an OAuth2 login module, a consent module, an
 * in-app product, a context token and a start page banner. appConfigToStorageJson writes a config
 * back out. The round-trip tests write a parsed or built config and parse the result again,
 * comparing the fields that must survive. A config carrying only a no-login module must come back
 * with NoAuthModule and a NoCmp consent module. Unparseable or null input yields null rather than
 * an exception.
 */
package se.synenia.media.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.consentmanagement.NoCmp;
import se.synenia.domain.consentmanagement.PrenlyCmp;
import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.NoAuthModule;
import se.synenia.domain.model.OAuth2AuthorizationCode;
import se.synenia.domain.model.startpage.StartPagePartBanner;

/**
 * The app config as app_config.json stores it, read into the AppConfig the app runs on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigStorageTest {

    /**
     * Lists the features under each purpose; it is spliced into the "cmp" object of STORED.
     */
    private static final String FEATURES = "\"features_by_purpose\": {\"necessary\": [\"login\"], \"functional\": [],"
            + " \"analytical\": [\"stats\"], \"marketing\": []}";

    /**
     * The "module" and "type" values decide which auth and consent classes are built. The casts in
     * the tests rely on them producing OAuth2AuthorizationCode and PrenlyCmp.
     */
    private static final String STORED = "{\"app_name\": \"Daily\", \"archive_datepicker_earliest_date\": \"2020-01-31\","
            + " \"auth\": {\"module\": \"oauth2-authorization-code\", \"enabled\": true, \"show_login\": true,"
            + "   \"config\": {\"external_logout_url\": \"https://id.example/logout\","
            + "     \"oauth2\": {\"authorization_endpoint\": \"https://id.example/auth\", \"client_id\": \"reader\", \"scope\": \"openid\"}}},"
            + " \"cmp\": {\"type\": \"prenly-cmp\", " + FEATURES + ", \"version_hash\": \"v2\","
            + "   \"config\": {\"consent_expires_in\": 365, \"fully_rejected_consent_expires_in\": 30, \"texts\": {"
            + "     \"introduction\": {\"heading\": \"Cookies\", \"description_html\": \"<p>We use</p>\"},"
            + "     \"custom_settings\": {\"heading\": \"Settings\", \"description_html\": \"\"},"
            + "     \"purposes\": [{\"id\": \"analytical\", \"heading\": \"Statistics\", \"description_html\": \"\"}]}}},"
            + " \"in_app_products\": [{\"package_name\": \"se.example\", \"product_name\": \"day\", \"active\": true}],"
            + " \"media_host\": \"http://127.0.0.1:8080\", \"app_has_login\": true,"
            + " \"context_token\": {\"enabled\": true, \"api_url\": \"http://127.0.0.1:8080\"},"
            + " \"start_page\": {\"layout\": {\"parts\": [{\"component\": \"banner\", \"params\": {"
            + "   \"target\": {\"type\": \"issue\", \"data\": {\"title\": 7, \"issue\": \"i7\"}}}}]}}}";

    @Test
    public void readsTheStoredConfig() {
        AppConfig config = AppConfigUtil.INSTANCE.domainAppConfigFromJson(STORED);

        assertEquals("Daily", config.getAppName());
        // The cast fails with ClassCastException if another auth class is built from the "module"
        // value.
        OAuth2AuthorizationCode auth = (OAuth2AuthorizationCode) config.getAuth();
        assertTrue(auth.getEnabled());
        assertEquals("reader", auth.getConfig().getOauth2().getClientId());

        PrenlyCmp cmp = (PrenlyCmp) config.getCmp();
        assertEquals("v2", cmp.getVersionHash());
        // The value comes from fully_rejected_consent_expires_in inside the cmp config.
        assertEquals(30, cmp.getConfig().getFullyRejectedConsentExpiresIn());
        // a purpose that is not mandatory can be changed and starts unapproved
        PrenlyCmp.Config.PrenlyPurposes statistics = cmp.getConfig().getTexts().getPurposes().get(0);
        assertTrue(statistics.getChangeable());
        assertFalse(statistics.getApproved());

        assertEquals("se.example", config.inAppProducts.get(0).packageNam);
        // The sample's in_app_products holds one active entry, and the config then reports that it
        // has products.
        assertTrue(config.hasProducts());
        // The sample's context_token has "enabled": true.
        assertTrue(config.useContextToken());
        // The banner's issue list comes from its target's data: an "issue" target with issue "i7"
        // yields "i7" as its first issue.
        StartPagePartBanner banner = (StartPagePartBanner) config.startPage.getLayout().getParts().get(0);
        assertEquals("i7", banner.getIssues().get(0));
    }

    @Test
    public void storedConfigReadsBackTheSame() {
        AppConfig config = AppConfigUtil.INSTANCE.domainAppConfigFromJson(STORED);

        // Writes the parsed config in storage form and parses it again. Each equality below shows
        // that the field survives the round trip.
        AppConfig again = AppConfigUtil.INSTANCE.domainAppConfigFromJson(
                AppConfigUtil.INSTANCE.appConfigToStorageJson(config));

        assertEquals(config.archiveDatepickerEarliestDate, again.archiveDatepickerEarliestDate);
        assertEquals("reader", ((OAuth2AuthorizationCode) again.getAuth()).getConfig().getOauth2().getClientId());
        assertEquals(config.getCmp().getFeatureByPurpose(), again.getCmp().getFeatureByPurpose());
        assertEquals(((PrenlyCmp) config.getCmp()).getConfig(), ((PrenlyCmp) again.getCmp()).getConfig());
        assertEquals(config.inAppProducts, again.inAppProducts);
        assertEquals(config.getContextToken(), again.getContextToken());
        // Read through the part list without a cast, so the banner's issue must come back as the
        // same first part.
        assertEquals("i7", again.startPage.getLayout().getParts().get(0).getIssues().get(0));
    }

    @Test
    public void configWithoutLoginOrConsentModuleReadsBack() {
        // A default AppConfig with only the auth set; no consent module is ever assigned to it.
        AppConfig config = new AppConfig();
        config.setAuth(new NoAuthModule(false, false));

        AppConfig again = AppConfigUtil.INSTANCE.domainAppConfigFromJson(
                AppConfigUtil.INSTANCE.appConfigToStorageJson(config));

        assertTrue(again.getAuth() instanceof NoAuthModule);
        // no consent module stored: the app runs without one
        assertTrue(again.getCmp() instanceof NoCmp);
    }

    @Test
    public void unreadableConfigGivesNone() {
        // JSON cut off after a key, and null input, both give null.
        assertNull(AppConfigUtil.INSTANCE.domainAppConfigFromJson("{\"app_name\": "));
        assertNull(AppConfigUtil.INSTANCE.domainAppConfigFromJson(null));
    }
}
