/*
 * Holds an issue identifier and one of its media items as a value object, so two instances built
 * from equal parts are equal and hash alike. equals and hashCode both use exactly these two
 * fields, which keeps them consistent wherever the object serves as a key.
 */
package se.synenia.media.reader.imageloader;

import java.util.Objects;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;

/**
 * Glide model for the thumbnail of a media item of an issue; it is also the cache key.
 */
public class IssueMediaThumbnail {

    public final IssueIdentifier issueIdentifier;
    public final Media media;

    public IssueMediaThumbnail(IssueIdentifier issueIdentifier, Media media) {
        this.issueIdentifier = issueIdentifier;
        this.media = media;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a plain one.
        if (o == null || getClass() != o.getClass()) return false;
        IssueMediaThumbnail that = (IssueMediaThumbnail) o;
        return Objects.equals(issueIdentifier, that.issueIdentifier) && Objects.equals(media, that.media);
    }

    @Override
    public int hashCode() {
        return Objects.hash(issueIdentifier, media);
    }
}
