/*
 * Holds the issue identifier, the message and the restart action in final fields that the
 * constructor sets once. Each is passed through unchecked, so subscribers must handle null.
 */
package se.synenia.media.reader.event;

import se.synenia.domain.model.IssueIdentifier;

/**
 * Posted sticky when the user's trial period has expired.
 */
public class TrialPeriodExpiredEvent {
    public final IssueIdentifier mIssueIdentifier;
    public final String mMessage;
    public final Runnable mRestart;

    public TrialPeriodExpiredEvent(IssueIdentifier issueIdentifier, String message, Runnable restart) {
        mIssueIdentifier = issueIdentifier;
        mMessage = message;
        mRestart = restart;
    }
}
