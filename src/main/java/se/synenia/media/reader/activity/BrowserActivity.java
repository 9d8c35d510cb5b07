/*
 * In-app web browser screen, set up from intent extras that give the URL, a title, a flag that
 * hides navigation, and top bar colors. onCreate wires the views, applies the navigation flag,
 * loads the URL and then colors the top bar, all on views from the layout set just before. The
 * WebView client hands external URLs to WebViewExternalUrlUtil, shows a progress bar while pages
 * load unless navigation is disabled, and copies each finished page's title into the page label.
 * Back steps through the WebView history before finishing the activity.
 */
package se.synenia.media.reader.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ShareCompat;

import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.SnackBarHelper;
import se.synenia.media.reader.utils.WebViewExternalUrlUtil;

public class BrowserActivity extends Activity {

    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_DISABLE_NAVIGATION = "extra_hide_navigation";
    public static final String EXTRA_TOP_BAR_COLOR = "extra_top_bar_color";
    /**
     * Despite its key text, this color tints the top bar icons, the title, and the page label's
     * text and background.
     */
    public static final String EXTRA_TOP_BAR_TINT_COLOR = "extra_top_bar_text_color";

    /**
     * Decides which URLs count as external and handles them outside the WebView.
     */
    private WebViewExternalUrlUtil webViewIntentUtil = new WebViewExternalUrlUtil();
    /**
     * When true, the share and open-in-browser buttons are hidden and progress updates are
     * ignored.
     */
    private boolean disableNavigation = false;
    /**
     * Set true in shouldOverrideLoading when navigation is allowed or it is already true, and
     * reset to false each time a page finishes.
     */
    private boolean originalPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        setupViews();
        // Must follow setContentView, since the setter looks up the share and browser buttons to
        // hide or show them.
        setDisableNavigation(getIntent().getBooleanExtra(EXTRA_DISABLE_NAVIGATION, false));

        String url = getIntent().getStringExtra(EXTRA_URL);

        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.loadUrl(url);

