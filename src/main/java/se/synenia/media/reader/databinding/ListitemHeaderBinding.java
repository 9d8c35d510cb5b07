/*
 * Binds the listitem_header layout, whose ConstraintLayout root holds one TextView with id
 * item_text. inflate reads the layout and forwards the root to bind. bind finds the text view and
 * returns the holder, or throws a NullPointerException naming item_text when it is absent.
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

public final class ListitemHeaderBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemText;

    private ListitemHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemText) {
        this.rootView = rootView;
        this.itemText = itemText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no layout params come from a container, and attachToParent false
        // keeps the null parent from being used for addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listitem_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemHeaderBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.item_text;
            TextView itemText = ColorParser.findViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            // The root cast comes after the lookup, so a different root type fails with
            // ClassCastException only when item_text exists.
            return new ListitemHeaderBinding((ConstraintLayout) rootView, itemText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
