/*
 * Converts transfer objects into domain objects; parseParts and parseIssues both pass each
 * element's thumbnail through parseThumbnail.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.IssuePart;
import se.synenia.domain.model.Media;
import se.synenia.prenlyapi.api.model.IssuePartTO;
import se.synenia.prenlyapi.api.model.IssueSummaryTO;
import se.synenia.prenlyapi.api.model.MediaTO;

/**
 * Maps the parts of an issue response to the domain model. A missing thumbnail or list maps to
 * null or an empty list.
 */
public final class IssueMapper {
    private IssueMapper() {
    }

    public static Media parseThumbnail(MediaTO thumbnail) {
        // Only the checksum and the two URLs come from the transfer object; the last two arguments
        // are always null and 0L.
        return thumbnail == null ? null : new Media(thumbnail.getChecksum(), thumbnail.getThumbnailUrl(), thumbnail.getUrl(), null, 0L);
    }

    public static List<IssuePart> parseParts(List<IssuePartTO> parts) {
        // A new mutable list on every call, in input order; a null element in parts throws
        // NullPointerException.
        List<IssuePart> result = new ArrayList<>();
        if (parts != null) {
            for (IssuePartTO part : parts) {
                result.add(new IssuePart(part.getId(), part.getName(), parseThumbnail(part.getThumbnail())));
            }
        }
        return result;
    }

    public static List<InsertIssue> parseIssues(List<IssueSummaryTO> issues) {
        // Same shape as parseParts: two summaries give two InsertIssue values in the same order,
        // each built from title id, id, name, publication date and thumbnail.
        List<InsertIssue> result = new ArrayList<>();
        if (issues != null) {
            for (IssueSummaryTO issue : issues) {
                result.add(new InsertIssue(issue.getTitleId(), issue.getId(), issue.getName(), issue.getPublicationDate(), parseThumbnail(issue.getThumbnail())));
            }
        }
        return result;
    }
}
