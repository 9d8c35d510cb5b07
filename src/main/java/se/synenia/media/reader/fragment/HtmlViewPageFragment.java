package se.synenia.media.reader.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.Page;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.activity.ReadingModeActivity;
import se.synenia.media.reader.activity.TemplateReadingModeActivity;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.event.MediaFetchedEvent;
import se.synenia.media.reader.replica.ReplicaActivity;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.StorageUtils;

public abstract class HtmlViewPageFragment extends BaseFragment {
    private static final String TAG = HtmlViewPageFragment.class.getSimpleName();
    public static final String JAVASCRIPT_INTERFACE_NAMESPACE = "SyneniaReader";

    /**
     * Captured in onCreateView, so setUserVisibleHint can notify an ArticleReaderActivity host.
     */
    private Context context;
    private WebView webView;
    private Page page;
    private Issue issue;
    /**
     * Set only when the page comes from a ReadingModeActivity, and passed on to the replica view.
     */
    private IssueIdentifier contextIssueIdentifier;
    private ProgressBar progressBar;

    private WebViewClient createWebViewClient() {
        TemplateReadingModeActivity activity = (TemplateReadingModeActivity) getActivity();
        if(activity!=null && issue!=null) {
            String intTemplateChecksum = issue.getTemplateChecksum(page.getTemplateName());

            String baseUrl = "file://" + StorageUtils.getTemplateDir(page.getTitleId(), intTemplateChecksum);
            String template = activity.getTemplateCache().getHtml(page);
            return new WebViewClient(baseUrl, template, webView, progressBar);
        } else {
            return null;
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();

        final Bundle args = getArguments();
        // A page given through setPage takes precedence over the position argument.
        if (page == null && args != null) {
            int position = args.getInt("pagePosition");
            if (getActivity() instanceof ReadingModeActivity) {
                ReadingModeActivity readingModeActivity = (ReadingModeActivity)getActivity();
                page = readingModeActivity.getPageByPosition(position);
                contextIssueIdentifier = readingModeActivity.getContextIssueIdentifier();
                issue = readingModeActivity.getIssue();
            }
        }

        final View view = inflater.inflate(R.layout.fragment_html_page, container, false);

        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.progress_bar);
        // The web view stays hidden until WebViewClient.onPageFinished shows it.
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        webView.setInitialScale(1);

        // Remote debugging of web contents is turned on only in debuggable builds.
        if (0 != (SyneniaReaderApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        if (page != null) {
            final WebViewClient webViewClient = createWebViewClient();
            if (webViewClient == null) {
                return view;
            }
            webView.setWebViewClient(webViewClient);

            TemplateReadingModeActivity activity = (TemplateReadingModeActivity)getActivity();
            if (activity != null) {
                webView.setWebChromeClient(activity.getChromeClient());
            }

            // A subclass returns true to load the html now; ArticleFragment returns false and
            // loads the html itself once its media is available.
            final boolean autoLoad = initWebView(page, webView, webViewClient);
            if (autoLoad) {
                webView.loadDataWithBaseURL(webViewClient.baseUrl, webViewClient.getHtml(), "text/html", "UTF-8", null);
            }
        }

        return view;
    }

    /**
     * The bus reaches this handler because BaseFragment registers the fragment in onCreate.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MediaFetchedEvent event) {
        onMediaUpdated(event.getMedia());
    }

    public abstract void onMediaUpdated(Media media);
    public abstract boolean initWebView(Page page, final WebView webView, final WebViewClient webViewClient);

    /**
     * The page must be non-null, because its issue is read right away.
     */
    public void setPage(Page page) {
        this.page = page;
        this.issue = page.getIssue();
    }

    public final Page getPage() {
        return page;
    }

    public final WebView getWebView() {
        return webView;
    }

    public class WebViewClient extends android.webkit.WebViewClient {
        private final String html;
        public final String baseUrl;
        private final WebView webView;
        private final ProgressBar mProgressBar;

        public WebViewClient(String baseUrl, String html, WebView webView, ProgressBar progressBar) {
            this.baseUrl = baseUrl;
            this.html = html;
            this.webView = webView;
            this.mProgressBar = progressBar;
        }

        public String getHtml() {
            // A null template is replaced by the template-failed string resource, so the web view
            // still shows text.
            return html != null ? html : getString(se.synenia.media.reader.base.R.string.webview_template_failed);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Reassigns each data-media-source div's background image to its own value, so that
            // style is set again after every finished load.
            runJavascript("var divs = document.querySelectorAll('div[data-media-source]');" +
                    "for (var i = 0; i < divs.length; i++) { divs[i].style.backgroundImage = divs[i].style.backgroundImage;}");

            // Each finished load reveals the web view and hides the progress bar.
            this.webView.setVisibility(View.VISIBLE);
            this.mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view,url,favicon);

            //Handle links
            if(url.startsWith("http")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
            else if(url.startsWith("mailto:")){
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                getContext().startActivity(i);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links open outside the app, since the cancelled navigation never reaches
            // onPageStarted; the web view reloads the template html instead.
            if (url.startsWith("http") || url.startsWith("mailto:")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            // Any intercepted url, link or not, reloads the template html, and returning true
            // stops the WebView from following the url itself.
            view.loadDataWithBaseURL(baseUrl, getHtml(), "text/html", "UTF-8", null);
            return true;
        }
    }

    /**
     * Page scripts call these methods off the main thread, so each one posts its work to the main
     * thread and checks the activity again there, since the fragment may have been detached by
     * then.
     */
    public class MustacheFragmentJavascriptInterface {
        @JavascriptInterface
        public void goToSection(final int sectionIndex) {
            Dispatch.async.main(() -> {
                TemplateReadingModeActivity activity = (TemplateReadingModeActivity) getActivity();
                if (activity != null) {
                    activity.setCurrentSection(sectionIndex, false);
                }
            });
        }

        @JavascriptInterface
        public void goToArticle(final int articleIndex) {
            Dispatch.async.main(() -> {
                TemplateReadingModeActivity activity = (TemplateReadingModeActivity) getActivity();
                if (activity != null) {
                    activity.setCurrentArticle(articleIndex, false);
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void openReplicaForArticle(final int articleIndex) {
            // The replica opens at this page's article, using the context issue id set in
            // onCreateView.
            Dispatch.async.main(() -> {
                Page page = getPage();
                if (page.isArticle()) {
                    Article article = page.getArticle();
                    FragmentActivity activity = getActivity();
                    if (activity !=null) {
                        ReplicaActivity.startActivity((BaseFragmentActivity)activity, contextIssueIdentifier, issue.getIdentifier(), article.getId());
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareArticle(final int articleIndex) {
            Dispatch.async.main(() -> {
                Page page = getPage();
                if (page.isArticle()) {
                    Article article = page.getArticle();
                    Context context = getContext();
                    // Sharing happens only when the context is an ArticleReaderActivity; the
                    // application-context fallback fails this check.
                    if(context instanceof ArticleReaderActivity){
                        ((ArticleReaderActivity) context).shareArticle(article);
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint (boolean visible) {
        super.setUserVisibleHint(visible);
        // Tells an ArticleReaderActivity host each time this page becomes visible.
        if (visible && context != null && context instanceof ArticleReaderActivity) {
            ((ArticleReaderActivity) context).onHtmlPageDisplayed();
        }
    }

    /**
     * This needs onCreateView to have set webView, and the script's result is discarded.
     */
    public void runJavascript(String js) {
        webView.evaluateJavascript(js, null);
    }
}
