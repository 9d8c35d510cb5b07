/*
 * Holds only the identifier of the issue whose fetch failed, set once in the constructor and read
 * directly by subscribers.
 */
package se.synenia.media.reader.event;

import se.synenia.domain.model.IssueIdentifier;

/**
 * Posted when fetching an issue has failed.
 */
public class IssueFetchFailedEvent {
    public final IssueIdentifier mIssueIdentifier;

    public IssueFetchFailedEvent(IssueIdentifier issueIdentifier) {
        mIssueIdentifier = issueIdentifier;
    }
}
