/*
 * Events are made only through the two static methods, and each builds its event and posts it to
 * the default EventBus in one step. post is the plain open request; postOpenPage also carries a
 * page number and search boxes. contextIdentifier travels beside the issue itself.
 */
package se.synenia.media.reader.event;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.replica.ReplicaSearchBoxes;
import se.synenia.media.reader.thread.EventBus;

/**
 * Posted when an issue is ready to be opened; a page number of -1 means no page was asked for.
 */
public class OpenIssueEvent {
    public final IssueIdentifier contextIdentifier;
    public final Issue issue;
    public final int partId;
    public final int articleId;
    public final int pageNr;
    public final ReplicaSearchBoxes searchBoxes;

    private OpenIssueEvent(IssueIdentifier contextIdentifier, Issue issue, int partId, int articleId,
                           int pageNr, ReplicaSearchBoxes searchBoxes) {
        this.contextIdentifier = contextIdentifier;
        this.issue = issue;
        this.partId = partId;
        this.articleId = articleId;
        this.pageNr = pageNr;
        this.searchBoxes = searchBoxes;
    }

    public static void post(IssueIdentifier contextIdentifier, Issue issue, int partId, int articleId) {
        // Puts -1 in pageNr and null in searchBoxes, the values that mark a request with no page
        // asked for.
        postOpenPage(contextIdentifier, issue, partId, articleId, -1, null);
    }

    public static void postOpenPage(IssueIdentifier contextIdentifier, Issue issue, int partId, int articleId,
                                    int pageNr, ReplicaSearchBoxes searchBoxes) {
        // The caller decides the page and search boxes; neither is checked here, so any int,
        // including -1, passes through as given.
        EventBus.getDefault().post(new OpenIssueEvent(contextIdentifier, issue, partId, articleId, pageNr, searchBoxes));
    }
}
