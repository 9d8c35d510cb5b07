/*
 * Holds the issue identifier, the message and the restart action in final fields that the
 * constructor sets once. Each may be null as passed, so subscribers check before use.
 */
package se.synenia.media.reader.event;

import se.synenia.domain.model.IssueIdentifier;

/**
 * Posted sticky when the issue needs a subscription the user lacks.
 */
public class SubscriptionRequiredEvent {
    public final IssueIdentifier mIssueIdentifier;
    public final String mMessage;
    public final Runnable mRestart;

    public SubscriptionRequiredEvent(IssueIdentifier issueIdentifier, String message, Runnable restart) {
        mIssueIdentifier = issueIdentifier;
        mMessage = message;
        mRestart = restart;
    }
}
