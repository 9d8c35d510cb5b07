/*
 * Two methods with no return values; each implementation decides what counts as its heavy
 * resources.
 */
package se.synenia.media.reader.model.articlereader;

/**
 * A fragment that frees its heavy resources when its page leaves the screen and takes them back
 * when it returns.
 */
public interface RecyclableFragment {
    void recycle();

    void restore();
}
