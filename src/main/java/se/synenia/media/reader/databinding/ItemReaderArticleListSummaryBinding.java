/*
 * Binds the item_reader_article_list_summary layout, whose FrameLayout root contains a single
 * TextView with id summary_text. inflate reads the layout and forwards the root to bind. bind
 * finds the text view and returns the holder, or throws a NullPointerException naming the missing
 * id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class ItemReaderArticleListSummaryBinding implements HasRootView {
    /**
     * getRoot is declared to return FrameLayout, so callers get that type without a cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView summaryText;

    private ItemReaderArticleListSummaryBinding(@NonNull FrameLayout rootView,
            @NonNull TextView summaryText) {
        this.rootView = rootView;
        this.summaryText = summaryText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReaderArticleListSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReaderArticleListSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params even though attachment is deferred. With
        // attachToParent true, a null parent cannot be used, because addView is called on it.
        View root = inflater.inflate(R.layout.item_reader_article_list_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReaderArticleListSummaryBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.summary_text;
            TextView summaryText = ColorParser.findViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            // Casting to FrameLayout here means a root of another type fails with
            // ClassCastException after the lookup succeeds.
            return new ItemReaderArticleListSummaryBinding((FrameLayout) rootView, summaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
