/*
 * A singleton reached through INSTANCE, with a private constructor.
 */
package se.synenia.media.reader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.Auth;
import se.synenia.media.reader.app.SignInAuthority;
import se.synenia.media.reader.net.authorization.AuthorityBase;

/**
 * Gives the authority of an app module's own login (the "expressen" and "spid" modules): this app module's
 * SignInAuthority.
 */
public final class AuthModuleFactory {
    @NotNull
    public static final AuthModuleFactory INSTANCE = new AuthModuleFactory();

    private AuthModuleFactory() {
    }

    @Nullable
    public AuthorityBase getCustomAuthority(@NotNull Auth auth) {
        return new SignInAuthority(auth);
    }
}
