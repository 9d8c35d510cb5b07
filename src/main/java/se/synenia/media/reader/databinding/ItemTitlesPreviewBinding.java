/*
 * Holds typed references into the item_titles_preview layout, whose root is a Material card. The
 * card contains a loading holder, an inner ConstraintLayout, an issue image, an issue title text
 * and a title icon. inflate reads the layout and passes the card to bind, which finds the five
 * children by id in a fixed order and then casts the root to MaterialCardView. Any absent child
 * stops binding with a NullPointerException naming that id.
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

import com.google.android.material.card.MaterialCardView;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class ItemTitlesPreviewBinding implements HasRootView {
    /**
     * Typed as MaterialCardView, so getRoot returns the card with its card-specific methods
     * available without a cast.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final FrameLayout archiveCellLoadingHolder;

    /**
     * Unlike the inner holders of some other item bindings, this one is a separate child found by
     * id, not the root itself.
     */
    @NonNull
    public final ConstraintLayout archiveTitlesPreviewCellInnerHolder;

    @NonNull
    public final ImageView issueItemImage;

    @NonNull
    public final TextView issueItemTitleText;

    @NonNull
    public final ImageView titleIcon;

    private ItemTitlesPreviewBinding(@NonNull MaterialCardView rootView,
            @NonNull FrameLayout archiveCellLoadingHolder,
            @NonNull ConstraintLayout archiveTitlesPreviewCellInnerHolder,
            @NonNull ImageView issueItemImage, @NonNull TextView issueItemTitleText,
            @NonNull ImageView titleIcon) {
        this.rootView = rootView;
        this.archiveCellLoadingHolder = archiveCellLoadingHolder;
        this.archiveTitlesPreviewCellInnerHolder = archiveTitlesPreviewCellInnerHolder;
        this.issueItemImage = issueItemImage;
        this.issueItemTitleText = issueItemTitleText;
        this.titleIcon = titleIcon;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTitlesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTitlesPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent only for layout params. If attachToParent is true,
        // the card is added by hand, so parent must then be non-null.
        View root = inflater.inflate(R.layout.item_titles_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTitlesPreviewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups stop at the first absent id: a layout without issue_item_image reports that
            // id and never looks up issue_item_title_text or title_icon.
            id = R.id.archive_cell_loading_holder;
            FrameLayout archiveCellLoadingHolder = ColorParser.findViewById(rootView, id);
            if (archiveCellLoadingHolder == null) {
                break missingId;
            }

            id = R.id.archive_titles_preview_cell_inner_holder;
            ConstraintLayout archiveTitlesPreviewCellInnerHolder = ColorParser.findViewById(rootView, id);
            if (archiveTitlesPreviewCellInnerHolder == null) {
                break missingId;
            }

            id = R.id.issue_item_image;
            ImageView issueItemImage = ColorParser.findViewById(rootView, id);
            if (issueItemImage == null) {
                break missingId;
            }

            id = R.id.issue_item_title_text;
            TextView issueItemTitleText = ColorParser.findViewById(rootView, id);
            if (issueItemTitleText == null) {
                break missingId;
            }

            id = R.id.title_icon;
            ImageView titleIcon = ColorParser.findViewById(rootView, id);
            if (titleIcon == null) {
                break missingId;
            }

            // Only after all five lookups succeed is the root cast to MaterialCardView; a root of
            // another type fails here with ClassCastException.
            return new ItemTitlesPreviewBinding((MaterialCardView) rootView,
                    archiveCellLoadingHolder, archiveTitlesPreviewCellInnerHolder, issueItemImage,
                    issueItemTitleText, titleIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
