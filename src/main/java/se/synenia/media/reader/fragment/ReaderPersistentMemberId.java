/*
 * Identifies a reader page by context issue, issue and page position, and round-trips through a
 * Bundle for instance-state saving. equals and hashCode use the same three values, so equal ids
 * hash alike and the class can serve as a hash key. The context identifier may be null; the issue
 * identifier must not be.
 */
package se.synenia.media.reader.fragment;

import android.os.Bundle;

import se.synenia.domain.model.IssueIdentifier;

public class ReaderPersistentMemberId{

    private IssueIdentifier contextIdentifier;
    private IssueIdentifier issueIdentifier;
    private int pagePos;

    public ReaderPersistentMemberId(IssueIdentifier contextIdentifier, IssueIdentifier issueIdentifier, int pagePos){
        this.contextIdentifier = contextIdentifier;
        this.issueIdentifier = issueIdentifier;
        this.pagePos = pagePos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReaderPersistentMemberId that = (ReaderPersistentMemberId) o;

        if (pagePos != that.pagePos) return false;
        if (contextIdentifier == null) {
            if (that.contextIdentifier != null)
                return false;
        } else {
            if (that.contextIdentifier == null)
                return false;
            if (!contextIdentifier.equals(that.contextIdentifier))
                return false;
        }

        return issueIdentifier.equals(that.issueIdentifier);
    }

    @Override
    public int hashCode() {
        // A null context identifier contributes 0. The issue hash and the page position are then
        // folded in with the usual factor of 31.
        int result = contextIdentifier == null ? 0 : contextIdentifier.hashCode();
        result = 31 * result + issueIdentifier.hashCode();
        result = 31 * result + pagePos;
        return result;
    }

    /**
     * The context key is written only when present; the reading constructor checks for it, so null
     * survives the round trip.
     */
    public void store(Bundle bundle){
        if( contextIdentifier!=null ){
            bundle.putParcelable("contextIssueId", contextIdentifier);
        }
        bundle.putParcelable("issueid", issueIdentifier);
        bundle.putInt("pagepos", pagePos);
    }

    public ReaderPersistentMemberId(Bundle bundle){
        contextIdentifier = bundle.containsKey("contextIssueId")
                ? (IssueIdentifier)bundle.getParcelable("contextIssueId")
                : null;
        issueIdentifier = bundle.getParcelable("issueid");
        // A Bundle without the key yields position 0.
        pagePos = bundle.getInt("pagepos");
    }



}
