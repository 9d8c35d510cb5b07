/*
 * onMedia passes the spread and page with each media item, so a receiver can group images without
 * its own state; the other two methods mark spread boundaries.
 */
package se.synenia.media.reader.replica;

import se.synenia.domain.model.Media;
import se.synenia.domain.model.ReplicaPage;
import se.synenia.domain.model.ReplicaSpread;

/**
 * Receives the image media of an issue's replica pages, spread by spread.
 */
public interface ReplicaPageCallback {
    void onNewSpread();

    void onMedia(ReplicaSpread spread, ReplicaPage page, Media media);

    void onEndSpread();
}
