/*
 * Bundles the affected title ids, an updated flag and the changed issue ids. The constructor
 * stores the lists as passed, without copying them.
 */
package se.synenia.media.reader.event;

import java.util.List;

/**
 * Posted sticky when the stored issue lists of some titles have new or changed issues.
 */
public class IssueListsUpdatedEvent {
    private final List<Integer> mTitleIds;
    private final boolean mUpdated;
    private final List<String> mIssueIds;

    public IssueListsUpdatedEvent(List<Integer> titleIds, boolean updated, List<String> issueIds) {
        mTitleIds = titleIds;
        mUpdated = updated;
        mIssueIds = issueIds;
    }

    /**
     * Returns the caller's own list, so changes made to it after posting are visible to
     * subscribers.
     */
    public List<Integer> getTitleIds() {
        return mTitleIds;
    }

    public List<String> getIssueIds() {
        return mIssueIds;
    }
}
