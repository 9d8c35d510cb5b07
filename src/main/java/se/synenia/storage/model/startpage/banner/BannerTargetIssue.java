/*
 * Target of type "issue", whose data names a title number and an issue.
 */
package se.synenia.storage.model.startpage.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import se.synenia.storage.model.appconfig.IssueIdentifier;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerTargetIssue extends BannerTarget {
    @JsonProperty("data")
    public BannerTargetIssueData data = null;

    /**
     * Null when the target carries no data.
     */
    public IssueIdentifier getIssueIdentifier() {
        // Builds a new IssueIdentifier on each call; a missing title or issue key passes 0 or
        // null.
        return data != null ? new IssueIdentifier(data.title, data.issue) : null;
    }
}
