/*
 * Shows one URL in a WebView and sends extra request headers built from the user manager and the
 * header list in the fragment's arguments. newInstance stores the header list and URL as
 * arguments, and onCreate reads both and throws if either is missing. The first onResume styles
 * the top bar, configures the web view and loads the URL. After the first page finishes, link
 * clicks open BrowserActivity, while URLs the external-URL helper claims are handed to it at any
 * time. A user token update clears fragmentLoaded, so the next onResume sets up and reloads the
 * page with fresh headers.
 */
package se.synenia.media.reader.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.BrowserActivity;
import se.synenia.media.reader.event.UserTokenUpdatedEvent;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.CustomTabUtil;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.WebViewExternalUrlUtil;

public class WebFragment extends BaseFragment {
    private static final String ARG_EXTRA_HEADERS = "ARG_EXTRA_HEADERS";
    private static final String ARG_URL = "ARG_URL";

    private View view;

    private final WebViewExternalUrlUtil webViewIntentUtil = new WebViewExternalUrlUtil();

    public UserManager userManager;

    /**
     * Makes onResume run setup once, until a token update resets it.
     */
    private boolean fragmentLoaded = false;
    /**
     * Stays true until the first onPageFinished; until then loads stay inside the web view.
     */
    private boolean isOriginalPage = true;

    private String url = "";
    private List<String> headers = new ArrayList<>();

    public static WebFragment newInstance(List<String> headers, String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList because the Bundle stores string lists only as ArrayList.
        args.putStringArrayList(ARG_EXTRA_HEADERS, new ArrayList<>(headers));
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public WebFragment() {
        // A no-argument constructor lets the system recreate the fragment; the URL and headers
        // come from the arguments.
        this.userManager = UserManager.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_web, container, false);
        return view;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Arguments are required; a fragment created without newInstance fails here.
        if (bundle == null) { throw new RuntimeException("WebFragment must have arguments"); }

        if (bundle.containsKey(ARG_EXTRA_HEADERS)) {
            headers = bundle.getStringArrayList(ARG_EXTRA_HEADERS);
        } else {
            throw new RuntimeException("WebFragment must have argument ARG_EXTRA_HEADERS");
        }

        if (bundle.containsKey(ARG_URL)) {
            url = bundle.getString(ARG_URL);
        } else {
            throw new RuntimeException("WebFragment must have argument ARG_URL");
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Setup needs the view from onCreateView, which exists by the time onResume runs.
        if (!fragmentLoaded) {
            setupTopBar();
            setupWebView();
            setupTopBar();
            fragmentLoaded = true;
        }
    }

    private void setupTopBar() {
        RelativeLayout topBar = view.findViewById(R.id.top_bar);
        topBar.setBackgroundColor(Preferences.getTopbarColor());
    }

    @SuppressLint("SetJavaScriptEnabled") private void setupWebView() {
        WebView webview = view.findViewById(R.id.web_view);

        webview.setWebChromeClient(new WebChromeClient());

        setupWebViewClient(webview);

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setDomStorageEnabled(true);
        // The cache is cleared on every setup, so a reload after a token update fetches the page
        // again.
        webview.clearCache(true);

        loadBaseUrl(webview);
    }

    /**
     * Static helper that takes the fragment explicitly. The headers are rebuilt on every call, so
     * the current user token is included.
     */
    public static void loadUrlInView(WebFragment frag, WebView view) {
        Map<String, String> headers =
                CustomTabUtil.INSTANCE.createHeaders(frag.userManager, frag.headers);
        view.loadUrl(frag.url, headers);
    }

    private void loadBaseUrl(WebView webView) {
        // Posted to the main thread rather than run inline, so the load starts after the current
        // setup has returned.
        Dispatch.async.main(() -> WebFragment.loadUrlInView(this, webView));
    }

    private void setupWebViewClient(WebView wv) {
        wv.setWebViewClient(new WebViewClient() {
            // Order matters: external URLs are checked first, then whether the first page has
            // finished loading.
            private boolean shouldOverrideLoading(String url) {
                if (url == null) return false;

                // External URLs are handed to the external URL handler.
                if (webViewIntentUtil.isExternalUrl(url) && webViewIntentUtil.handleUrl(wv, url)) {
                    return true;
                }

                // After the first page has loaded, links are opened in BrowserActivity.
                if (!isOriginalPage) {
                    Intent i = new Intent(getActivity(), BrowserActivity.class);
                    i.putExtra("extra_url", url);
                    startActivity(i);

                    return true;
                }

                // While still on the first page, the web view loads the URL itself, which covers
                // redirects during the initial load.
                isOriginalPage = true;
                return false;
            }

            @TargetApi(24)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A request without a URL is left to the web view.
                if (request.getUrl() == null) return false;

                return shouldOverrideLoading(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return false;

                return shouldOverrideLoading(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar fades out over 150 ms and is then removed from the layout.
                final ProgressBar progressBar = WebFragment.this.view.findViewById(R.id.progress_bar);
                progressBar.animate().setDuration(150).alpha(0f).withEndAction(new Runnable() {
                    @Override public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                // From here on, link loads leave this web view.
                isOriginalPage = false;
            }
        });
    }

    @Override public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public void onEventMainThread(UserTokenUpdatedEvent event) {
        // Only marks the page for reload; the reload happens on the next onResume.
        fragmentLoaded = false;
    }

    /**
     * Returns true when the web view used a back press to move back in its own history, and false
     * when it has no history to go back to.
     */
    public boolean goBack() {
        WebView webView = view.findViewById(R.id.web_view);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return false;
    }

    public boolean hasBackStack() {
        WebView webView = view.findViewById(R.id.web_view);
        // Same check as goBack, without navigating.
        return webView != null && webView.canGoBack();
    }
}
