/*
 * Wraps the item_collapsible_text layout: a ConstraintLayout root holding one TextView with id
 * text. The inflate overloads inflate the layout and hand its root to bind. bind casts the root,
 * looks up the text view and returns the holder, or throws a NullPointerException naming the id
 * when the view is absent.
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

public final class ItemCollapsibleTextBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the root itself; the binding exposes it under this name as well as through
     * getRoot.
     */
    @NonNull
    public final ConstraintLayout archiveCollapsibleTextCellInnerHolderArticle;

    @NonNull
    public final TextView text;

    private ItemCollapsibleTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout archiveCollapsibleTextCellInnerHolderArticle,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.archiveCollapsibleTextCellInnerHolderArticle = archiveCollapsibleTextCellInnerHolderArticle;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCollapsibleTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollapsibleTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_collapsible_text, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly; with false the root is returned detached and the caller adds it later.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollapsibleTextBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.text;
            TextView text = ColorParser.findViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ItemCollapsibleTextBinding((ConstraintLayout) rootView, root, text);
        }
        // getResourceName gives the full package:type/entry form, so a missing text view is
        // reported by its qualified name ending in id/text rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
