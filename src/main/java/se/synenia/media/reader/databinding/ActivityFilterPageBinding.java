/*
 * Wraps the activity_filter_page layout, exposing its ConstraintLayout root and a FrameLayout
 * found by the content ID. bind requires that child and throws a NullPointerException naming it
 * when it is absent. Both inflate overloads end in bind.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class ActivityFilterPageBinding implements HasRootView {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final FrameLayout content;

    /**
     * Set to the root view in bind, so it duplicates getRoot().
     */
    @NonNull public final ConstraintLayout mainContainer;

    private ActivityFilterPageBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout content,
                                      @NonNull ConstraintLayout mainContainer) {
        this.rootView = rootView;
        this.content = content;
        this.mainContainer = mainContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFilterPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFilterPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root. Attaching to parent,
        // which must then be non-null, happens on the next lines.
        View root = inflater.inflate(R.layout.activity_filter_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFilterPageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.content;
            FrameLayout content = (FrameLayout) ColorParser.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The root needs no lookup, so this cast comes after the only check. A root that is
            // not a ConstraintLayout throws ClassCastException here instead of the missing-view
            // error.
            ConstraintLayout mainContainer = (ConstraintLayout) rootView;

            return new ActivityFilterPageBinding((ConstraintLayout) rootView, content, mainContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
