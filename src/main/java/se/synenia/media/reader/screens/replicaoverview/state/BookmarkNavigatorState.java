/*
 * Holds an immutable value for the navigator view, with equality over the label and both flags, so
 * an unchanged state compares equal to the previous one.
 */
package se.synenia.media.reader.screens.replicaoverview.state;

import java.util.Objects;

/**
 * The bookmark navigator: the hovered bookmark's label and whether a previous and a next one exist.
 */
public final class BookmarkNavigatorState {

    public final String label;
    public final boolean hasNext;
    public final boolean hasPrevious;

    public BookmarkNavigatorState(String label, boolean hasNext, boolean hasPrevious) {
        this.label = label;
        this.hasNext = hasNext;
        this.hasPrevious = hasPrevious;
    }

    /** True when there is nowhere to navigate: no bookmark before or after this one. */
    public boolean isEmpty() {
        // Example: hasNext false and hasPrevious true gives false, since one direction is still
        // open. The label plays no part.
        return !hasNext && !hasPrevious;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BookmarkNavigatorState that = (BookmarkNavigatorState) o;
        // The label is compared null-safely and the flags directly.
        return hasNext == that.hasNext && hasPrevious == that.hasPrevious && Objects.equals(label, that.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, hasNext, hasPrevious);
    }
}
