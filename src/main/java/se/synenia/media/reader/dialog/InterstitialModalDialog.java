/*
 * Shows a full-screen interstitial ad in a WebView inside a modal dialog, with the ad fetched from
 * the application's AdsManager. onCreate reads the ad and title ids from the fragment arguments
 * and dismisses if either is missing. onViewCreated configures the WebView and the title and slide
 * animation. onResume subscribes to the ad stream, and each emitted ad is wrapped in a minimal
 * HTML page and loaded. The isOriginalPage flag, shared between the WebView client callbacks,
 * separates the first page load from later link taps, which are sent to BrowserActivity. A
 * horizontal swipe dismisses the dialog.
 */
package se.synenia.media.reader.dialog;

import autodispose2.AutoDispose;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.domain.model.InterstitialAd;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.BrowserActivity;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.ads.AdsManager;
import se.synenia.media.reader.base.ui.dialog.ModalDialog;
import se.synenia.media.reader.utils.SnackBarHelper;
import se.synenia.media.reader.utils.analytics.Analytics;

import unnamed.AppLogger;

public class InterstitialModalDialog extends ModalDialog {
    public static final String TAG = InterstitialModalDialog.class.getSimpleName();
    public static final String ARG_INTERSTITIAL_AD_ID = "ad_id";
    public static final String ARG_INTERSTITIAL_AD_TITLE_ID = "title_id";
    public static final String ARG_FROM_RIGHT = "from_right";

    private String interstitialAdId;
    private int titleId;

    private WebView webView;

    /**
     * Touch X positions for swipe detection; null means no gesture is in progress or the last one
     * has already been handled.
     */
    private Float startSwipeX;
    private Float endSwipeX;

    private AdsManager adsManager;

    /**
     * Stays true until the first onPageFinished that happens while the dialog window exists; after
     * that, every navigation is intercepted by shouldOverrideLoading.
     */
    private boolean isOriginalPage = true;

    public InterstitialModalDialog() {
        // Taken from the application singleton when the dialog is constructed, so the application
        // must be initialised before any instance is created.
        adsManager = SyneniaReaderApplication.getInstance().adsManager;
    }

    /**
     * Passes the values as fragment arguments rather than fields, so the framework keeps them when
     * it recreates the fragment; onCreate reads them back.
     */
    public static InterstitialModalDialog newInstance(int titleId, String interstitialAdId, boolean fromRight) {
        Bundle args = new Bundle();
        args.putInt(ARG_INTERSTITIAL_AD_TITLE_ID, titleId);
        args.putString(ARG_INTERSTITIAL_AD_ID, interstitialAdId);
        args.putBoolean(ARG_FROM_RIGHT, fromRight);
        InterstitialModalDialog dialog = new InterstitialModalDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public String getDialogTag() {
        return TAG;
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, ViewGroup container) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_interstitial, container, false);
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void setupWebView() {
        // Looks up the view itself instead of using the webView field, which setupContent assigns
        // after this method runs.
        WebView webView = getView().findViewById(R.id.web_view_interstitial);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            // Override loading on older API levels
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldOverrideLoading(url);
            }

