/*
 * Slideshow page that plays a video by loading its embed code into a WebView instead of showing a
 * bitmap. newInstance creates the page and runs init, which stores the video next to the base
 * class's adapter and caption. onCreateView inflates the layout and, when a video is set, wraps
 * the embed code in a full-size black HTML page, loads it and configures the WebView. Link
 * navigation inside the page is handed to an external ACTION_VIEW activity rather than followed in
 * the WebView.
 */
package se.synenia.media.reader.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.percentlayout.widget.PercentRelativeLayout;

import se.synenia.domain.model.Video;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.SlideshowAdapter;

/**
 * NOTE: Caution: init() needs to be called before any of the public ones.
 */
public class VideoSlideshowFragment extends SlideshowFragment {
    private static final String TAG = VideoSlideshowFragment.class.getSimpleName();
    private WebView webView = null;
    private Video video = null;

    public static VideoSlideshowFragment newInstance(SlideshowAdapter adapter, Video video, Spanned captionString) {
        try {
            VideoSlideshowFragment frag = new VideoSlideshowFragment();
            frag.init(adapter, video, captionString);
            return frag;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Wraps the embed markup in a page where every container fills the view on a black background,
     * with no margin, padding, scrollbars or iframe border, so the player fills the page.
     */
    private String wrapEmbedCode(String embedCode) {
        return "<html>"+
                "<style> " +
                        "html, body, div, iframe { " +
                            "height: 100%; " +
                            "overflow: hidden; " +
                            "margin: 0; " +
                            "padding: 0; " +
                            "background-color: black; " +
                        "} " +
                        "iframe { " +
                            "border:none; " +
                        "} " +
                        "body\u00a0{ " +
                            "background-color:black; " +
                        "}" +
                "</style>" +
                "<body>" + embedCode + "</body></html>";
    }

    public void init(SlideshowAdapter adapter, Video video, Spanned captionString) {
        // The current, unset checksum is passed on for videos.
        super.init(adapter, checksum,  captionString);
        // Set after super.init; onCreateView builds the WebView only when this is non-null.
        this.video = video;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PercentRelativeLayout frag = (PercentRelativeLayout) inflater.inflate(R.layout.fragment_reader_vimeo_slideshow_page, container, false);
        // Without a video, the layout is returned with its web view left unconfigured.
        if (video != null) {
            initializeWebView(frag);
        }
        return frag;
    }

    private void initializeWebView(PercentRelativeLayout frag) {
        String embedCode = wrapEmbedCode(video.getEmbedCode());
        webView = frag.findViewById(R.id.web_view);
        // hideSystemUi sets flags on webView, so it must come after the findViewById above.
        hideSystemUi();
        webView.loadDataWithBaseURL(null, embedCode, "text/html", "UTF-8", null);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // A transparent background lets the page's black background show through.
        webView.setBackgroundColor(0);
        webView.setWebChromeClient(new WebChromeClient());

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.acceptCookie();
        // Third-party cookies are allowed only for this WebView, which covers content the embed
        // loads in its iframe.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new WebViewClient() {
            // Opens the URI in whatever app handles ACTION_VIEW. The fragment's startActivity is
            // named explicitly because this inner method shadows it.
            private void startActivity(Uri uri) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                VideoSlideshowFragment.this.startActivity(intent);
            }

            // String-based callback: a null URL lets the WebView load normally, and any other URL
            // is sent out of the app.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }

                Uri uri = Uri.parse(url);
                startActivity(uri);
                return true; // Do not handle the URI in the webView.
            }

            @TargetApi(21)
            @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if (uri == null) {
                    return false;
                }

                startActivity(uri);
                return true;
            }
        });
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        // Sticky immersive mode.
        webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
