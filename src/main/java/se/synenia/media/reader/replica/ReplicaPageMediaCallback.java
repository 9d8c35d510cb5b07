/*
 * Empty bodies for both boundary methods leave onMedia as the only one subclasses must write.
 */
package se.synenia.media.reader.replica;

/**
 * A ReplicaPageCallback for receivers that only want the media, not the spread boundaries.
 */
public abstract class ReplicaPageMediaCallback implements ReplicaPageCallback {
    @Override
    public void onNewSpread() {
    }

    @Override
    public void onEndSpread() {
    }
}
