/*
 * Wraps the widget_article_box layout, whose RelativeLayout root has no child views to look up.
 * The inflate overloads inflate the layout, attach it to a parent only when asked, and pass the
 * root to bind, which only checks for null and casts.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Objects;

import se.synenia.media.reader.R;

import unnamed.HasRootView;

public final class WidgetArticleBoxBinding implements HasRootView {
    private final RelativeLayout rootView;

    private WidgetArticleBoxBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static WidgetArticleBoxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static WidgetArticleBoxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_article_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * A null rootView fails requireNonNull with the message rootView; a view that is not a
     * RelativeLayout fails the cast.
     */
    public static WidgetArticleBoxBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        return new WidgetArticleBoxBinding((RelativeLayout)rootView);
    }
}
