/*
 * Builds an Auth from the two requirement flags, passing null as the third constructor argument.
 */
package se.synenia.domain.model;

public final class UserPass extends Auth {
    public UserPass(boolean requiresUserName, boolean requiresPassword) {
        super(requiresUserName, requiresPassword, null);
    }
}
