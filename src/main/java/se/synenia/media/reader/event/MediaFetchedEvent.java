/*
 * Carries a fetched media item and a flag over the EventBus, and receivers call concerning to
 * match it to a media object or id. Posting is skipped when no subscriber is registered for this
 * event class.
 */
package se.synenia.media.reader.event;

import se.synenia.domain.model.Media;
import se.synenia.media.reader.thread.EventBus;

/**
 * Event fired when media has been fetched.
 */

public class MediaFetchedEvent {
    private final Media mMedia;
    private final boolean mAlreadyPresent;

    private MediaFetchedEvent(Media media, boolean alreadyPresent) {
        mMedia = media;
        mAlreadyPresent = alreadyPresent;
    }

    /**
     * The flag passed here is stored as mAlreadyPresent and read back through getAlreadyPresent.
     */
    public static void post(Media media, boolean alreadyFetchedInParts) {
        if(EventBus.getDefault().hasSubscriberForEvent(MediaFetchedEvent.class))
            EventBus.getDefault().post(new MediaFetchedEvent(media, alreadyFetchedInParts));
    }

    /**
     * Matches by id only, and gives false when either side is null.
     */
    public boolean concerning(Media media) {
        return media != null && mMedia != null && mMedia.getId().equals(media.getId());
    }

    public boolean concerning(String mediaId) {
        return mediaId != null && mMedia != null && mMedia.getId().equals(mediaId);
    }

    public boolean getAlreadyPresent() {
        return mAlreadyPresent;
    }

    public Media getMedia() {
        return mMedia;
    }
}
