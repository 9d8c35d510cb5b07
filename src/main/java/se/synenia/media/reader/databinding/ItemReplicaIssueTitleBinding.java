/*
 * Collects the eight named children of the item_replica_issue_title layout under its
 * ConstraintLayout root: a guideline, a loading holder, a right-hand image and several text
 * labels, including the issue title. inflate reads the layout and hands the root to bind. bind
 * checks each child in a fixed order and stops at the first one absent. The binding holds only
 * final view references.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class ItemReplicaIssueTitleBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Guideline is a ConstraintLayout helper that other children are positioned against; binding
     * it lets code read or move that position.
     */
    @NonNull
    public final Guideline guidelineIssue;

    @NonNull
    public final TextView hidePages;

    @NonNull
    public final TextView hideShowView;

    @NonNull
    public final TextView issueTitle;

    /**
     * Typed as a FrameLayout, so any views inside it are reached through this container rather
     * than through separate fields.
     */
    @NonNull
    public final FrameLayout loadingView;

    @NonNull
    public final ImageView rightImageView;

    @NonNull
    public final TextView showPages;

    @NonNull
    public final TextView spreadLabelRight;

    private ItemReplicaIssueTitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guidelineIssue, @NonNull TextView hidePages,
            @NonNull TextView hideShowView, @NonNull TextView issueTitle,
            @NonNull FrameLayout loadingView, @NonNull ImageView rightImageView,
            @NonNull TextView showPages, @NonNull TextView spreadLabelRight) {
        this.rootView = rootView;
        this.guidelineIssue = guidelineIssue;
        this.hidePages = hidePages;
        this.hideShowView = hideShowView;
        this.issueTitle = issueTitle;
        this.loadingView = loadingView;
        this.rightImageView = rightImageView;
        this.showPages = showPages;
        this.spreadLabelRight = spreadLabelRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReplicaIssueTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReplicaIssueTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the returned View as the item root,
        // which bind needs to cast; letting the inflater attach would return parent instead.
        View root = inflater.inflate(R.layout.item_replica_issue_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReplicaIssueTitleBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Eight lookups, each guarded the same way. The order here decides which id is
            // reported when more than one is absent: for example, a layout lacking both
            // loading_view and show_pages reports loading_view.
            id = R.id.guidelineIssue;
            Guideline guidelineIssue = ColorParser.findViewById(rootView, id);
            if (guidelineIssue == null) {
                break missingId;
            }

            id = R.id.hide_pages;
            TextView hidePages = ColorParser.findViewById(rootView, id);
            if (hidePages == null) {
                break missingId;
            }

            id = R.id.hide_show_view;
            TextView hideShowView = ColorParser.findViewById(rootView, id);
            if (hideShowView == null) {
                break missingId;
            }

            id = R.id.issue_title;
            TextView issueTitle = ColorParser.findViewById(rootView, id);
            if (issueTitle == null) {
                break missingId;
            }

            id = R.id.loading_view;
            FrameLayout loadingView = ColorParser.findViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.right_image_view;
            ImageView rightImageView = ColorParser.findViewById(rootView, id);
            if (rightImageView == null) {
                break missingId;
            }

            id = R.id.show_pages;
            TextView showPages = ColorParser.findViewById(rootView, id);
            if (showPages == null) {
                break missingId;
            }

            id = R.id.spread_label_right;
            TextView spreadLabelRight = ColorParser.findViewById(rootView, id);
            if (spreadLabelRight == null) {
                break missingId;
            }

            // All eight children are known non-null at this point, which is what lets the
            // constructor parameters be marked NonNull. The root cast is the last check and can
            // still throw ClassCastException.
            return new ItemReplicaIssueTitleBinding((ConstraintLayout) rootView, guidelineIssue,
                    hidePages, hideShowView, issueTitle, loadingView, rightImageView, showPages,
                    spreadLabelRight);
        }
        // Resolved to a full resource name in package:type/entry form, so the message names the
        // layout entry rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
