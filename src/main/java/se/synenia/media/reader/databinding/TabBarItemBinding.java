/*
 * Holds typed references to the icon and title views of the tab_bar_item layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which looks up each child by ID and builds the
 * binding only when both are present; otherwise it throws with the resource name of the first view
 * it could not find.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class TabBarItemBinding implements HasRootView {
    private final LinearLayout rootView;

    public final ImageView iconView;

    public final TextView tabTitleLabel;

    private TabBarItemBinding(LinearLayout rootView, ImageView iconView, TextView tabTitleLabel) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.tabTitleLabel = tabTitleLabel;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static TabBarItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    /**
     * The parent goes to the inflater so it can build matching layout params, but attachment is
     * left to the explicit addView; parent must be non-null when attachToParent is true.
     */
    public static TabBarItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_bar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Because id is reassigned before each lookup, a failure reports the view actually missing,
     * e.g. a found icon with no title reports tab_title_label.
     */
    public static TabBarItemBinding bind(View rootView) {
        int id = R.id.icon_view;
        ImageView iconView = (ImageView)ColorParser.findViewById(rootView, id);
        if (iconView != null) {
            id = R.id.tab_title_label;
            TextView tabTitleLabel = (TextView)ColorParser.findViewById(rootView, id);
            if (tabTitleLabel != null) {
                return new TabBarItemBinding((LinearLayout)rootView, iconView, tabTitleLabel);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
