/*
 * A media container for videos only: it passes issue, article and paragraph index unchanged to
 * FragmentMediaItemContainer, and its filter accepts only FragmentVideoReference children.
 */
package se.synenia.media.reader.model.articlereader;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;

/**
 * A video with its caption: shows its video references.
 */
public class FragmentVideoContainer extends FragmentMediaItemContainer {

    public FragmentVideoContainer(Issue issue, Article article, int paragraphIndex) {
        super(issue, article, paragraphIndex);
    }

    @Override
    public boolean fragmentFilter(DocumentFragment fragment) {
        return fragment instanceof FragmentVideoReference;
    }
}
