package se.synenia.media.reader.model.articlereader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;

/**
 * Groups child fragments and shows no text of its own. It is marked not readable, and its text and
 * margin visits call back nothing, so the inherited text methods do nothing unless a subclass
 * overrides them. recycle and restore go down to the direct children that are recyclable. A nested
 * container passes them further down, because containers are recyclable too.
 */
public abstract class FragmentContainer extends DocumentFragment implements RecyclableFragment {

    public List<DocumentFragment> fragments = new ArrayList<>();
    public Issue issue;
    public Article article;
    /**
     * Null until a subclass sets it, for example in getView.
     */
    public Context context = null;

    public FragmentContainer(Issue issue, Article article, int paragraphIndex) {
        super(paragraphIndex);
        this.readable = false;
        this.article = article;
        this.issue = issue;
    }

    /**
     * Returns a new list, so children added during a recycle are not visited by it.
     */
    private List<DocumentFragment> getRecyclableFragments() {
        List<DocumentFragment> recyclableFragments = new ArrayList<>();
        for (DocumentFragment fragment: fragments) {
            if (fragment instanceof RecyclableFragment) {
                recyclableFragments.add(fragment);
            }
        }
        return recyclableFragments;
    }

    /**
     * Depth-first search by equals through nested containers; returns true on the first match.
     */
    public boolean containsFragment(DocumentFragment documentFragment) {
        for (DocumentFragment fragment: fragments) {
            if (fragment.equals(documentFragment)) {
                return true;
            }
            if (fragment instanceof FragmentContainer) {
                FragmentContainer fragmentContainer = (FragmentContainer) fragment;
                if (fragmentContainer.containsFragment(documentFragment)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void recycle() {
        for (DocumentFragment fragment: getRecyclableFragments()) {
            ((RecyclableFragment) fragment).recycle();
        }
    }

    @Override
    public void restore() {
        for (DocumentFragment fragment: getRecyclableFragments()) {
            ((RecyclableFragment) fragment).restore();
        }
    }

    public boolean addFragment(DocumentFragment fragment) {
        // Appends without checking for duplicates; subclasses use the list order for pages and
        // layout.
        return fragments.add(fragment);
    }

    @Override
    public void forEachTextView(Context context, OnTextViewCallback textViewCallback) {
        // Empty block
    }

    @Override
    public void forEachMarginView(Context context, OnMarginViewCallback textViewCallback) {
        // Empty block
    }
    
}
