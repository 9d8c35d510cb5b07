/*
 * Converts AppConfig domain models to and from stored JSON by way of the AppConfigurationStorage
 * model, using StorageMappers for the model change and JsonMapperProvider for the text. Writing
 * returns an empty string when serialization fails, and reading returns null for null input or any
 * error, so bad data is logged rather than thrown to the caller.
 */
package se.synenia.media.reader.utils;

import kotlin.jvm.internal.Intrinsics;
import com.fasterxml.jackson.core.JsonProcessingException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.AppConfig;
import se.synenia.storage.model.appconfig.AppConfigurationStorage;

import unnamed.AppLogger;
import unnamed.JsonMapperProvider;
import unnamed.StorageMappers;

public final class AppConfigUtil {
    @NotNull public static final AppConfigUtil INSTANCE = new AppConfigUtil();

    private AppConfigUtil() {
        // Empty private constructor
    }

    @NotNull
    public final String appConfigToStorageJson(@NotNull AppConfig appConfig) {
        // Check parameters for null
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");

        // Convert AppConfig domain model to storage model
        String jsonString;
        try {
            AppConfigurationStorage storageConfig = StorageMappers.toStorageModel(appConfig);
            jsonString = JsonMapperProvider.writer(true)
                                           .writeValueAsString(storageConfig);

            // If the writer returned null, this check throws a runtime exception that the
            // JsonProcessingException handler below does not catch.
            Intrinsics.checkNotNullExpressionValue(jsonString, "{\n" +
                                                          "            val storag…(storageConfig)\n" +
                                                          "        }");
        } catch (JsonProcessingException e) {
            // The empty string keeps the NotNull return promise while the failure is only logged.
            jsonString = "";
            AppLogger.log.f(e, "Couldn't convert app config to json");
        }

        return jsonString;
    }


    @Nullable
    public final AppConfig domainAppConfigFromJson(@Nullable String jsonString) {
        // Return null if string is null
        if (jsonString == null) {
            return null;
        }


        // Otherwise, convert string to AppConfig domain model
        AppConfig domainConfig = null;
        try {
            AppConfigurationStorage storageConfig = JsonMapperProvider.reader()
                                                                      .readValue(jsonString, AppConfigurationStorage.class);

            Intrinsics.checkNotNullExpressionValue(storageConfig, "storageAppConfig");
            // Errors from the mapping step land in the same broad handler as parse errors, leaving
            // domainConfig null.
            domainConfig = StorageMappers.toDomain(storageConfig);
        } catch (Exception e) {
            // The log message carries the whole stored JSON text after the prefix.
            AppLogger.log.f(e, Intrinsics.stringPlus("Couldn't parse stored appConfig: ", jsonString));
        }

        // Return domain model
        return domainConfig;
    }
}
