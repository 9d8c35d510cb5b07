/*
 * Wraps the activity_licenses layout, exposing its ConstraintLayout root, a home ImageButton, a
 * top-bar ConstraintLayout, a WebView and a title TextView. bind looks up the four children by ID
 * in that order and constructs the object only if all are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first ID not found. Both inflate
 * overloads finish by calling bind on the inflated root.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class ActivityLicensesBinding implements HasRootView {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageButton licensesHomeButton;

    /**
     * A child found by the licenses_top_bar ID, not the root, although both are ConstraintLayouts.
     */
    @NonNull public final ConstraintLayout licensesTopBar;

    @NonNull public final WebView licensesWebview;

    @NonNull public final TextView titleLabel;

    private ActivityLicensesBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ImageButton licensesHomeButton,
                                    @NonNull ConstraintLayout licensesTopBar, @NonNull WebView licensesWebview,
                                    @NonNull TextView titleLabel) {
        this.rootView = rootView;
        this.licensesHomeButton = licensesHomeButton;
        this.licensesTopBar = licensesTopBar;
        this.licensesWebview = licensesWebview;
        this.titleLabel = titleLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Returns the new layout root because attachToRoot is false; parent only supplies layout
        // parameters here.
        View root = inflater.inflate(R.layout.activity_licenses, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLicensesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.licenses_home_button;
            ImageButton licensesHomeButton = (ImageButton) ColorParser.findChildViewById(rootView, id);
            if (licensesHomeButton == null) {
                break missingId;
            }

            id = R.id.licenses_top_bar;
            ConstraintLayout licensesTopBar = (ConstraintLayout) ColorParser.findChildViewById(rootView, id);
            if (licensesTopBar == null) {
                break missingId;
            }

            id = R.id.licenses_webview;
            WebView licensesWebview = (WebView) ColorParser.findChildViewById(rootView, id);
            if (licensesWebview == null) {
                break missingId;
            }

            // The browser binding also casts a title_label view to TextView. Each binding resolves
            // the ID against its own root.
            id = R.id.title_label;
            TextView titleLabel = (TextView) ColorParser.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            // The root is cast here, only after all four lookups succeed. A wrong root type
            // therefore throws ClassCastException rather than the missing-view error.
            return new ActivityLicensesBinding((ConstraintLayout) rootView, licensesHomeButton, licensesTopBar,
                    licensesWebview, titleLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
