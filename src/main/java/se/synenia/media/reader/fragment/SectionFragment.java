/*
 * Shows a page's section as HTML in a WebView, exposing a JavaScript interface to the page. The
 * WebView client and issue identifier are captured in initWebView together with the ids of the
 * section's media. A media update touching one of those ids posts a reload of the client's HTML to
 * the main thread.
 */
package se.synenia.media.reader.fragment;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.HashSet;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.Page;
import se.synenia.media.reader.thread.Dispatch;

public class SectionFragment extends HtmlViewPageFragment {

    @SuppressWarnings("unused")
    private static final String TAG = SectionFragment.class.getSimpleName();

    /**
     * Holds media ids, not a map, and is used only for membership checks in onMediaUpdated.
     */
    private HashSet<String> mMediaMap = new HashSet<>();
    private WebViewClient mWebViewClient;

    private IssueIdentifier mIssueIdentifier;

    /**
     * Loads the client's HTML under the client's base URL, so relative references in the page
     * resolve against it; mWebViewClient must already be set by initWebView.
     */
    private void loadHtml() {
        getWebView().loadDataWithBaseURL(mWebViewClient.baseUrl, mWebViewClient.getHtml(), "text/html", "UTF-8", null);
    }

    /**
     * Stores only the page position in the arguments; the other factory sets the Page directly.
     */
    public static SectionFragment newInstance(int pagePosition) {
        SectionFragment fragment = new SectionFragment();

        Bundle extras = new Bundle();
        extras.putInt("pagePosition", pagePosition);
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public boolean initWebView(Page page, WebView webView, WebViewClient webViewClient) {
        // Exposes a JavaScript interface to the page under the name "SyneniaReader".
        webView.addJavascriptInterface(new MustacheFragmentJavascriptInterface(), "SyneniaReader");

        mWebViewClient = webViewClient;
        mIssueIdentifier = page.getIssue().getIdentifier();

        for (Media media : page.getSection().getMedia()) {
            mMediaMap.add(media.getId());
        }

        loadHtmlIfAllMediaIsAvailable();
        return false;
    }

    /**
     * Updates for media outside this section are ignored; any update for a section media id
     * reloads the whole HTML.
     */
    @Override
    public void onMediaUpdated(Media media) {
        if (!mMediaMap.contains(media.getId())) {
            return;
        }

        loadHtmlIfAllMediaIsAvailable();
    }

    public static SectionFragment newInstance(Page page) {
        SectionFragment fragment = new SectionFragment();
        fragment.setPage(page);

        return fragment;
    }

    /**
     * The WebView is paused before the base class handles the pause.
     */
    @Override
    public void onPause() {
        getWebView().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mIssueIdentifier is set only by initWebView, so it is still null if that never ran.
        if (mIssueIdentifier == null) {
            // Cannot continue without issue. Go back.
            getActivity().onBackPressed();
            return;
        }

        getWebView().onResume();
    }

    public static void runLoadHtml(SectionFragment fragment) {
        fragment.loadHtml();
    }

    /**
     * Does not load immediately; the load is posted to the main thread through Dispatch.
     */
    private void loadHtmlIfAllMediaIsAvailable() {
        Dispatch.async.main((Runnable) () -> runLoadHtml(this));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
