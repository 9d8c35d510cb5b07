/*
 * Carries an issue's descriptive extras: its teaser list, label, article count and description
 * text. These are filled by Jackson from JSON with unknown keys ignored, or through the
 * constructor and setters.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueMetaData {
    private static final String TAG = "IssueMetaData";
    @JsonProperty("teasers")
    private List<Teaser> mTeasers = null;
    @JsonProperty("issue_label")
    private String mIssueLabel = null;
    @JsonProperty("article_count")
    private int mArticleCount = 0;
    @JsonProperty("issue_description")
    private String mIssueDescription = null;

    /**
     * Jackson needs this constructor, because it creates the object first and then fills the
     * annotated fields.
     */
    public IssueMetaData(){ }

    public IssueMetaData(List<Teaser> teasers, String label, int articleCount, String description) {
        mTeasers = teasers;
        mIssueLabel = label;
        mArticleCount = articleCount;
        mIssueDescription = description;
    }

    public int getArticleCount() {
        return mArticleCount;
    }

    public String getIssueDescription() {
        return mIssueDescription;
    }

    public String getIssueLabel() {
        return mIssueLabel;
    }

    public List<Teaser> getTeasers() {
        return mTeasers;
    }

    public void setArticleCount(int articleCount) {
        this.mArticleCount = articleCount;
    }

    /**
     * Normalizes empty text to null, so callers need only a null check. An empty string and null
     * both store null, and any non-empty text is kept unchanged.
     */
    public void setIssueDescription(String description) {
        this.mIssueDescription = (description != null && description.length() > 0) ? description : null;
    }

    public void setIssueLabel(String label) {
        this.mIssueLabel = label;
    }

    public void setTeasers(List<Teaser> teasers) {
        this.mTeasers = teasers;
    }
}
