/*
 * Keeps the reader's current adapter item and scroll position in an object fetched from
 * ActivityLifecycleIndependentDataCache by a ReplicaPersistentMemberId, so the state can be
 * requested again after the activity is recreated. saveInstanceState() writes the id derived from
 * the current item into a Bundle, and fromBundle() rebuilds that id and requests the member with
 * it.
 */
package se.synenia.media.reader.replica;

import android.os.Bundle;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.adapter.ReplicaAdapter;
import se.synenia.media.reader.utils.ActivityLifecycleIndependentDataCache;

public class ReplicaPersistentMember {
    /**
     * Scroll position codes; a new member starts at SCROLL_POS_CENTER.
     */
    public static final int SCROLL_POS_LEFT   = 101;
    public static final int SCROLL_POS_RIGHT  = 102;
    public static final int SCROLL_POS_CENTER = 100;

    private ReplicaAdapter.Item item = null;
    private int scrollPos = SCROLL_POS_CENTER;

    public static ReplicaPersistentMember fromId(IssueIdentifier existingIssue, int position, boolean isSinglePage) {
        ReplicaPersistentMemberId memberId = new ReplicaPersistentMemberId(existingIssue, position, isSinglePage);
        return fromId(memberId);
    }

    public static ReplicaPersistentMember fromId(ReplicaPersistentMemberId id) {
        return ActivityLifecycleIndependentDataCache.ensureMember(id, ReplicaPersistentMember.class);
    }

    public static ReplicaPersistentMember fromBundle(Bundle bundle) {
        ReplicaPersistentMemberId id = new ReplicaPersistentMemberId(bundle);
        return fromId(id);
    }

    /**
     * Returns null while no item is set or the item has no issue identifier; saveInstanceState()
     * then writes nothing. The item's isPage() fills the single-page flag.
     */
    public ReplicaPersistentMemberId getId() {
        if (item == null) {
            return null;
        }
        IssueIdentifier issueIdentifier = item.getContextIssueIdentifier();
        if (issueIdentifier == null) {
            return null;
        }
        return new ReplicaPersistentMemberId(issueIdentifier, item.getPosition(), item.isPage());
    }

    public void saveInstanceState(Bundle bundle) {
        ReplicaPersistentMemberId id = getId();
        if (id == null) {
            return;
        }
        id.store(bundle);
    }

    public ReplicaAdapter.Item getItem() {
        return item;
    }

    /**
     * Requires a non-null item.
     */
    public int getItemPosition() {
        return item.getPosition();
    }

    public int getScrollPosition() {
        return scrollPos;
    }

    public void setItem(ReplicaAdapter.Item newItem) {
        item = newItem;
    }

    public void setScrollPosition(int withPos) {
        scrollPos = withPos;
    }

}
