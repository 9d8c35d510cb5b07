/*
 * Holds typed references to the views of the item_big_title layout, a ConstraintLayout root with a
 * header icon and header text. Either inflate overload reads the layout and passes its root to
 * bind. bind looks up each required child by id and builds the holder, or fails with the name of
 * the first child it cannot find. Callers that already have an inflated view can call bind
 * directly.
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

public final class ItemBigTitleBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as the root view: bind passes the one cast root for both this field and
     * rootView.
     */
    @NonNull
    public final ConstraintLayout archiveBigTitleCellInnerHolderArticle;

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final TextView headerText;

    private ItemBigTitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout archiveBigTitleCellInnerHolderArticle,
            @NonNull ImageView headerIcon, @NonNull TextView headerText) {
        this.rootView = rootView;
        this.archiveBigTitleCellInnerHolderArticle = archiveBigTitleCellInnerHolderArticle;
        this.headerIcon = headerIcon;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBigTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBigTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from the parent
        // while still returning the item root rather than the parent. Attaching then happens by
        // hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_big_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBigTitleBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Casting before any lookup means a root of another type fails with
            // ClassCastException, ahead of any missing-view report.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.header_icon;
            ImageView headerIcon = ColorParser.findViewById(rootView, id);
            if (headerIcon == null) {
                break missingId;
            }

            id = R.id.header_text;
            TextView headerText = ColorParser.findViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            return new ItemBigTitleBinding((ConstraintLayout) rootView, root, headerIcon,
                    headerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
