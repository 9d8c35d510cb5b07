/*
 * Metadata of an issue: its teaser list, label, description and article count, each mapped from
 * the snake_case key named on its field.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueMetaDataTO {
    @JsonProperty("teasers")
    private List<TeaserTO> teasers;
    @JsonProperty("issue_label")
    private String issueLabel;
    /**
     * Zero when the key is absent, because an int field keeps its default.
     */
    @JsonProperty("article_count")
    private int articleCount;
    @JsonProperty("issue_description")
    private String issueDescription;

    public List<TeaserTO> getTeasers() {
        return teasers;
    }

    public String getIssueLabel() {
        return issueLabel;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public String getIssueDescription() {
        return issueDescription;
    }
}
