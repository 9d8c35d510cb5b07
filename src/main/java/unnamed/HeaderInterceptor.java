/*
 * Passes the configuration holder and header creator to CachedHeaderInterceptor and adds no
 * behaviour of its own.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * The header interceptor of the client-credential REST client; the token comes from its
 * configuration.
 */
public final class HeaderInterceptor extends CachedHeaderInterceptor {
    public HeaderInterceptor(@NotNull ConfigurationHolder configurationHolder, @NotNull ApiClient.HeaderCreator headerCreator) {
        super(configurationHolder, headerCreator);
    }
}
