/*
 * Builds one user-agent string at construction from the Android release, the default locale, the
 * device model and the build id, and keeps the application context and settings alongside it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public final class TagManagerUserAgentProvider {
    public final String userAgent;
    public final CollectionUtilsKt store;
    public final Context appContext;
    public final ConfigurationLoadTask settings;

    public TagManagerUserAgentProvider(Context context, ConfigurationLoadTask settings) {
        this.store = new CollectionUtilsKt();
        // Holding the application context rather than the passed one avoids keeping a
        // shorter-lived context alive.
        this.appContext = context.getApplicationContext();
        this.settings = settings;
        String release = Build.VERSION.RELEASE;
        Locale locale = Locale.getDefault();
        String language;
        // A locale without a language gives null, which String.format writes as the text null.
        if (locale == null || locale.getLanguage() == null || locale.getLanguage().length() == 0) {
            language = null;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(locale.getLanguage().toLowerCase());
            // The country is appended only when present: en_US becomes "en-us", while plain en
            // stays "en".
            if (locale.getCountry() != null && locale.getCountry().length() != 0) {
                sb.append("-").append(locale.getCountry().toLowerCase());
            }
            language = sb.toString();
        }
        String model = Build.MODEL;
        String buildId = Build.ID;
        // For example, release R, language en-us, model M and build id B give
        // "GoogleTagManager/5.06 (Linux; U; Android R; en-us; M Build/B)".
        this.userAgent = String.format("%s/%s (Linux; U; Android %s; %s; %s Build/%s)", "GoogleTagManager", "5.06", release, language, model, buildId);
    }
}
