/*
 * Binds the view_welcome layout, rooted in a PercentRelativeLayout, and exposes its header text,
 * body text and get-started button. The single-argument inflate delegates with no parent; the
 * three-argument one inflates, optionally adds the root to the parent, then hands it to bind,
 * which checks each child in turn and throws naming the first one absent.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.google.android.material.button.MaterialButton;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class ViewWelcomeBinding implements HasRootView {
    private final PercentRelativeLayout rootView;

    public final TextView bodyTextView;

    public final MaterialButton getStartedButton;

    public final TextView headerTextView;

    private ViewWelcomeBinding(PercentRelativeLayout rootView, TextView bodyTextView, MaterialButton getStartedButton, TextView headerTextView) {
        this.rootView = rootView;
        this.bodyTextView = bodyTextView;
        this.getStartedButton = getStartedButton;
        this.headerTextView = headerTextView;
    }

    @Override
    public PercentRelativeLayout getRoot() {
        return this.rootView;
    }

    public static ViewWelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    /**
     * The parent is given to the inflater only for layout params; the view is added afterwards
     * when asked, and a null parent with attachToParent true fails at addView.
     */
    public static ViewWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Lookups go body, button, header; id is reassigned before each, so a missing header after
     * body and button are found reports header_text_view. A root of any other type than
     * PercentRelativeLayout fails the final cast.
     */
    public static ViewWelcomeBinding bind(View rootView) {
        int id = R.id.body_text_view;
        TextView bodyTextView = (TextView)ColorParser.findViewById(rootView, id);
        if (bodyTextView != null) {
            id = R.id.get_started_button;
            MaterialButton getStartedButton = (MaterialButton)ColorParser.findViewById(rootView, id);
            if (getStartedButton != null) {
                id = R.id.header_text_view;
                TextView headerTextView = (TextView)ColorParser.findViewById(rootView, id);
                if (headerTextView != null) {
                    return new ViewWelcomeBinding((PercentRelativeLayout) rootView, bodyTextView, getStartedButton, headerTextView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
