/*
 * Identifies an issue by a numeric title id and a string issue id, and can be written to JSON or
 * to an Android Parcel. equals and hashCode compare both fields, so instances work as map keys.
 * The String overloads parse the title id with Integer.parseInt, which throws
 * NumberFormatException on text that is not a number.
 */
package se.synenia.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueIdentifier implements Parcelable {

    @JsonProperty("title_id") private int mTitleId;
    @JsonProperty("issue_id") private String mIssueId;

    /**
     * An empty identifier has title id 0 and no issue id.
     */
    public IssueIdentifier() {
        mTitleId = 0;
        mIssueId = null;
    }

    public IssueIdentifier(int titleId, String issueId) {
        this.mTitleId = titleId;
        this.mIssueId = issueId;
    }

    public IssueIdentifier(String anPublicationID, String anIssueID) {
        this.mTitleId = Integer.parseInt(anPublicationID);
        mIssueId = anIssueID;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: the int first, then the string.
     */
    public IssueIdentifier(Parcel in) {
        mTitleId = in.readInt();
        mIssueId = in.readString();
    }

    /**
     * Android uses this factory to rebuild identifiers from a Parcel.
     */
    public static final Creator<IssueIdentifier> CREATOR = new Creator<IssueIdentifier>() {
        @Override
        public IssueIdentifier createFromParcel(Parcel in) {
            return new IssueIdentifier(in);
        }

        @Override
        public IssueIdentifier[] newArray(int size) {
            return new IssueIdentifier[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IssueIdentifier that = (IssueIdentifier) o;

        // The issue id comparison handles null, so two identifiers with the same title id and null
        // issue ids are equal.
        return mTitleId == that.mTitleId && Objects.equals(mIssueId, that.mIssueId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIssueId() {
        return mIssueId;
    }

    public int getTitleId() {
        return mTitleId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTitleId, mIssueId);
    }

    public void set(int anPublicationID, String anIssueID) {
        setTitleId(anPublicationID);
        setIssueId(anIssueID);
    }

    /**
     * Copies both fields from another identifier, which must not be null.
     */
    public void set(IssueIdentifier issueId) {
        setTitleId(issueId.getTitleId());
        setIssueId(issueId.getIssueId());
    }

    public void set(String anPublicationID, String anIssueID) {
        setTitleId(anPublicationID);
        setIssueId(anIssueID);
    }

    public void setIssueId(String anIssueID) {
        mIssueId = anIssueID;
    }

    public void setTitleId(String anPublicationID) {
        mTitleId = Integer.parseInt(anPublicationID);
    }

    public void setTitleId(int anPublicationID) {
        mTitleId = anPublicationID;
    }

    @Override
    public String toString() {
        // Example: title 5 with issue id "abc" gives IssueId(5, abc).
        return "IssueId(" + mTitleId + ", " + mIssueId + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, or reading back mixes up the fields.
        dest.writeInt(mTitleId);
        dest.writeString(mIssueId);
    }
}
