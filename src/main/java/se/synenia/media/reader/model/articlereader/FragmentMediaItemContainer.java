/*
 * Lays out the child fragments accepted by a subclass filter in a centered horizontal row. It also
 * finds the first accepted child as a reference and the first paragraph child as a caption.
 * getView rebuilds the row from the current children on every call.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;

public abstract class FragmentMediaItemContainer extends FragmentContainer {

    private LinearLayout view = null;

    public FragmentMediaItemContainer(Issue issue, Article article, int paragraphIndex) {
        super(issue, article, paragraphIndex);
    }

    /**
     * Decides which children appear in the row and which one getReferenceFragment returns.
     */
    public abstract boolean fragmentFilter(DocumentFragment fragment);

    public FragmentReference getReferenceFragment() {
        for (DocumentFragment fragment: fragments) {
            if (fragmentFilter(fragment)) {
                // The cast needs the filter to accept only FragmentReference instances; null is
                // returned when none matches.
                return (FragmentReference) fragment;
            }
        }
        return null;
    }

    public FragmentParagraph getCaptionFragment() {
        for (DocumentFragment fragment: fragments) {
            if (fragment instanceof FragmentParagraph) {
                return (FragmentParagraph) fragment;
            }
        }
        return null;
    }

    @Override
    public View getView(Context context) {
        this.context = context;

        if (view == null) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }
        // Fragments may cache and return the same view each time, so clearing the row first stops
        // a view from being added twice; Android refuses to add a view that already has a parent.
        view.removeAllViews();
        for (DocumentFragment fragment: fragments) {
            if (fragmentFilter(fragment)) {
                view.addView(fragment.getView(context));
            }
        }
        return view;
    }
}
