/*
 * Carries the rejected request's issue identifier and restart action in final fields that the
 * constructor sets once.
 */
package se.synenia.media.reader.event;

import se.synenia.domain.model.IssueIdentifier;

/**
 * Posted sticky when the server rejects the user's token.
 */
public class ApiTokenNotValidEvent {
    public final IssueIdentifier mIssueIdentifier;
    public final Runnable mRestart;

    public ApiTokenNotValidEvent() {
        // The no-argument form leaves both fields null, for rejections not tied to an issue or a
        // restart.
        this(null, null);
    }

    public ApiTokenNotValidEvent(IssueIdentifier issueIdentifier, Runnable restart) {
        mIssueIdentifier = issueIdentifier;
        mRestart = restart;
    }
}
