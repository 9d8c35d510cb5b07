/*
 * Each row reports its bookmark stop and whether it is currently selected.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.items;

/**
 * One row of the replica overview list: the first page of an issue or a spread.
 */
public interface OverviewItem {

    Bookmark getBookmark();

    boolean isSelected();
}
