/*
 * Wraps the inflated item_archive_retry view and its retry button. inflate inflates the layout and
 * passes the root to bind. bind looks up retry_button and either returns a binding with the
 * FrameLayout root and the button or throws, naming the missing id. The private constructor means
 * every instance comes from bind, with both views present.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

/**
 * View binding for the archive list's retry row, item_archive_retry.
 */
public final class ItemArchiveRetryBinding implements HasRootView {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button retryButton;

    private ItemArchiveRetryBinding(@NonNull FrameLayout rootView, @NonNull Button retryButton) {
        this.rootView = rootView;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemArchiveRetryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemArchiveRetryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params; attachToParent true needs it non-null.
        View root = inflater.inflate(R.layout.item_archive_retry, parent, false);
        // The row is added by hand after inflating, because inflate's own attach flag would return
        // the parent instead of the row that bind must receive.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemArchiveRetryBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.retry_button;
            Button retryButton = (Button) ColorParser.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            // The root must be a FrameLayout or this cast throws.
            return new ItemArchiveRetryBinding((FrameLayout) rootView, retryButton);
        }
        // Reached only when retry_button was not found; the numeric id becomes its readable
        // resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
