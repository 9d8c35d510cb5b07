/*
 * Binds the listitem_checkbox layout: a ConstraintLayout root holding a CheckBox and an icon
 * image. inflate reads the layout and forwards the root to bind. bind casts the root first, finds
 * the check box and then the icon, and returns a holder or throws a NullPointerException with the
 * name of the first missing id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class ListitemCheckboxBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Points at the same ConstraintLayout as rootView; bind passes the single cast root for both.
     */
    @NonNull
    public final ConstraintLayout archivePage;

    @NonNull
    public final CheckBox itemCheckBox;

    @NonNull
    public final ImageView itemIcon;

    private ListitemCheckboxBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout archivePage, @NonNull CheckBox itemCheckBox,
            @NonNull ImageView itemIcon) {
        this.rootView = rootView;
        this.archivePage = archivePage;
        this.itemCheckBox = itemCheckBox;
        this.itemIcon = itemIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemCheckboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching gives the root layout params suited to that parent
        // and keeps the return value the root itself, which bind relies on.
        View root = inflater.inflate(R.layout.listitem_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemCheckboxBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The cast runs before either lookup, so a root of the wrong type throws
            // ClassCastException even if both children are present.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.item_check_box;
            CheckBox itemCheckBox = ColorParser.findViewById(rootView, id);
            if (itemCheckBox == null) {
                break missingId;
            }

            id = R.id.item_icon;
            ImageView itemIcon = ColorParser.findViewById(rootView, id);
            if (itemIcon == null) {
                break missingId;
            }

            return new ListitemCheckboxBinding((ConstraintLayout) rootView, root, itemCheckBox,
                    itemIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
