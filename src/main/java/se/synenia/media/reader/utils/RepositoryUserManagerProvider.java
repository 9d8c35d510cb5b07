/*
 * Answers login questions for code that only sees the UserManagerProvider interface. It uses two
 * sources: isLoggedIn asks UserManager, while isUserLoggedIn only checks whether a token is stored
 * in Preferences. Logout is passed on to UserManager.
 */
package se.synenia.media.reader.utils;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.usermanager.UserManager;

import unnamed.UserManagerProvider;

public final class RepositoryUserManagerProvider implements UserManagerProvider {
    @NotNull
    public static final RepositoryUserManagerProvider INSTANCE = new RepositoryUserManagerProvider();

    private RepositoryUserManagerProvider() {
    }

    public boolean isLoggedIn() {
        return UserManager.INSTANCE.isLoggedIn();
    }

    @Override // unnamed.UserManagerProvider
    public boolean isUserLoggedIn() {
        CharSequence prenlyToken = Preferences.getPrenlyToken();
        // A null stored token fails here with NullPointerException instead of counting as logged
        // out.
        Intrinsics.checkNotNullExpressionValue(prenlyToken, "getPrenlyToken()");
        // An empty token string counts as logged out, and any non-empty value counts as logged in.
        return prenlyToken.length() > 0;
    }

    @Override // unnamed.UserManagerProvider
    public void logoutLocally() {
        UserManager.INSTANCE.logoutLocally(true);
    }
}
