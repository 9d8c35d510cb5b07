/*
 * Binds the video slideshow page layout, whose only required child is a web view, to typed fields.
 * The inflate overloads build the tree and defer to bind. bind casts the root, looks up the web
 * view and throws with its resource name when it is missing.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentReaderVimeoSlideshowPageBinding implements HasRootView {
    @NonNull
    private final PercentRelativeLayout rootView;

    /**
     * The same instance as the private root, exposed under the layout's own id.
     */
    @NonNull
    public final PercentRelativeLayout fragmentReaderSlideshowPage;

    @NonNull
    public final WebView webView;

    private FragmentReaderVimeoSlideshowPageBinding(@NonNull PercentRelativeLayout rootView,
            @NonNull PercentRelativeLayout fragmentReaderSlideshowPage, @NonNull WebView webView) {
        this.rootView = rootView;
        this.fragmentReaderSlideshowPage = fragmentReaderSlideshowPage;
        this.webView = webView;
    }

    @Override
    @NonNull
    public PercentRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The root cast comes before the single lookup, so a root of the wrong class fails with
     * ClassCastException rather than with the missing-view message.
     */
    @NonNull
    public static FragmentReaderVimeoSlideshowPageBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        missingId: {
            PercentRelativeLayout fragmentReaderSlideshowPage = (PercentRelativeLayout) rootView;

            id = R.id.web_view;
            WebView webView = (WebView) ColorParser.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new FragmentReaderVimeoSlideshowPageBinding((PercentRelativeLayout) rootView,
                    fragmentReaderSlideshowPage, webView);
        }
        // Reached only when the web view lookup returned null, so id is always R.id.web_view here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentReaderVimeoSlideshowPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReaderVimeoSlideshowPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflated root, not the parent, is returned and
        // bound. A true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_reader_vimeo_slideshow_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
