/*
 * Holds the data for one two-page spread in the replica overview: both page numbers, the media for
 * each page, the issue, a bookmark, and the selected and loading flags. Nothing changes an
 * instance after it is built. setLoading returns a modified copy made through the copy
 * constructor. equals and hashCode compare all nine fields, so an item whose loading flag has
 * flipped is not equal to the item it came from.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.items;

import java.util.Objects;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;

public final class SpreadItem implements OverviewItem {
    /**
     * New items always start with isLoading false; only setLoading produces an item that is
     * loading.
     */
    public SpreadItem(int spreadId, int leftPageNumber, int rightPageNumber, Media leftMedia, Media rightMedia,
                      IssueIdentifier issueIdentifier, Bookmark bookmark, boolean isSelected) {
        this.issueIdentifier = issueIdentifier;
        this.spreadId = spreadId;
        this.leftMedia = leftMedia;
        this.rightMedia = rightMedia;
        this.leftPageNumber = leftPageNumber;
        this.rightPageNumber = rightPageNumber;
        this.isSelected = isSelected;
        this.bookmark = bookmark;
        isLoading = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SpreadItem that = (SpreadItem) o;
        // isLoading takes part in equality, so toggling it yields a different item. The object
        // fields are compared with Objects.equals, which also treats two nulls as equal.
        return spreadId == that.spreadId &&
                leftPageNumber == that.leftPageNumber &&
                rightPageNumber == that.rightPageNumber &&
                isSelected == that.isSelected &&
                isLoading == that.isLoading &&
                Objects.equals(issueIdentifier, that.issueIdentifier) &&
                Objects.equals(leftMedia, that.leftMedia) &&
                Objects.equals(rightMedia, that.rightMedia) &&
                Objects.equals(bookmark, that.bookmark);
    }

    /**
     * Leaves this item untouched and returns a copy that differs only in the loading flag, so
     * callers must keep the returned item.
     */
    public SpreadItem setLoading(boolean loading) {
        SpreadItem spreadItem = new SpreadItem(this);
        spreadItem.isLoading = loading;

        return spreadItem;
    }

    /**
     * Shallow copy: the media, issue identifier and bookmark references are shared with the source
     * item.
     */
    public SpreadItem(SpreadItem spread) {
        issueIdentifier = spread.issueIdentifier;
        spreadId = spread.spreadId;
        leftMedia = spread.leftMedia;
        rightMedia = spread.rightMedia;
        leftPageNumber = spread.leftPageNumber;
        rightPageNumber = spread.rightPageNumber;
        isSelected = spread.isSelected;
        bookmark = spread.bookmark;
        isLoading = spread.isLoading;
    }

    @Override
    public Bookmark getBookmark() {
        return bookmark;
    }

    public IssueIdentifier getIssueIdentifier() {
        return issueIdentifier;
    }

    public Media getLeftMedia() {
        return leftMedia;
    }

    public int getLeftPageNumber() {
        return leftPageNumber;
    }

    public Media getRightMedia() {
        return rightMedia;
    }

    public int getRightPageNumber() {
        return rightPageNumber;
    }

    public int getSpreadId() {
        return spreadId;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal items get equal hashes.
        return Objects.hash(issueIdentifier, spreadId, isLoading, leftMedia, rightMedia, leftPageNumber, rightPageNumber,
                isSelected, bookmark);
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    private IssueIdentifier issueIdentifier;
    private int spreadId;
    private Media leftMedia;
    private Media rightMedia;
    private int leftPageNumber;
    private int rightPageNumber;
    private boolean isSelected;
    private Bookmark bookmark;
    private boolean isLoading;
}
