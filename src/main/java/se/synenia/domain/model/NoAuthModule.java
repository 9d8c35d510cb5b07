/*
 * Auth subtype that adds nothing, passing both flags to Auth.
 */
package se.synenia.domain.model;

public final class NoAuthModule extends Auth {

    public NoAuthModule(boolean hasExpired, boolean isUserLoggedIn) {
        super(hasExpired, isUserLoggedIn);
    }
}
