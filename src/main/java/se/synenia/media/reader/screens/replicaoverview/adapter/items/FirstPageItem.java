/*
 * Immutable row data for the first page of an issue in the overview, holding the image, issue,
 * title name, page number, bookmark, spread id and the selection, loading, expansion and title
 * flags. Each setter-style method returns a changed copy built with the copy constructor and
 * leaves the receiver untouched. This lets old instances still held by a list under diff keep
 * their old values.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.items;

import java.util.Objects;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;

public final class FirstPageItem implements OverviewItem {

    private IssueIdentifier issueIdentifier;
    private Media image;
    private boolean isExpanded;
    private int spreadId;
    private int pageNumber;
    private Bookmark bookmark;
    private String name;
    private boolean isSelected;
    private boolean isLoading;
    private boolean showTitle;

    /**
     * Expansion and loading always start false and only change through setIsExpanded and
     * setLoading, each on a new copy.
     */
    public FirstPageItem(Media image, IssueIdentifier issueIdentifier, String name, int pageNumber, Bookmark bookmark, boolean isSelected, int spreadId, boolean showTitle) {
        this.issueIdentifier = issueIdentifier;
        this.image = image;
        this.isExpanded = false;
        this.pageNumber = pageNumber;
        this.bookmark = bookmark;
        this.name = name;
        this.isSelected = isSelected;
        this.isLoading = false;
        this.spreadId = spreadId;
        this.showTitle = showTitle;
    }

    /**
     * The result is a new item; a caller that drops the returned value changes nothing.
     */
    public FirstPageItem setIsExpanded(boolean isExpanded) {
        FirstPageItem newItem = new FirstPageItem(this);
        newItem.isExpanded = isExpanded;
        return newItem;
    }

    public FirstPageItem setLoading(boolean isLoading) {
        FirstPageItem newItem = new FirstPageItem(this);
        newItem.isLoading = isLoading;
        return newItem;
    }

    /**
     * Overloaded with the getter of the same name: the form taking a flag builds a copy, the one
     * without arguments returns the flag.
     */
    public FirstPageItem showTitle(boolean showTitle) {
        FirstPageItem newItem = new FirstPageItem(this);
        newItem.showTitle = showTitle;
        return newItem;
    }

    public boolean showTitle() {
        return showTitle;
    }

    /**
     * Copies field by field, sharing the same image, identifier and bookmark objects; a newly
     * added field has to be copied here too, or every copy made by the setter methods loses it.
     */
    public FirstPageItem(FirstPageItem firstPageItem) {
        this.issueIdentifier = firstPageItem.issueIdentifier;
        this.image = firstPageItem.image;
        this.isExpanded = firstPageItem.isExpanded;
        this.pageNumber = firstPageItem.pageNumber;
        this.bookmark = firstPageItem.bookmark;
        this.name = firstPageItem.name;
        this.isSelected = firstPageItem.isSelected;
        this.isLoading = firstPageItem.isLoading;
        this.spreadId = firstPageItem.spreadId;
        this.showTitle = firstPageItem.showTitle;
    }

    @Override
    public Bookmark getBookmark() {
        return bookmark;
    }

    public Media getImage() {
        return image;
    }

    public IssueIdentifier getIssueIdentifier() {
        return issueIdentifier;
    }

    public String getName() {
        return name;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getSpreadId() {
        return spreadId;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FirstPageItem firstPageItem = (FirstPageItem) o;
        // Compares every field except spreadId, so two items differing only in spread id are
        // equal; hashCode uses the same set of fields, which keeps the two consistent.
        return isExpanded == firstPageItem.isExpanded && isSelected == firstPageItem.isSelected && pageNumber == firstPageItem.pageNumber && isLoading == firstPageItem.isLoading && showTitle == firstPageItem.showTitle && Objects.equals(issueIdentifier, firstPageItem.issueIdentifier) && Objects.equals(image, firstPageItem.image) && Objects.equals(name, firstPageItem.name) && Objects.equals(bookmark, firstPageItem.bookmark);
    }

    @Override
    public int hashCode() {
        return Objects.hash(issueIdentifier, showTitle, isLoading, image, isExpanded, isSelected, name, pageNumber, bookmark);
    }
}
