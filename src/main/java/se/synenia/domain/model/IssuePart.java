/*
 * Describes one part of an issue: its id, name, thumbnail, and the spread and article where it
 * starts. Jackson reads the three link values through the setters, which turn 0 into -1, and
 * writes them through the matching getters. As a result, -1 stands for "no link" throughout.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IssuePart {
    @JsonProperty("id")
    private int partId = -1;
    @JsonProperty("name")
    private String name = "";
    @JsonProperty("thumbnail")
    private Media thumbnail = null;
    private int firstSpreadId = -1;
    private int firstArticleId = -1;
    private int firstSpreadNumber = -1;

    public IssuePart() {
    }

    public IssuePart(int id, String name, Media thumbnail) {
        this.partId = id;
        this.name = name;
        this.thumbnail = thumbnail;
    }

    /**
     * A part's identity is its part id alone; name, thumbnail and links are ignored. For example,
     * two parts with id 5 but different names are equal.
     */
    @Override
    public boolean equals(Object obj) {
        return (this == obj) || (obj != null && getClass() == obj.getClass() && this.partId == ((IssuePart) obj).getPartId());
    }

    @JsonGetter("first_spread_id")
    public int getFirstSpreadId() {
        return firstSpreadId;
    }
    @JsonGetter("first_article_id")
    public int getFirstArticleId() {
        return firstArticleId;
    }
    @JsonGetter("first_spread_number")
    public int getFirstSpreadNumber() {
        return firstSpreadNumber;
    }

    public String getName() {
        return name;
    }
    public int getPartId() {
        return partId;
    }

    public Media getThumbnail() {
        return thumbnail;
    }
    /**
     * True when the part points to neither a spread nor an article. The spread number is not
     * consulted, so a part that has only a spread number set still counts as having no links.
     */
    public boolean hasNoValidIdLinks() {
        return firstSpreadId == -1 && firstArticleId == -1;
    }

    @JsonSetter("first_spread_id")
    public void setFirstSpreadId(int spreadId) {
        // Both 0 and -1 end up stored as -1, while any other value is kept. For example, 0 becomes
        // -1 and 12 stays 12.
        this.firstSpreadId = spreadId == 0 ? -1 : spreadId;
    }
    @JsonSetter("first_article_id")
    public void setFirstArticleId(int articleId) {
        this.firstArticleId = articleId == 0 ? -1 : articleId;
    }
    @JsonSetter("first_spread_number")
    public void setFirstSpreadNumber(int firstSpreadNumber) {
        this.firstSpreadNumber = firstSpreadNumber == 0 ? -1 : firstSpreadNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public void setThumbnail(Media thumbnail) {
        this.thumbnail = thumbnail;
    }
}
