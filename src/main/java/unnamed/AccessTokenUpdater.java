/*
 * Holds no fields; the constructor takes a non-null repository and keeps nothing from it.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Made by the repository for each user listener registration. It would hand an identity
 * provider's refreshed access token to the server (Repository.updateAccessToken). Nothing in the
 * tree refreshes such tokens: the app module's SignInAuthority takes one session at login, and
 * its sign-in service offers no listener for later tokens.
 */
public final class AccessTokenUpdater {
    public AccessTokenUpdater(@NotNull PrenlyRepositoryImpl repository) {
    }
}
