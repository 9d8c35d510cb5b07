/*
 * Binds the item_settings layout: a ConstraintLayout root with an arrow image and two text views,
 * status and text. inflate reads the layout and calls bind. bind finds the three children in order
 * and builds the holder, or throws a NullPointerException naming the first one it cannot find.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class ItemSettingsBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView text;

    private ItemSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
            @NonNull TextView status, @NonNull TextView text) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.status = status;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflation: the root gets no container-derived layout params, and the caller
        // must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // arrow is checked first, then status, then text; a layout missing only text still has
            // the first two looked up before the failure.
            id = R.id.arrow;
            ImageView arrow = ColorParser.findViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ColorParser.findViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ColorParser.findViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only once all three children are found. A
            // different root type fails here with ClassCastException instead of the missing-view
            // message.
            return new ItemSettingsBinding((ConstraintLayout) rootView, arrow, status, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
