/*
 * Describes one readable page as an issue plus an optional section and article. A page counts as
 * an article page whenever article is set and as a section page otherwise. The accessors dispatch
 * on that flag to the article or the section, and read publication date and title id from the
 * issue. getTemplateName falls back to the issue's template only for article pages.
 */
package se.synenia.domain.model;

import java.io.Serializable;
import java.util.Map;

import org.joda.time.LocalDate;

public class Page implements Serializable {

    private boolean isShareable;

    private Issue issue;
    private Section section;
    private Article article;

    public Page(Issue issue) {
        this.issue = issue;
    }

    public Page(Issue issue, Section section) {
        this.issue = issue;
        this.section = section;
    }

    public Page(Issue issue, Section section, Article article) {
        this.issue = issue;
        this.section = section;
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }

    @SuppressWarnings("unused")
    public int getId() {
        // Section pages need a non-null section here; the one-argument constructor leaves section
        // null, so getId, getName and getTemplateData would throw on such a page.
        return isArticle() ? article.getId() : section.getId();
    }

    public Issue getIssue() {
        return issue;
    }

    public String getName() {
        return isSection() ? section.getName() : article.getTitle();
    }

    public String getTemplateName() {
        // Stays null when a section page's section has no template; only article pages fall back
        // to the issue.
        String templateName = null;
        if (isArticle()) {
            templateName = article.getTemplateName();
            if (templateName == null)
                templateName = issue.getTemplateName();
        } else if(isSection()) {
            templateName = section.getTemplateName();
        }

        return templateName;
    }

    public LocalDate getPublicationDate() {
        return issue.getPublicationDate();
    }

    public Section getSection() {
        return section;
    }

    public Map<String, Object> getTemplateData() {
        return isArticle() ? article.getTemplateData() : section.getTemplateData();
    }

    public int getTitleId() {
        return issue.getTitleId();
    }

    public boolean isArticle() {
        return article != null;
    }

    /**
     * Exactly the negation of isArticle, so true does not guarantee section is non-null.
     */
    public boolean isSection() {
        return article == null;
    }

    public boolean isShareable() {
        return isShareable;
    }

    public void setIssue(Issue issue) {
        this.issue = issue;
    }

    public void setShareable(boolean shareable) {
        isShareable = shareable;
    }
}
