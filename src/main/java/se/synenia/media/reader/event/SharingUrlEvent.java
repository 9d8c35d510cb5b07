/*
 * An immutable holder: the link is set once in the constructor and read through getUrl.
 */
package se.synenia.media.reader.event;

/**
 * Carries a link the user asked to share.
 */
public class SharingUrlEvent {
    private final String mUrl;

    public SharingUrlEvent(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
