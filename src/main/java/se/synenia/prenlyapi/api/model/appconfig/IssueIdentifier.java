/*
 * Identifies an issue by a numeric title id plus a string issue id, built by Jackson, from values,
 * or from a Parcel. writeToParcel and the Parcel constructor must write and read the int and then
 * the string in the same order, and CREATOR lets Android rebuild instances from that stream.
 * equals, hashCode and toString use both fields, and the set overloads replace them in place.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;


@JsonIgnoreProperties(
    ignoreUnknown = true
)
public class IssueIdentifier implements Parcelable {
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
    @JsonProperty("title_id")
    private int mTitleId = 0;
    @JsonProperty("issue_id")
    private String mIssueId = null;

    public IssueIdentifier() {
    }

    public IssueIdentifier(int titleId, String issueId) {
        this.mTitleId = titleId;
        this.mIssueId = issueId;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text. For
     * example, "12" gives 12, but "12a" fails and no object is built.
     */
    public IssueIdentifier(String titleId, String issueId) {
        this.mTitleId = Integer.parseInt(titleId);
        this.mIssueId = issueId;
    }

    /**
     * Reads in the same int-then-string order that writeToParcel writes.
     */
    public IssueIdentifier(Parcel in) {
        this.mTitleId = in.readInt();
        this.mIssueId = in.readString();
    }

    public void setIssueId(String issueId) {
        this.mIssueId = issueId;
    }

    public void setTitleId(String titleId) {
        this.mTitleId = Integer.parseInt(titleId);
    }

    public void setTitleId(int titleId) {
        this.mTitleId = titleId;
    }

    /**
     * Copies both values from the other identifier. Passing null throws NullPointerException.
     */
    public void set(IssueIdentifier issueIdentifier) {
        this.setTitleId(issueIdentifier.getTitleId());
        this.setIssueId(issueIdentifier.getIssueId());
    }

    /**
     * The title is parsed first, so a bad title string throws before the issue id is changed.
     */
    public void set(String titleId, String issueId) {
        this.setTitleId(titleId);
        this.setIssueId(issueId);
    }

    public void set(int titleId, String issueId) {
        this.setTitleId(titleId);
        this.setIssueId(issueId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.mTitleId, this.mIssueId});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIssueId() {
        return this.mIssueId;
    }

    public int getTitleId() {
        return this.mTitleId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            IssueIdentifier that = (IssueIdentifier)o;
            return this.mTitleId == that.mTitleId && Objects.equals(this.mIssueId, that.mIssueId);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // For title 5 and issue "abc", this gives IssueId(5, abc).
        return new StringBuilder("IssueId(").append(this.mTitleId).append(", ").append(this.mIssueId).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.mTitleId);
        parcel.writeString(this.mIssueId);
    }
}
