/*
 * Holds the denial details in final fields that the constructor sets once. Subscribers read the
 * fields directly and must check the identifier and mRestart for null before using them.
 */
package se.synenia.media.reader.event;

import se.synenia.domain.model.IssueIdentifier;

/**
 * Posted when the server denies access; the issue identifier and the restart action may be null.
 */
public class AccessDeniedEvent {
    public final IssueIdentifier mIssueIdentifier;
    public final String mMessage;
    public final Runnable mRestart;

    public AccessDeniedEvent(IssueIdentifier issueIdentifier, String message, Runnable restart) {
        mIssueIdentifier = issueIdentifier;
        mMessage = message;
        mRestart = restart;
    }
}
