/*
 * Holds one section of an issue, read from JSON: id, ordered article ids, name, media, template,
 * meta and section-page article ids. The owning Issue is excluded from JSON and has to be set
 * through setIssue before any article lookup. The lookups turn ids into Article objects through
 * issue.getArticle. equals and hashCode use only id, article ids, name and template name.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Section extends TemplateModel {
    private static final String TAG = "Section";

    @JsonProperty("id")
    private int Id;

    @JsonProperty("article_ids")
    private ArrayList<Integer> articleIds;

    @JsonProperty("name")
    private String name;

    @JsonIgnore
    private Issue issue;

    @JsonProperty("media")
    private ArrayList<Media> media;

    @JsonProperty("template")
    private String templateName;

    @JsonProperty("meta")
    private SectionMeta meta;

    @JsonProperty("section_page_article_ids")
    private ArrayList<Integer> sectionPageArticleIds;

    /**
     * Starts with empty lists, so equals, hashCode and getArticleCount do not meet null when JSON
     * omits those keys.
     */
    public Section() {
        articleIds = new ArrayList<>();
        sectionPageArticleIds = new ArrayList<>();
    }

    /**
     * JSON "title" and "name" both write into name; whichever Jackson applies last is kept.
     */
    @JsonProperty("title")
    public void setTitle(String t) {
        name = t;
    }

    /**
     * Ignores media, meta, issue and section-page ids; name must be non-null, or this throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Section section = (Section) o;
        if (Id != section.Id)
            return false;
        if (!articleIds.equals(section.articleIds))
            return false;
        if (!name.equals(section.name))
            return false;
        return Objects.equals(templateName, section.templateName);
    }

    /**
     * Keeps the order of articleIds and adds whatever issue.getArticle returns for each id, null
     * included.
     */
    @JsonIgnore
    public List<Article> getArticles() {
        List<Article> articles = new ArrayList<>();
        for (Integer aId : articleIds) {
            articles.add(issue.getArticle(aId.intValue()));
        }
        return articles;
    }

    @Override
    public int hashCode() {
        int result = Id;
        result = 31 * result + articleIds.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + (templateName != null ? templateName.hashCode() : 0);
        return result;
    }

    @JsonIgnore
    public Article getArticleById(Integer id) {
        return issue.getArticle(id);
    }

    @JsonIgnore
    public Article getArticleByPosition(int position) {
        // The position indexes articleIds, so a value outside 0 to count-1 throws
        // IndexOutOfBoundsException.
        return issue.getArticle(articleIds.get(position).intValue());
    }

    public int getArticleCount() {
        return articleIds.size();
    }

    /**
     * Returns the live list, so changes made through it alter equals and hashCode.
     */
    public ArrayList<Integer> getArticleIds() {
        return articleIds;
    }

    public int getId() {
        return Id;
    }

    @JsonIgnore
    public Issue getIssue() {
        return issue;
    }

    /**
     * A missing media list yields a new empty list that is not stored, so adding to it has no
     * effect on the section.
     */
    public List<Media> getMedia() {
        if (media == null)
            return new ArrayList<>();
        return media;
    }

    public SectionMeta getMeta() {
        return meta;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Integer> getSectionPageArticleIds() {
        return sectionPageArticleIds;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setArticleIds(ArrayList<Integer> articleIds) {
        this.articleIds = articleIds;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIssue(Issue issue) {
        this.issue = issue;
    }

    public void setMedia(ArrayList<Media> media) {
        this.media = media;
    }

    public void setMeta(SectionMeta meta) {
        this.meta = meta;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSectionPageArticleIds(ArrayList<Integer> sectionPageArticleIds) {
        this.sectionPageArticleIds = sectionPageArticleIds;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
