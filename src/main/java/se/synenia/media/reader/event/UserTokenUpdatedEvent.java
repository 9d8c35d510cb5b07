package se.synenia.media.reader.event;

/**
 * Posted when the user's token has changed; an empty token means logged out.
 */
public class UserTokenUpdatedEvent {
    public final String mToken;

    public UserTokenUpdatedEvent(String token) {
        mToken = token;
    }
}
