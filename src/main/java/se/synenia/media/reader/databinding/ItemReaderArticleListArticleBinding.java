/*
 * Gives typed access to the four children of the item_reader_article_list_article layout, all
 * under a ConstraintLayout root: the article title, a divider, the section-and-page text and a
 * selection indicator. inflate reads the layout and passes the root to bind. bind looks the
 * children up one at a time in a fixed order and, on the first absent one, resolves that id to its
 * resource name for the exception message. The resulting binding keeps the views, so callers need
 * not search the hierarchy again.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class ItemReaderArticleListArticleBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView articleTitle;

    /**
     * Typed only as View, so callers can change visibility or background through it but not text.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView sectionAndPage;

    @NonNull
    public final View selectionIndicator;

    private ItemReaderArticleListArticleBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView articleTitle, @NonNull View divider,
            @NonNull TextView sectionAndPage, @NonNull View selectionIndicator) {
        this.rootView = rootView;
        this.articleTitle = articleTitle;
        this.divider = divider;
        this.sectionAndPage = sectionAndPage;
        this.selectionIndicator = selectionIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReaderArticleListArticleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReaderArticleListArticleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_reader_article_list_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReaderArticleListArticleBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in declaration order. If both divider and selection_indicator are
            // absent, only divider is named in the exception, and the later ids are never looked
            // up.
            id = R.id.article_title;
            TextView articleTitle = ColorParser.findViewById(rootView, id);
            if (articleTitle == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ColorParser.findViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.section_and_page;
            TextView sectionAndPage = ColorParser.findViewById(rootView, id);
            if (sectionAndPage == null) {
                break missingId;
            }

            id = R.id.selection_indicator;
            View selectionIndicator = ColorParser.findViewById(rootView, id);
            if (selectionIndicator == null) {
                break missingId;
            }

            // The root is cast only here, after every child has been found, so a root of another
            // type fails with ClassCastException only once all four lookups succeed.
            return new ItemReaderArticleListArticleBinding((ConstraintLayout) rootView, articleTitle,
                    divider, sectionAndPage, selectionIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
