/*
 * Wraps the activity_about layout in an object that exposes its root CoordinatorLayout and its
 * toolbar as typed fields. The inflate overloads build the view tree and hand its root to bind.
 * bind looks up the toolbar and throws if it is absent, so every instance it returns holds
 * non-null views.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class ActivityAboutBinding implements HasRootView {
    @NonNull private final CoordinatorLayout rootView;

    /**
     * Not a child lookup: bind stores the root view itself here, so this field and getRoot()
     * return one object.
     */
    @NonNull public final CoordinatorLayout aboutActivityView;

    @NonNull public final Toolbar toolbar;

    private ActivityAboutBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout aboutActivityView,
                                 @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.aboutActivityView = aboutActivityView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot is false, so the call returns the new layout root rather than parent, while
        // parent still supplies layout parameters; attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            CoordinatorLayout aboutActivityView = (CoordinatorLayout) rootView;
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ColorParser.findChildViewById(rootView, id);
            if (toolbar == null) {
                // Jumps past the return to the throw below with id still set to the toolbar ID, so
                // the message ends in a name of the form package:id/toolbar.
                break missingId;
            }

            return new ActivityAboutBinding((CoordinatorLayout) rootView, aboutActivityView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
