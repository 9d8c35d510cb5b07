/*
 * Wraps a User so it can be handed to receivers, which read it through getUser.
 */
package se.synenia.media.reader.event;

import se.synenia.domain.model.User;

public class UserInfoUpdatedEvent {
    private User user;
    public UserInfoUpdatedEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return this.user;
    }
}
