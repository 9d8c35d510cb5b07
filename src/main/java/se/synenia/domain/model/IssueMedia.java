/*
 * Both references are final and set once by the constructor, and neither is checked for null.
 */
package se.synenia.domain.model;

/**
 * A media item with the issue it belongs to.
 */
public class IssueMedia {
    public final IssueIdentifier issueId;
    public final Media media;

    public IssueMedia(IssueIdentifier issueId, Media media) {
        this.issueId = issueId;
        this.media = media;
    }
}
