/*
 * Holds only the token string, in a public final field set once; no other user data travels with
 * it.
 */
package se.synenia.media.reader.event;

/**
 * Posted when the user token changed: the new token after a login, "" after a logout.
 */
public class UserTokenUpdatedEvent {
    public final String token;

    public UserTokenUpdatedEvent(String token) {
        this.token = token;
    }
}
