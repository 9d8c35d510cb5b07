/*
 * Wraps the activity_browser layout, exposing its RelativeLayout root and eight child views as
 * typed fields: a toolbar, title and page-name labels, a progress bar, a web view, and close,
 * share and open-browser buttons. Either inflate overload produces the tree and passes its root to
 * bind. bind resolves each ID in turn and builds the object only when all are found. A missing
 * view aborts with a NullPointerException naming the first absent ID, so callers can rely on every
 * field being non-null.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class ActivityBrowserBinding implements HasRootView {
    @NonNull private final RelativeLayout rootView;

    /**
     * Refers to the root view itself, the same object getRoot() returns.
     */
    @NonNull public final RelativeLayout browserActivityHolder;

    @NonNull public final ImageButton closeButton;

    @NonNull public final ImageButton openBrowserButton;

    @NonNull public final TextView pageNameLabel;

    @NonNull public final ProgressBar progressBar;

    @NonNull public final ImageButton shareButton;

    @NonNull public final TextView titleLabel;

    @NonNull public final Toolbar topBar;

    @NonNull public final WebView webView;

    /**
     * Takes the views in the order bind passes them. The three ImageButton parameters share a
     * type, so swapping them in the call would compile but wire the wrong buttons.
     */
    private ActivityBrowserBinding(@NonNull RelativeLayout rootView,
                                   @NonNull RelativeLayout browserActivityHolder, @NonNull ImageButton closeButton,
                                   @NonNull ImageButton openBrowserButton, @NonNull TextView pageNameLabel,
                                   @NonNull ProgressBar progressBar, @NonNull ImageButton shareButton,
                                   @NonNull TextView titleLabel, @NonNull Toolbar topBar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.browserActivityHolder = browserActivityHolder;
        this.closeButton = closeButton;
        this.openBrowserButton = openBrowserButton;
        this.pageNameLabel = pageNameLabel;
        this.progressBar = progressBar;
        this.shareButton = shareButton;
        this.titleLabel = titleLabel;
        this.topBar = topBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value the inflated root, with parent
        // used only for layout parameters. Attaching by hand means bind receives that root, not
        // parent.
        View root = inflater.inflate(R.layout.activity_browser, parent, false);
        if (attachToParent) {
            // parent must be non-null here, or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBrowserBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Unchecked cast: a layout whose root is not a RelativeLayout fails here with
            // ClassCastException before any ID is looked up.
            RelativeLayout browserActivityHolder = (RelativeLayout) rootView;
            // id is reassigned before each lookup so that, on a break, it holds the ID that was
            // not found. Lookups run in field order, so when several views are missing only the
            // first is reported, close_button if it is among them.
            id = R.id.close_button;
            ImageButton closeButton = (ImageButton) ColorParser.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.open_browser_button;
            ImageButton openBrowserButton = (ImageButton) ColorParser.findChildViewById(rootView, id);
            if (openBrowserButton == null) {
                break missingId;
            }

            id = R.id.page_name_label;
            TextView pageNameLabel = (TextView) ColorParser.findChildViewById(rootView, id);
            if (pageNameLabel == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ColorParser.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.share_button;
            ImageButton shareButton = (ImageButton) ColorParser.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.title_label;
            TextView titleLabel = (TextView) ColorParser.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.top_bar;
            Toolbar topBar = (Toolbar) ColorParser.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = (WebView) ColorParser.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityBrowserBinding((RelativeLayout) rootView, browserActivityHolder, closeButton,
                    openBrowserButton, pageNameLabel, progressBar, shareButton, titleLabel, topBar, webView);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
