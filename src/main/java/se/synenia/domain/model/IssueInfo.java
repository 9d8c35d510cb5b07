/*
 * Holds one issue's catalog data and local status, read from and written to JSON by Jackson
 * through the annotated public fields, with unknown JSON keys ignored. Instances come from
 * Jackson, from the constructors, or from copying another instance through set, which both the
 * copy constructor and clone use. differs gives a broad field-by-field comparison that catches any
 * tracked change. equals and hashCode key on a narrower set: uid, title id, last-modified instant
 * and publication date, with equals also checking the offline flag. Most accessors are
 * synchronized on the instance, but the public fields can also be read and written directly.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class IssueInfo {
    private static final String TAG = "Issue";
    /**
     * Null-aware inequality: two nulls count as equal, exactly one null counts as a difference,
     * and otherwise the objects' own equals decides. For example, null and null gives false, while
     * null and a date gives true.
     */
    private boolean objectsDiffer(Object object1, Object object2) {
        if(object1 == null && object2 == null)
            return false;
        else if(object1 == null || object2 == null)
            return true;
        else {
            return !object1.equals(object2);
        }
    }
    /**
     * Reports whether any tracked field differs from the given issue, which must be non-null. The
     * primitive flags and uid are checked first; if any of them fails, the result stays true and
     * no object field is compared. Otherwise the object fields are compared one after another, and
     * the first difference ends the chain. oldId, mParts, mMainIssues, mState and mFailedRequest
     * do not affect the result.
     */
    public synchronized boolean differs(IssueInfo issueInfo) {
        IssueInfo thisIssue = this;

        boolean differs = true;
        if ((thisIssue.mTitleId == issueInfo.mTitleId)
                && Objects.equals(uid, issueInfo.uid)
                && (thisIssue.mArticleCount == issueInfo.mArticleCount)
                && (thisIssue.mIsTextDownloaded == issueInfo.mIsTextDownloaded)
                && (thisIssue.mIsMediaDownloaded == issueInfo.mIsMediaDownloaded)
                && (thisIssue.mIsRead == issueInfo.mIsRead)
                && (thisIssue.mAvailableOffline == issueInfo.mAvailableOffline)) {
            differs = objectsDiffer(this.mLastModified, issueInfo.mLastModified);
            if (!differs) {
                differs = objectsDiffer(this.mPublicationDate, issueInfo.mPublicationDate);
            }
            if (!differs) {
                differs = objectsDiffer(this.mDownloadedDate, issueInfo.mDownloadedDate);
            }
            if (!differs) {
                differs = objectsDiffer(this.mLastReadDate, issueInfo.mLastReadDate);
            }
            if (!differs) {
                differs = objectsDiffer(this.mThumbnail, issueInfo.mThumbnail);
            }
            if (!differs) {
                // Lists are compared with List.equals, so the same InsertIssue elements in a
                // different order count as a difference.
                differs = objectsDiffer(this.mInsertIssues, issueInfo.mInsertIssues);
            }
            if (!differs) {
                differs = objectsDiffer(this.slug, issueInfo.slug);
            }
            if (!differs) {
                differs = objectsDiffer(this.mName, issueInfo.mName);
            }
        }

        return differs;
    }

    /**
     * Two issues are equal when uid, title id, last-modified instant, offline flag and publication
     * date all match. Joda's isEqual compares the instant itself, so the same moment expressed in
     * different time zones counts as equal.
     */
    @Override
    public synchronized boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IssueInfo issueInfo = (IssueInfo) o;

        if (!Objects.equals(uid, issueInfo.uid)) return false;
        if (this.mTitleId != issueInfo.mTitleId) return false;
        if (!this.mLastModified.isEqual(issueInfo.mLastModified)) return false;
        if (this.isAvailableOffline() != issueInfo.isAvailableOffline()) return false;
        return this.mPublicationDate.isEqual(issueInfo.mPublicationDate);
    }

    public synchronized LocalDate getPublicationDate() { return this.mPublicationDate; }
    public synchronized DateTime getLastModified() { return this.mLastModified; }
    public synchronized int getArticleCount() { return this.mArticleCount; }
    public synchronized DateTime getDownloadedDate() { return this.mDownloadedDate; }
    public synchronized DateTime getLastReadDate() { return this.mLastReadDate; }
    public synchronized int getTitleId() { return this.mTitleId; }
    public synchronized boolean isTextDownloaded() { return this.mIsTextDownloaded; }
    public synchronized boolean isRead() { return this.mIsRead; }
    /**
     * Compares the last-modified instants strictly, so two equal instants give false.
     */
    public synchronized boolean isNewerThan(IssueInfo otherIssue) { return this.mLastModified.isAfter(otherIssue.mLastModified); }
    public String getSlug() {
        return slug;
    }

    /**
     * Takes the publication date as text and parses it with Joda's LocalDate constructor, which
     * accepts ISO-8601 text and throws IllegalArgumentException for text it cannot parse.
     */
    @JsonSetter
    public synchronized void setPublicationDate(String publicationDate) {
        this.mPublicationDate = new LocalDate(publicationDate);
    }

    /**
     * Falls back to the numeric legacy "id" only when uid is absent and oldId is nonzero. For
     * example, uid null and oldId 42 gives "42"; uid null and oldId 0 gives null.
     * Not a JSON property: "id" is the numeric oldId, and the stored issue JSON is read back into it.
     */
    @JsonIgnore
    public synchronized String getId() {
        if (uid == null && oldId != 0) {
            return String.valueOf(oldId);
        }

        return uid;
    }

    public synchronized String getName() {
        return mName;
    }
    public synchronized int getState() {
        return mState;
    }
    public synchronized boolean hasFailedRequest() {
        return mFailedRequest;
    }
    public synchronized boolean isAvailableOffline() { return this.mAvailableOffline; }

    /**
     * When no list is set, this returns a fresh empty list that is not stored, so adding to it
     * does not change this issue.
     */
    public synchronized List<InsertIssue> getMainIssues() {
        return mMainIssues == null ? new ArrayList<>() : mMainIssues;
    }

    /**
     * Combines title id, uid, last-modified millis and publication date, which are the same fields
     * equals compares apart from the offline flag. Leaving that flag out keeps hashing consistent
     * with equals.
     */
    @Override
    public synchronized int hashCode() {
        int result = this.mTitleId;
        result = 31 * result + Objects.hash(uid);
        result = 31 * result + Long.valueOf(this.mLastModified.getMillis()).hashCode();
        result = 31 * result + this.mPublicationDate.hashCode();
        return result;
    }

    @JsonProperty("uid")
    public String uid = null;
    @JsonProperty("id")
    public int oldId = 0;
    @JsonProperty("name")
    public String mName;
    @JsonProperty("download_date")
    public DateTime mDownloadedDate;
    /**
     * Kept in memory only, because JSON reading and writing skip it. set still copies it and
     * differs still compares it.
     */
    @JsonIgnore
    public DateTime mLastReadDate;
    @JsonProperty("publication_date")
    public LocalDate mPublicationDate;
    @JsonProperty("last_modified")
    public DateTime mLastModified;
    /**
     * Stays -1 when no title id is supplied, as with the no-argument constructor.
     */
    @JsonProperty("title_id")
    public int mTitleId = -1;
    @JsonProperty("article_count")
    public int mArticleCount = 0;
    @JsonProperty("textDownloaded")
    public boolean mIsTextDownloaded = false;
    @JsonProperty("mediaDownloaded")
    public boolean mIsMediaDownloaded = false;
    @JsonProperty("availableOffline")
    public boolean mAvailableOffline = false;
    @JsonProperty("thumbnail")
    public Media mThumbnail;
    @JsonProperty("insert_issues")
    public List<InsertIssue> mInsertIssues = null;
    @JsonProperty("parts")
    public List<IssuePart> mParts = null;
    @JsonProperty("main_issues")
    public List<InsertIssue> mMainIssues = null;
    @JsonIgnore
    public int mState = 0;
    @JsonIgnore
    public boolean mFailedRequest = false;
    @JsonProperty("slug")
    public String slug;
    @JsonProperty("read")
    public boolean mIsRead = false;

    public IssueInfo(){ }

    public IssueInfo(int titleId) {
        this.mTitleId = titleId;
    }

    public IssueInfo(int titleId, String uid, DateTime lastModified,
                     LocalDate publicationDate, Media thumbnail) {
        this.mTitleId = titleId;
        this.uid = uid;
        this.mLastModified = lastModified;
        this.mPublicationDate = publicationDate;
        this.mThumbnail = thumbnail;
    }

    public IssueInfo(IssueInfo other) {
        this.set(other);
    }


    /**
     * Overwrites this instance with other's values; a null argument leaves it unchanged. The three
     * lists are copied into new ArrayLists, so adding to or removing from one instance's list does
     * not affect the other, although the elements themselves are shared. mState and mFailedRequest
     * are not copied, so a copy keeps its own values, which are 0 and false for a new one.
     */
    public void set(IssueInfo other) {
        if (other == null) return;
        this.mTitleId = other.mTitleId;
        this.uid = other.uid;
        this.oldId = other.oldId;
        this.mLastModified = other.mLastModified;
        this.mPublicationDate = other.mPublicationDate;
        this.mArticleCount = other.mArticleCount;
        this.mDownloadedDate = other.mDownloadedDate;
        this.mLastReadDate = other.mLastReadDate;
        this.mThumbnail = other.mThumbnail;
        this.mIsTextDownloaded = other.mIsTextDownloaded;
        this.mIsMediaDownloaded = other.mIsMediaDownloaded;
        this.mAvailableOffline = other.mAvailableOffline;
        this.slug = other.slug;
        if (other.mParts != null) {
            this.mParts = new ArrayList<>(other.mParts);
        } else {
            this.mParts = null;
        }
        if (other.mMainIssues != null) {
            this.mMainIssues = new ArrayList<>(other.mMainIssues);
        } else {
            this.mMainIssues = null;
        }
        if (other.mInsertIssues != null) {
            this.mInsertIssues = new ArrayList<>(other.mInsertIssues);
        } else {
            this.mInsertIssues = null;
        }

        this.mIsRead = other.mIsRead;
        // Read through the getter, which synchronizes on other.
        this.mName = other.getName();
    }

    @Override
    public synchronized IssueInfo clone() {
        return new IssueInfo(this);
    }

    /**
     * Builds the summary from a full Issue. The article count is the size of the issue's article
     * list, and the text-downloaded, media-downloaded and offline flags start false. oldId, the
     * download date and the last-read date stay unset.
     */
    public IssueInfo(Issue issue) {
        mTitleId = issue.getTitleId();
        uid = issue.getId();
        mName = issue.getName();
        mLastModified = issue.getLastModified();
        mPublicationDate = issue.getPublicationDate();
        mArticleCount = issue.getArticles().size();
        mThumbnail = issue.getThumbnail();
        mInsertIssues = issue.getInsertIssues();
        slug = issue.getSlug();
        mIsTextDownloaded = false;
        mIsMediaDownloaded = false;
        mAvailableOffline = false;
    }

    /**
     * Stores the three lists as given, without the copying that set performs.
     */
    public IssueInfo(String uid, int oldId, int titlId, String name, String slug, LocalDate publishDate, DateTime lastModified, Media thumbnail, List<IssuePart> parts, List<InsertIssue> mainIssues, List<InsertIssue> insertIssues) {
        this.mTitleId = titlId;
        this.uid = uid;
        this.oldId = oldId;
        this.mPublicationDate = publishDate;
        this.mLastModified = lastModified;
        this.slug = slug;
        this.mName = name;
        this.mThumbnail = thumbnail;
        this.mParts = parts;
        this.mMainIssues = mainIssues;
        this.mInsertIssues = insertIssues;
    }

    public synchronized List<InsertIssue> getInsertIssues() { return this.mInsertIssues; }

    /**
     * Goes through getId, so an issue without a uid but with a nonzero oldId is identified by that
     * number as text.
     */
    public synchronized IssueIdentifier getIdentifier() {
        return new IssueIdentifier(mTitleId, getId());
    }

    public synchronized List<IssuePart> getParts() {
        return mParts;
    }

    public synchronized boolean isPurchased() {
        return mIsRead;
    }

    public synchronized Media getThumbnail() {
        return this.mThumbnail;
    }

    public synchronized boolean isMediaDownloaded() {
        return mIsMediaDownloaded;
    }

}
