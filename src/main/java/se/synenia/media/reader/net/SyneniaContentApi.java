/*
 * Static access to host names taken from the application's app configuration; the private
 * constructor means the class has no instances and no state.
 */
package se.synenia.media.reader.net;

import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.AppConfig;
import se.synenia.media.reader.activity.SyneniaReaderApplication;

/**
 * The content server's hosts as the app configuration gives them.
 */
public final class SyneniaContentApi {
    private SyneniaContentApi() {
    }

    /** The media host of the loaded app configuration, or null without one. */
    @Nullable
    public static String getMediaHost() {
        // Read on every call, so a configuration loaded later is picked up without caching.
        AppConfig appConfig = SyneniaReaderApplication.getAppConfig();
        return appConfig != null ? appConfig.mediaHost : null;
    }
}
