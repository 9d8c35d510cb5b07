/*
 * Identifies a saved reader position by issue, item position and single-page flag. It has value
 * equality, so equal ids compare equal, and it round-trips through a Bundle under three fixed
 * keys.
 */
package se.synenia.media.reader.replica;

import android.os.Bundle;

import se.synenia.domain.model.IssueIdentifier;

/**
 * A kind of index into a ReplicaActivity view data structure that should be saved
 * even when the activity is destroyed.
 */
public class ReplicaPersistentMemberId {
    private static final String PERSISTENT_ISSUE_ID  = "issueid";
    private static final String PERSISTENT_ITEM_POS  = "itempos";
    private static final String PERSISTENT_SINGLE_PAGE  = "singlepage";

    final private IssueIdentifier issueIdentifier;
    final private int itemPos;
    final private boolean itemIsSinglePage;

    public ReplicaPersistentMemberId(IssueIdentifier issueIdentifier, int itemPos, boolean itemIsSinglePage) {
        this.issueIdentifier = issueIdentifier;
        this.itemPos = itemPos;
        this.itemIsSinglePage = itemIsSinglePage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReplicaPersistentMemberId that = (ReplicaPersistentMemberId) o;

        if (itemPos != that.itemPos) return false;
        if (itemIsSinglePage != that.itemIsSinglePage) return false;

        // Two null identifiers count as equal; a null against a non-null one does not.
        if (issueIdentifier == null && that.issueIdentifier == null) {
            return true;
        } else if (issueIdentifier != null && that.issueIdentifier != null) {
            return issueIdentifier.equals(that.issueIdentifier);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals() compares, with a null identifier counting
        // as 0. For a null issue, position 3 and single page, it gives 31 * (31 * 0 + 3) + 1 = 94.
        int result = issueIdentifier != null ? issueIdentifier.hashCode() : 0;
        result = 31 * result + itemPos;
        result = 31 * result + (itemIsSinglePage ? 1 : 0);
        return result;
    }


    public void store(Bundle bundle) {
        bundle.putParcelable(PERSISTENT_ISSUE_ID, issueIdentifier);
        bundle.putInt(PERSISTENT_ITEM_POS, itemPos);
        bundle.putBoolean(PERSISTENT_SINGLE_PAGE, itemIsSinglePage);
    }

    /**
     * Reads the keys written by store(). A Bundle lacking them yields a null identifier, position
     * 0 and false, per Bundle's defaults.
     */
    public ReplicaPersistentMemberId(Bundle bundle) {
        issueIdentifier = bundle.getParcelable(PERSISTENT_ISSUE_ID);
        itemPos = bundle.getInt(PERSISTENT_ITEM_POS);
        itemIsSinglePage = bundle.getBoolean(PERSISTENT_SINGLE_PAGE);
    }
}
