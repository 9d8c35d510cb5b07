package se.synenia.media.reader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.Auth;
import se.synenia.media.reader.net.authorization.AuthorityBase;

/**
 * Gives the authority of an app module's own login (the "expressen" and "spid" modules). This
 * build carries no such module, so there is none and AuthorityFactory falls back to NoAuthority.
 */
public final class AuthModuleFactory {
    @NotNull
    public static final AuthModuleFactory INSTANCE = new AuthModuleFactory();

    private AuthModuleFactory() {
    }

    @Nullable
    public AuthorityBase getCustomAuthority(@NotNull Auth auth) {
        return null;
    }
}
