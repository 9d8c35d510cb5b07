package se.synenia.media.reader.utils;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.ApplicationVariantConfiguration;
import se.synenia.media.reader.Config;
import se.synenia.media.reader.FlavorConfigHolder;
import se.synenia.media.reader.activity.SyneniaReaderApplication;

import unnamed.ApiConfiguration;

/**
 * API configuration whose properties are read from Config, ApplicationVariantConfiguration,
 * FlavorConfig or Preferences on each call.
 */
public final class FlavorApiConfigurationProvider implements ApiConfiguration {

    @NotNull
    public static final FlavorApiConfigurationProvider INSTANCE = new FlavorApiConfigurationProvider();

    private FlavorApiConfigurationProvider() { }

    /** Server url for json rpc. */
    @Override
    @NotNull
    public String getBaseJsonRpcUrl() {
        String s = Config.baseJsonRpcUrl;
        // Fails at once if the static config value is null, rather than returning null from a
        // @NotNull method.
        Intrinsics.checkNotNullExpressionValue(s, "baseJsonRpcUrl");
        return s;
    }

    /** Server url for RESTful requests. */
    @Override
    @NotNull
    public String getBaseRestUrl() {
        String s = Config.baseUrl;
        Intrinsics.checkNotNullExpressionValue(s, "baseUrl");
        return s;
    }

    /** Id constant for the api client. */
    @Override
    @NotNull
    public String getClientId() {
        return ApplicationVariantConfiguration.clientId;
    }

    /** The secret for the api client. */
    @Override
    @NotNull
    public String getClientSecret() {
        return ApplicationVariantConfiguration.clientSecret;
    }

    /** The current user token. Might change! */
    @Override
    @NotNull
    public String getAuthorizationToken() {
        // Read on every call because the token can change after login or logout.
        String s = Preferences.getPrenlyToken();
        Intrinsics.checkNotNullExpressionValue(s, "getPrenlyToken()");
        return s;
    }

    /** Device id. */
    @Override
    @NotNull
    public String getDeviceUuidString() {
        String s = SyneniaReaderApplication.getDeviceUuidString();
        Intrinsics.checkNotNullExpressionValue(s, "getDeviceUuidString()");
        return s;
    }

    /** Version name from the flavor config. */
    @Override
    @NotNull
    public String getVersionName() {
        return FlavorConfigHolder.INSTANCE.getFlavorConfig().getVersionName();
    }
}
