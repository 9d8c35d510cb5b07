/*
 * A media container for images only: it passes issue, article and paragraph index unchanged to
 * FragmentMediaItemContainer, and its filter accepts only FragmentImageReference children.
 */
package se.synenia.media.reader.model.articlereader;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;

/**
 * An image with its caption: shows its image references.
 */
public class FragmentImageContainer extends FragmentMediaItemContainer {

    public FragmentImageContainer(Issue issue, Article article, int paragraphIndex) {
        super(issue, article, paragraphIndex);
    }

    @Override
    public boolean fragmentFilter(DocumentFragment fragment) {
        return fragment instanceof FragmentImageReference;
    }
}
