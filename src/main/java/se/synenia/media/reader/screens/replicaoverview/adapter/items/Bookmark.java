/*
 * Names a bookmark stop as a value object. Equality and hash cover both the name and the issue
 * identifier, so it works as a map or grouping key.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.items;

import java.util.Objects;

import se.synenia.domain.model.IssueIdentifier;

/**
 * A stop of the overview's bookmark navigator: a part (or title) name within an issue. Items
 * with an equal bookmark belong to the same stop.
 */
public final class Bookmark {

    public final String name;
    public final IssueIdentifier issueIdentifier;

    public Bookmark(String name, IssueIdentifier issueIdentifier) {
        this.name = name;
        this.issueIdentifier = issueIdentifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Bookmark bookmark = (Bookmark) o;
        // Both fields are compared null-safely, so the same name in two different issues gives two
        // different bookmarks.
        return Objects.equals(name, bookmark.name) && Objects.equals(issueIdentifier, bookmark.issueIdentifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, issueIdentifier);
    }
}
