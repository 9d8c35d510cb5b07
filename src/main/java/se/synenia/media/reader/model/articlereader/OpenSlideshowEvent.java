package se.synenia.media.reader.model.articlereader;

/**
 * Posted when a media reference is tapped; the container holding the fragment opens the slideshow.
 */
public class OpenSlideshowEvent {
    private final DocumentFragment documentFragment;

    public OpenSlideshowEvent(DocumentFragment documentFragment) {
        this.documentFragment = documentFragment;
    }

    public DocumentFragment getDocumentFragment() {
        return documentFragment;
    }
}
