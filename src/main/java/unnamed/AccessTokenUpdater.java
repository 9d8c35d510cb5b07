package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Made by the repository for each user listener registration. It would hand an identity
 * provider's refreshed access token to the server (Repository.updateAccessToken); the auth
 * modules that refresh tokens are app-module modules, and this build has none.
 */
public final class AccessTokenUpdater {
    public AccessTokenUpdater(@NotNull PrenlyRepositoryImpl repository) {
    }
}
