/*
 * Immutable event object holding only the document fragment it was built with, which the getter
 * returns unchanged.
 */
package se.synenia.media.reader.model.articlereader;

/**
 * Asks the media container holding the fragment to open the slideshow.
 */
public class OpenSlideshowEvent {
    private final DocumentFragment mDocumentFragment;

    public OpenSlideshowEvent(DocumentFragment documentFragment) {
        mDocumentFragment = documentFragment;
    }

    public DocumentFragment getDocumentFragment() {
        return mDocumentFragment;
    }
}
