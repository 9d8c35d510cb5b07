/*
 * An immutable pair of flags read through getters: whether push is now activated, and whether the
 * change concerns the silent push. Example: (false, true) means the silent push is now off.
 */
package se.synenia.media.reader.event;

/**
 * Posted when push registration changed; silent tells the silent (download) push from the news
 * push.
 */
public class NotificationStatusChangedEvent {
    private final boolean mActivated;
    private final boolean mSilent;

    public NotificationStatusChangedEvent(boolean activated, boolean silent) {
        mActivated = activated;
        mSilent = silent;
    }

    public boolean isActivated() {
        return mActivated;
    }

    public boolean isSilent() {
        return mSilent;
    }
}
