/*
 * Immutable value for one article hit: the issue, article, title and media, plus the hit's
 * excerpt, headline and section. Getters either return a field or derive from one: the title name,
 * the article id, the publication date, and an IssueIdentifier built from the title id and the
 * issue id. equals and hashCode use all seven fields, so two hits are equal only when every part
 * is equal.
 */
package se.synenia.media.reader.screens.archive.datasource.items;

import java.util.Objects;

import org.joda.time.LocalDate;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.archive.SearchArticle;
import se.synenia.domain.model.archive.SearchIssue;
import se.synenia.domain.model.archive.SearchSection;
import se.synenia.domain.model.archive.SearchTitle;

/**
 * A search hit on an article, carrying the excerpt, headline and section.
 */
public class SearchSourceArticleItem implements SearchSourceItem {
    private final SearchIssue issue;
    private final SearchArticle article;
    private final SearchTitle title;
    private final Media media;
    private final String excerpt;
    private final String headline;
    private final SearchSection section;

    public SearchSourceArticleItem(SearchIssue issue,
                                   SearchArticle article,
                                   SearchTitle title,
                                   Media media,
                                   String excerpt,
                                   String headline,
                                   SearchSection section) {
        this.issue = issue;
        this.article = article;
        this.title = title;
        this.media = media;
        this.excerpt = excerpt;
        this.headline = headline;
        this.section = section;
    }

    public String getTitleName() {
        // Needs a non-null title; the same holds for issue and article in the getters below, since
        // the constructor checks nothing.
        return title.getName();
    }

    public IssueIdentifier getIssueIdentifier() {
        // Builds a new IssueIdentifier on every call from the title's id and the issue's id, so
        // title 3 with issue 812 gives IssueIdentifier(3, 812).
        return new IssueIdentifier(title.getId(), issue.getId());
    }

    public int getArticleId() {
        return article.getId();
    }

    public LocalDate getPublicationDate() {
        return issue.getPublicationDate();
    }

    public String getHeadline() {
        return headline;
    }

    public SearchSection getSection() {
        return section;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public Media getMedia() {
        return media;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchSourceArticleItem that = (SearchSourceArticleItem) o;
        // Fields are compared in another order than the constructor takes them, which has no
        // effect on the result; Objects.equals treats two nulls as equal, so hits missing the same
        // parts still match.
        return Objects.equals(media, that.media)
                && Objects.equals(headline, that.headline)
                && Objects.equals(title, that.title)
                && Objects.equals(article, that.article)
                && Objects.equals(issue, that.issue)
                && Objects.equals(excerpt, that.excerpt)
                && Objects.equals(section, that.section);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields as equals, so equal hits always hash alike.
        return Objects.hash(media, headline, title, article, issue, excerpt, section);
    }
}
