/*
 * Wraps the inflated item_archive_header view and its single text view. inflate inflates the
 * layout and passes the root to bind. bind looks up header_text and either returns a binding with
 * the FrameLayout root and the text view or throws, naming the missing id. The private constructor
 * means every instance comes from bind, with both views present.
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

/**
 * View binding for the archive list's header row, item_archive_header.
 */
public final class ItemArchiveHeaderBinding implements HasRootView {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView headerText;

    private ItemArchiveHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView headerText) {
        this.rootView = rootView;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemArchiveHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemArchiveHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params; attachToParent true needs it non-null.
        View root = inflater.inflate(R.layout.item_archive_header, parent, false);
        // The row is added by hand after inflating, because inflate's own attach flag would return
        // the parent instead of the row that bind must receive.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemArchiveHeaderBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.header_text;
            TextView headerText = (TextView) ColorParser.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            // The root must be a FrameLayout or this cast throws.
            return new ItemArchiveHeaderBinding((FrameLayout) rootView, headerText);
        }
        // Reached only when header_text was not found; the numeric id becomes its readable
        // resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
