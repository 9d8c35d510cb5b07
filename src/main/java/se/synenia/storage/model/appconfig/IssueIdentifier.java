/*
 * Identifies an issue by a numeric title id plus an issue id string; Jackson can read it from
 * JSON, and Android components can pass it as a Parcelable. The String overloads parse the title
 * id with Integer.parseInt, so text such as "12" works, while non-numeric text throws
 * NumberFormatException. The parcel constructor must read the fields in the order writeToParcel
 * writes them.
 */
package se.synenia.storage.model.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueIdentifier implements Parcelable {

    @JsonProperty("title_id")
    private int mTitleId = 0;

    @JsonProperty("issue_id")
    private String mIssueId = null;

    public IssueIdentifier() {

    }

    public IssueIdentifier(int titleId, String issueId) {
        mTitleId = titleId;
        mIssueId = issueId;
    }

    /**
     * Throws NumberFormatException if titleId is null or is not a decimal integer, for example
     * "12a".
     */
    public IssueIdentifier(String titleId, String issueId) {
        mTitleId = Integer.parseInt(titleId);
        mIssueId = issueId;
    }

    public void set(int titleId, String issueId) {
        setTitleId(titleId);
        setIssueId(issueId);
    }

    public void set(String titleId, String issueId) {
        setTitleId(titleId);
        setIssueId(issueId);
    }

    /**
     * Copies both values from the other identifier; passing null throws NullPointerException.
     */
    public void set(IssueIdentifier issueIdentifier) {
        setTitleId(issueIdentifier.getTitleId());
        setIssueId(issueIdentifier.getIssueId());
    }

    public void setIssueId(String issueId) {
        mIssueId = issueId;
    }

    public String getIssueId() {
        return mIssueId;
    }

    public void setTitleId(String titleId) {
        mTitleId = Integer.parseInt(titleId);
    }

    public void setTitleId(int titleId) {
        mTitleId = titleId;
    }

    public int getTitleId() {
        return mTitleId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final IssueIdentifier other = (IssueIdentifier) obj;
        // Two identifiers are equal when their title ids match and their issue ids match, with two
        // null issue ids counting as equal. For example, (12, "abc") equals (12, "abc") but not
        // (12, null).
        return mTitleId == other.mTitleId && Objects.equals(mIssueId, other.mIssueId);
    }

    @Override
    public String toString() {
        return "IssueId(" + mTitleId + ", " + mIssueId + ")";
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTitleId, mIssueId);
    }

    public static final Parcelable.Creator<IssueIdentifier> CREATOR = new Parcelable.Creator<IssueIdentifier>() {
        public IssueIdentifier createFromParcel(Parcel in) {
            return new IssueIdentifier(in);
        }

        public IssueIdentifier[] newArray(int size) {
            return new IssueIdentifier[size];
        }
    };

    /**
     * Reads the int first and then the string, in the order writeToParcel writes them; swapping
     * the order would misread every parcel.
     */
    public IssueIdentifier(Parcel in) {
        mTitleId = in.readInt();
        mIssueId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mTitleId);
        out.writeString(mIssueId);
    }
}
