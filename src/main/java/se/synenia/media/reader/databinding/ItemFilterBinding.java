/*
 * Binds the item_filter layout, whose ConstraintLayout root holds a Material Chip with id
 * filter_text. inflate reads the layout and calls bind. bind finds the chip, then casts the root
 * and returns a holder in which both rootView and itemFilterRoot point at that same root.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class ItemFilterBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Chip filterText;

    @NonNull
    public final ConstraintLayout itemFilterRoot;

    private ItemFilterBinding(@NonNull ConstraintLayout rootView, @NonNull Chip filterText,
            @NonNull ConstraintLayout itemFilterRoot) {
        this.rootView = rootView;
        this.filterText = filterText;
        this.itemFilterRoot = itemFilterRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params derived from a container
        // until it is added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.filter_text;
            Chip filterText = ColorParser.findViewById(rootView, id);
            if (filterText == null) {
                break missingId;
            }

            // The cast comes after the chip lookup, so a layout missing filter_text reports that
            // id even when its root is also not a ConstraintLayout. Only a root that has the chip
            // but a different type fails here with ClassCastException.
            ConstraintLayout itemFilterRoot = (ConstraintLayout) rootView;

            return new ItemFilterBinding((ConstraintLayout) rootView, filterText, itemFilterRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
