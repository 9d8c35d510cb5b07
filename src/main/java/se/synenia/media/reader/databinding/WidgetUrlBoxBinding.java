/*
 * Wraps the widget_url_box layout, a RelativeLayout root with no child views exposed. The inflate
 * overloads inflate it, add it to a parent only when asked, and pass the root to bind, which
 * null-checks and casts it.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Objects;

import se.synenia.media.reader.R;

import unnamed.HasRootView;

public final class WidgetUrlBoxBinding implements HasRootView {
    private final RelativeLayout rootView;

    private WidgetUrlBoxBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static WidgetUrlBoxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * unchecked.
     */
    public static WidgetUrlBoxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_url_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * A null rootView fails requireNonNull with the message rootView; a root of any other type
     * fails the RelativeLayout cast.
     */
    public static WidgetUrlBoxBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        return new WidgetUrlBoxBinding((RelativeLayout)rootView);
    }
}
