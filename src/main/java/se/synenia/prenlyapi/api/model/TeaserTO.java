/*
 * One teaser of an issue: the id of the article it points to and its headline, both null when
 * their keys are missing.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TeaserTO {
    @JsonProperty("article_id")
    private String articleId;
    @JsonProperty("headline")
    private String headline;

    public String getArticleId() {
        return articleId;
    }

    public String getHeadline() {
        return headline;
    }
}