        // Runs last, so the top bar colors and title go onto views that are already set up.
        updateTopBar();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history, and finishes the activity only when there is
        // nothing left to go back to.
        WebView webView = (WebView) findViewById(R.id.web_view);
        if (webView.canGoBack()) {
            webView.goBack();

        } else  {
            finish();
        }
    }

    /**
     * Opens the WebView's current URL in whatever app handles ACTION_VIEW for it.
     */
    private void launchBrowserIntent(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(((WebView) findViewById(R.id.web_view)).getUrl()));
        startActivity(intent);
    }

    /**
     * The share intent is started only if some activity can resolve it, which avoids an
     * ActivityNotFoundException when no app accepts plain text.
     */
    private void shareUrl(WebView view, View buttonView) {
        Intent snapshotShare = new ShareCompat.IntentBuilder(this)
                .setType("text/plain")
                .setText(view.getUrl())
                .getIntent();

        if (snapshotShare.resolveActivity(getPackageManager()) != null) {
            startActivity(snapshotShare);
        }
    }

    /**
     * The system-bar-background flag must be set and translucent status cleared, or
     * setStatusBarColor has no visible effect.
     */
    private void setStatusBarColor(int color) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    private void setupCloseButton() {
        ImageButton button = (ImageButton) findViewById(R.id.close_button);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupBrowserButton() {
        View button = findViewById(R.id.open_browser_button);
        // Goes through the static bridge to reach the private launchBrowserIntent.
        button.setOnClickListener(view -> openInBrowser(this, view));
    }

    public static void openInBrowser(BrowserActivity args, View view) {
        args.launchBrowserIntent(view);
    }

    private void setupPageNameLabel() {
        TextView pageNameLabel = (TextView) findViewById(R.id.page_name_label);
        // The page label uses the app font at regular weight.
        pageNameLabel.setTypeface( Font.app.getTypeface(this, FontWeight.REGULAR) );
    }

    public static void shareWebUrl(BrowserActivity args, WebView view, View buttonView) {
        args.shareUrl(view, buttonView);
    }

    private void setupShareButton() {
        final WebView webView = (WebView) findViewById(R.id.web_view);
        ImageButton button = (ImageButton) findViewById(R.id.share_button);
        button.setOnClickListener(view -> shareWebUrl(this, webView, view));
    }

    private void setupViews() {
        setupPageNameLabel();
        setupWebView();
        setupCloseButton();
        setupShareButton();
        setupBrowserButton();
    }

    /**
     * JavaScript and DOM storage let pages run scripts and keep local storage, and wide viewport
     * plus overview mode fit page width to the screen.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        final WebView webView = (WebView) findViewById(R.id.web_view);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (disableNavigation) {
                    return;
                }

                // The bar reappears when a load is still below the maximum and the bar was hidden,
                // for example after onPageFinished hid it.
                if (newProgress < progressBar.getMax() && progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                // Forward progress animates over 500 ms with deceleration, and a drop, such as 80
                // to 10 when a new load starts, is set at once without animation.
                if (newProgress > progressBar.getProgress()) {
                    ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", newProgress);
                    animator.setDuration(500);
                    animator.setInterpolator(new DecelerateInterpolator());

                    animator.start();
                } else {
                    progressBar.setProgress(newProgress);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Each finished page resets originalPage and hides and zeroes the bar so the next
                // load starts from 0.
                originalPage = false;
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);

                TextView pageNameLabel = (TextView) findViewById(R.id.page_name_label);
                pageNameLabel.setText(view.getTitle());
            }

            // Both overloads, the request-based one and the string-based one, funnel into the same
            // decision.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String urlString = request.getUrl().toString();
                return shouldOverrideLoading(urlString);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldOverrideLoading(url);
            }

            // Returns true, which stops the WebView loading the URL, only when the URL is external
            // and the util reports it handled it, and a null URL returns false and lets the
            // WebView proceed.
            private boolean shouldOverrideLoading(String url) {
                if (url == null) {
                    return false;
                }

                if (webViewIntentUtil.isExternalUrl(url) && webViewIntentUtil.handleUrl(webView, url)) {
                    return true;
                }

                // With navigation allowed originalPage becomes true, and with navigation disabled
                // it stays at whatever value it had.
                if (!disableNavigation || originalPage) {
                    originalPage = true;
                }
                return false;
            }

            // Any load error shows the same generic request-failed snack bar, whatever the code or
            // URL.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                SnackBarHelper.showSnackBar(getString(se.synenia.media.reader.base.R.string.toastmsg_request_failed));
            }
        });
    }

    /**
     * Public so the flag can change after creation, and the buttons update at once.
     */
    public void setDisableNavigation(boolean disableNavigation) {
        this.disableNavigation = disableNavigation;

        updateNavigationVisibility();
    }

    private void updateNavigationVisibility() {
        ImageButton shareButton = (ImageButton) findViewById(R.id.share_button);
        ImageButton openBrowserButton = (ImageButton) findViewById(R.id.open_browser_button);

        int visibility = disableNavigation ? View.GONE : View.VISIBLE;
        shareButton.setVisibility(visibility);
        openBrowserButton.setVisibility(visibility);
    }

    private void updateTopBar() {
        // 0 stands for "not given", so a fully transparent black bar can't be asked for, and the
        // status bar gets the same color darkened by a factor of 0.15.
        int topBarColor = getIntent().getIntExtra(EXTRA_TOP_BAR_COLOR, 0);
        if (topBarColor != 0) {
            findViewById(R.id.top_bar).setBackgroundColor(topBarColor);

            setStatusBarColor(ColorUtils.darken(topBarColor, 0.15d));
        }

        int topBarTextColor = getIntent().getIntExtra(EXTRA_TOP_BAR_TINT_COLOR, 0);

        TextView titleLabel = (TextView) findViewById(R.id.title_label);
        TextView pageNameLabel = (TextView) findViewById(R.id.page_name_label);
        if (topBarTextColor != 0) {
            // SRC_IN replaces the icons' colors with the tint while keeping their shapes.
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(topBarTextColor, PorterDuff.Mode.SRC_IN);
            ((ImageButton) findViewById(R.id.open_browser_button)).setColorFilter(colorFilter);
            ((ImageButton) findViewById(R.id.close_button)).setColorFilter(colorFilter);
            ((ImageButton) findViewById(R.id.share_button)).setColorFilter(colorFilter);

            titleLabel.setTextColor(topBarTextColor);

            // The page label background is multiplied by the tint at alpha factor 0.1, giving it a
            // faint wash of the same color.
            Drawable background = pageNameLabel.getBackground();
            background.setColorFilter(
                    new PorterDuffColorFilter(ColorUtils.setAlpha(topBarTextColor, 0.1f), PorterDuff.Mode.MULTIPLY));
            pageNameLabel.setTextColor(topBarTextColor);
        }

        // The static title is shown and the page name label is hidden, whatever title the page
        // later loads.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        pageNameLabel.setVisibility(View.GONE);
        titleLabel.setVisibility(View.VISIBLE);
        titleLabel.setText(title);
    }

    @Override
    public void onResume() {
        super.onResume();

        SyneniaReaderApplication.setCurrentActivity(this);
    }
}
