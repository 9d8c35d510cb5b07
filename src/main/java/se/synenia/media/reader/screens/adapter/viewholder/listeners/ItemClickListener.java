package se.synenia.media.reader.screens.adapter.viewholder.listeners;

/**
 * Called with the item of the row that was tapped.
 */
public interface ItemClickListener<T> {
    void onClick(T item);
}
