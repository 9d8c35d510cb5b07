/*
 * Holds an article id and a headline read from JSON, with unknown JSON keys ignored.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Teaser {

    @JsonProperty("article_id")
    private String mArticleId;

    @JsonProperty("headline")
    private String mHeadline;

    /**
     * Jackson builds the object with this empty constructor and then fills each field from the
     * JSON key named in its annotation.
     */
    public Teaser() {
    }

    public Teaser(String articleId, String headline) {
        mArticleId = articleId;
        mHeadline = headline;
    }

    public String getArticleId() {
        return mArticleId;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public void setArticleId(String articleId) {
        mArticleId = articleId;
    }

    public void setHeadline(String headline) {
        mHeadline = headline;
    }
}
