/*
 * Reports what happened to one issue as an Action value together with the issue's identifier.
 * mUpdateObservers is a separate flag that the poster chooses and that reaches subscribers
 * unchanged.
 */
package se.synenia.media.reader.event;

import se.synenia.domain.model.IssueIdentifier;

/**
 * Posted when the stored state of one issue has changed.
 */
public class IssueUpdatedEvent {
    public enum Action {
        UPDATED,
        DELETED,
        NEW_VERSION_EXISTS,
    }

    public final IssueIdentifier mIssueIdentifier;
    public final Action mAction;
    public final boolean mUpdateObservers;

    public IssueUpdatedEvent(IssueIdentifier issueIdentifier, Action action, boolean updateObservers) {
        mIssueIdentifier = issueIdentifier;
        mAction = action;
        mUpdateObservers = updateObservers;
    }
}
