/*
 * Gives typed access to the close button, container, header text, heading frame, touch guard and
 * RecyclerView of the view_article_list layout. Unlike the standalone layouts, this one is
 * inflated straight into a caller-supplied parent, and bind then searches that parent for the six
 * views, so the binding's root is the parent itself rather than a top view of the layout. Any view
 * that is not found stops binding with an exception naming it.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import se.synenia.media.reader.R;
import se.synenia.media.reader.avg.AvgImageView;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class ViewArticleListBinding implements HasRootView {
    /**
     * Typed only as View because bind accepts whatever container holds the inflated views, which
     * after inflate is the caller's parent.
     */
    private final View rootView;

    public final AvgImageView articleListCloseButton;

    public final ConstraintLayout articleListContainer;

    public final TextView articleListHeader;

    public final FrameLayout articleListHeading;

    public final View articleListTouchGuard;

    public final RecyclerView list;

    private ViewArticleListBinding(
            View rootView,
            AvgImageView articleListCloseButton,
            ConstraintLayout articleListContainer,
            TextView articleListHeader,
            FrameLayout articleListHeading,
            View articleListTouchGuard,
            RecyclerView list
    ) {
        this.rootView = rootView;
        this.articleListCloseButton = articleListCloseButton;
        this.articleListContainer = articleListContainer;
        this.articleListHeader = articleListHeader;
        this.articleListHeading = articleListHeading;
        this.articleListTouchGuard = articleListTouchGuard;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The two-argument inflate adds the layout's contents to parent directly, so parent must be
     * non-null, which the check enforces before inflating; bind then runs on parent, not on a
     * separate inflated root.
     */
    public static ViewArticleListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_article_list, parent);
        return bind(parent);
    }

    /**
     * Lookups run in a fixed order and stop at the first null; id keeps the ID last tried, so the
     * message names exactly the missing view, e.g. a missing RecyclerView after the other five
     * succeed reports the list ID.
     */
    public static ViewArticleListBinding bind(View rootView) {
        int id = R.id.article_list_close_button;
        AvgImageView articleListCloseButton = (AvgImageView)ColorParser.findViewById(rootView, id);
        if (articleListCloseButton != null) {
            id = R.id.article_list_container;
            ConstraintLayout articleListContainer = (ConstraintLayout)ColorParser.findViewById(rootView, id);
            if (articleListContainer != null) {
                id = R.id.article_list_header;
                TextView articleListHeader = (TextView)ColorParser.findViewById(rootView, id);
                if (articleListHeader != null) {
                    id = R.id.articleListHeading;
                    FrameLayout articleListHeading = (FrameLayout)ColorParser.findViewById(rootView, id);
                    if (articleListHeading != null) {
                        id = R.id.article_list_touch_guard;
                        // The touch guard is kept as a plain View, so its lookup needs no cast.
                        View articleListTouchGuard = ColorParser.findViewById(rootView, id);
                        if (articleListTouchGuard != null) {
                            id = R.id.list;
                            RecyclerView list = (RecyclerView)ColorParser.findViewById(rootView, id);
                            if (list != null) {
                                return new ViewArticleListBinding(rootView, articleListCloseButton, articleListContainer,
                                        articleListHeader, articleListHeading, articleListTouchGuard, list);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
