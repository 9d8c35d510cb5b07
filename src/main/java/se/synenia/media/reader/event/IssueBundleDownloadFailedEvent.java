/*
 * Carries only the failed issue's identifier, in a final field set once, so subscribers can match
 * it to their issue.
 */
package se.synenia.media.reader.event;

import se.synenia.domain.model.IssueIdentifier;

/**
 * Posted when downloading an issue's bundle has failed.
 */
public class IssueBundleDownloadFailedEvent {
    public final IssueIdentifier mIssueIdentifier;

    public IssueBundleDownloadFailedEvent(IssueIdentifier issueIdentifier) {
        mIssueIdentifier = issueIdentifier;
    }
}
