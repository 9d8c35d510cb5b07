/*
 * Generic over the item type, so each adapter gets its own typed callback.
 */
package se.synenia.media.reader.screens.adapter.viewholder.listeners;

/**
 * Called with the bound item when a row, or a button on it, is clicked.
 */
public interface ItemClickListener<T> {
    void onClick(T item);
}
