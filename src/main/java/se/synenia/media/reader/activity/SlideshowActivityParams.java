/*
 * An immutable bundle of what the slideshow needs: the issue, the article, its document fragments,
 * a reading flag and the index of the first item to show. The list is kept as given rather than
 * copied, and no field is checked for null.
 */
package se.synenia.media.reader.activity;

import java.util.List;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.media.reader.model.articlereader.DocumentFragment;

/**
 * What SlideshowActivity.startActivity hands to the slideshow it opens.
 */
public class SlideshowActivityParams {
    private final Issue issue;
    private final Article article;
    private final List<DocumentFragment> documentFragments;
    private final boolean reading;
    private final int startItem;

    public SlideshowActivityParams(Issue issue, Article article, List<DocumentFragment> documentFragments, boolean reading, int startItem) {
        this.issue = issue;
        this.article = article;
        this.documentFragments = documentFragments;
        this.reading = reading;
        this.startItem = startItem;
    }

    public Issue getIssue() {
        return issue;
    }

    public Article getArticle() {
        return article;
    }

    public List<DocumentFragment> getDocumentFragments() {
        return documentFragments;
    }

    public boolean isReading() {
        return reading;
    }

    public int getStartItem() {
        return startItem;
    }
}