            // Override loading on newer API levels
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request or URL returns false, so the WebView loads it normally.
                return request != null
                        && request.getUrl() != null
                        && shouldOverrideLoading(request.getUrl().toString());
            }

            // If it is not original ad request intercept it,
            // post stats and launch "Browser" activity with the original url request
            private boolean shouldOverrideLoading(String url) {
                // Before the first page finishes, navigation stays inside the WebView; afterwards
                // the URL is reported to analytics, opened in BrowserActivity, and blocked here by
                // returning true.
                if (!isOriginalPage) {
                    Analytics.sendInterstitialSelected(getContext(), getArguments(), url);
                    Intent browser = new Intent(getContext(), BrowserActivity.class);
                    browser.putExtra("extra_url", url);
                    startActivity(browser);
                    return true;
                }

                return false;
            }

            // On page finished make webView as big as screen and
            // send "Interstitial Displayed" analytics
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                Dialog dialog = getDialog();
                // If the dialog or its window is already gone, the method exits before clearing
                // isOriginalPage and before sending the displayed event.
                if (dialog == null || dialog.getWindow() == null) {
                    return;
                }

                isOriginalPage = false;

                // Send "Interstitial Displayed" analytics
                if (InterstitialModalDialog.this.getArguments() != null) {
                    Analytics.sendInterstitialDisplayed(getContext(), InterstitialModalDialog.this.getArguments());
                }

                // Width and height as big as screen
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            // Failed to load, show error to user
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                SnackBarHelper.showSnackBar(getString(se.synenia.media.reader.base.R.string.toastmsg_request_failed));
            }
        });

        // Dismiss the dialog on a horizontal swipe longer than 200 px
        webView.setOnTouchListener((v, event) -> {
            // Only DOWN and UP are tracked; MOVE and every other action return false at once, so
            // the WebView keeps scrolling.
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startSwipeX = event.getX();
                    endSwipeX = null;
                    break;
                case MotionEvent.ACTION_UP:
                    endSwipeX = event.getX();
                    break;
                default:
                    return false;
            }

            if (endSwipeX != null) {
                // Example: DOWN at x=500 and UP at x=250 gives diff 250, which exceeds 200, so the
                // dialog is dismissed and the event is consumed. UP at x=400 gives diff 100, so
                // the event passes through unchanged.
                float diff = startSwipeX - endSwipeX;
                if (diff > 200 || diff < -200) {
                    startSwipeX = null;
                    endSwipeX = null;
                    getDialog().dismiss();
                    return true;
                }
            }

            return false;
        });
    }

    /**
     * Assigns the webView field that loadAd and dismissWhenNoUrl use later. It needs the view,
     * dialog window and arguments to exist already.
     */
    private void setupContent() {
        TextView textView = getView().findViewById(R.id.title_label_interstitial);
        webView = getView().findViewById(R.id.web_view_interstitial);

        // Title label
        textView.setText(getString(se.synenia.media.reader.base.R.string.advertisement));

        // ARG_FROM_RIGHT chooses the slide direction; false or absent gives the left-to-right
        // animation.
        if (!getArguments().getBoolean(ARG_FROM_RIGHT)) {
            // Sets the window animation by slide direction
            getDialog().getWindow().getAttributes().windowAnimations = se.synenia.media.reader.base.R.style.DialogAnimationFromLeftToRight;
        } else {
            getDialog().getWindow().getAttributes().windowAnimations = se.synenia.media.reader.base.R.style.DialogAnimationFromRightToLeft;
        }
    }

    /**
     * Builds a full HTML document around the ad markup: UTF-8 charset, a device-width viewport,
     * border-box sizing and a body with no margin or padding, so the ad can fill the screen edge
     * to edge.
     */
    private String wrap(String html) {
        String head = "<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<meta charset=\"utf-8\"/>" +
                "<meta http-equiv=\"content-Type\" content=\"text/html; charset=UTF-8\">" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "<style>" +
                "* {" +
                "-webkit-box-sizing: border-box; " +
                "-moz-box-sizing: border-box; " +
                "box-sizing: border-box; " +
                "} " +
                "body { " +
                "display: block; " +
                "margin: 0; " +
                "padding: 0; " +
                "}" +
                "</style>" +
                "</head>";

        return head + "<body>" + html + "</body>" +
                "</html>";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments there are no ids to load, so the dialog closes straight away.
        if (getArguments() == null) {
            dismiss();
            return;
        }

        interstitialAdId = getArguments().getString(ARG_INTERSTITIAL_AD_ID);
        // -1 is the sentinel for an absent title id, because getInt would otherwise return 0.
        titleId = getArguments().getInt(ARG_INTERSTITIAL_AD_TITLE_ID, -1);

        if (interstitialAdId == null) {
            AppLogger.logger.debug("InterstitialModalDialog closed. Arg: ad_id not provided");
            dismiss();
        } else if (titleId == -1) {
            AppLogger.logger.debug("InterstitialModalDialog closed. Arg: title_id not provided");
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. Results are moved to the main thread before they touch the
        // WebView, and AutoDispose ends the subscription with the dialog's scope.
        adsManager.interstitialAd(titleId, interstitialAdId)
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(
                        this::loadAd,
                        InterstitialModalDialog::logAdLoadError,
                        this::dismissWhenNoUrl
                );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // setupWebView must run first so the client and touch listener are installed before
        // setupContent assigns the field that the ad loading in onResume relies on.
        setupWebView();
        setupContent();
    }

    private void loadAd(InterstitialAd ad) {
        String html = null;
        String portrait = ad.getScriptPortrait();
        String landscape = ad.getScriptLandscape();

        // Portrait prefers the portrait script and falls back to landscape. Any other orientation,
        // including undefined through the shared default label, prefers landscape and falls back
        // to portrait.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                html = portrait == null ? landscape : portrait;
                break;

            default:
            case Configuration.ORIENTATION_LANDSCAPE:
                html = landscape == null ? portrait : landscape;
                break;
        }

        // A null base URL and history URL load the wrapped markup as inline data.
        webView.loadDataWithBaseURL(null, wrap(html), "text/html", "UTF-8", null);
    }

    /**
     * Completion handler of the ad stream. It closes the dialog only when the WebView reports no
     * current URL; otherwise the displayed content stays.
     */
    private void dismissWhenNoUrl() {
        if (webView.getUrl() == null) {
            dismiss();
        }
    }

    /**
     * Error handler for the ad stream; it only logs, so the dialog stays open after a failed load.
     */
    public static void logAdLoadError(@NonNull Throwable error) {
        AppLogger.logger.error(error, "Failed to load ad");
    }
}
