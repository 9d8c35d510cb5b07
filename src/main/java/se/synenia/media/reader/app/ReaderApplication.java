/*
 * Fills the reader library's global configuration from the app's resources and the host's system
 * properties, then starts the library.
 */
package se.synenia.media.reader.app;

import se.synenia.media.reader.ApplicationVariantConfiguration;
import se.synenia.media.reader.Config;
import se.synenia.media.reader.FlavorConfigHolder;
import se.synenia.media.reader.activity.SyneniaReaderApplication;

/**
 * The app module's Application. It hands the reader library its flavour configuration and the
 * content server settings before the library starts. The server settings are system properties
 * of the host: reader.baseUrl (for example http://127.0.0.1:8080, no trailing slash),
 * reader.clientId, reader.clientSecret and reader.privacyPolicyUrl.
 */
public class ReaderApplication extends SyneniaReaderApplication {

    @Override
    public void onCreate() {
        FlavorConfigHolder.flavorConfig = new AppFlavorConfiguration(getString(R.string.app_name));

        String baseUrl = System.getProperty("reader.baseUrl");
        Config.baseUrl = baseUrl;
        // Without reader.baseUrl both URLs stay null; otherwise the JSON-RPC URL appends the API
        // path, so a base of X becomes X/api/v2/.
        Config.baseJsonRpcUrl = baseUrl == null ? null : baseUrl + "/api/v2/";
        Config.privacyPolicyUrl = System.getProperty("reader.privacyPolicyUrl");
        ApplicationVariantConfiguration.clientId = System.getProperty("reader.clientId");
        ApplicationVariantConfiguration.clientSecret = System.getProperty("reader.clientSecret");

        // Every static assignment above must happen before this call, because the library reads
        // them as it starts.
        super.onCreate();
    }
}
