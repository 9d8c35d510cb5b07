/*
 * Parses a User from a JSON string through the shared object mapper, with a single INSTANCE as the
 * entry point.
 */
package se.synenia.media.reader.utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.User;

import unnamed.AppLogger;
import unnamed.JsonMapperProvider;

public final class UserUtil {

    @NotNull
    public static final UserUtil INSTANCE = new UserUtil();

    private UserUtil() {
    }

    @NotNull
    public final User fromJson(@Nullable String json) {
        try {
            return JsonMapperProvider.getObjectMapper().readValue(json, User.class);
        } catch (Exception e) {
            AppLogger.INSTANCE.error(e, "Could not read user json");
            // Any parse exception is logged and replaced by a newly constructed User, so malformed
            // JSON does not reach callers as an exception.
            return new User();
        }
    }

}
