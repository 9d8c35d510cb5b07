/*
 * Carries the identifier of the issue whose files are gone, in a public final field that the
 * constructor sets once.
 */
package se.synenia.media.reader.event;

import se.synenia.domain.model.IssueIdentifier;

/**
 * Posted once an issue's files have been deleted.
 */
public class IssueManagerDeletedEvent {
    public final IssueIdentifier issueIdentifier;

    public IssueManagerDeletedEvent(IssueIdentifier issueIdentifier) {
        this.issueIdentifier = issueIdentifier;
    }
}
