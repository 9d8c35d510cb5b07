/*
 * Base type for fragments that point, through a reference string, to media held by the article and
 * not to text. It is marked not readable. Its two view callbacks do nothing, so it takes part in
 * neither margin nor text styling unless a subclass overrides them.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;

public abstract class FragmentReference extends DocumentFragment implements RecyclableFragment {

    public Issue issue;
    public Article article;
    public String reference;

    public FragmentReference(Issue issue, Article article, String reference, int paragraphIndex) {
        super(paragraphIndex);
        this.readable = false;
        this.issue = issue;
        this.article = article;
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }

    @Override
    public void forEachMarginView(Context context, OnMarginViewCallback callback) {

    }

    @Override
    public void forEachTextView(Context context, OnTextViewCallback callback) {

    }

}
