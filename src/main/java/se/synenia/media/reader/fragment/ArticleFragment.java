/*
 * Shows one article page in a web view and holds back its template html until every media item
 * used by the article and its nested child articles is available. initWebView stores the client
 * and issue, walks the article tree into the media id set, and tries to load. Each media update
 * for an id in that set tries again, and the loaded flag keeps the html from being loaded more
 * than once per initWebView. It can also mark one paragraph by tts_id through injected JavaScript,
 * clears that mark when the current page changes, and on resume passes the linked article ids to
 * the download service for prioritizing.
 */
package se.synenia.media.reader.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.Page;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.event.state.CurrentPageChangedEvent;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.UnstoppableTask;

public class ArticleFragment extends HtmlViewPageFragment {
    private static final String TAG = ArticleFragment.class.getSimpleName();

    /**
     * Ids of the page's article and all its descendants. The walk fills this once, and
     * initMediaMap checks whether it is empty to tell whether the walk has run.
     */
    private HashSet<Integer> linkedArticles = new HashSet<>();
    /**
     * Ids of every media item those articles reference, which are checked before the html is
     * loaded.
     */
    private HashSet<String> mediaSet = new HashSet<>();

    private WebViewClient webViewClient = null;
    private IssueIdentifier issueIdentifier;
    private boolean loaded = false;
    private String selectedId = "";


    /**
     * Only the position is stored here; the base class resolves the page from it in onCreateView
     * when the host is a ReadingModeActivity.
     */
    public static ArticleFragment newInstance(int position) {
        Bundle args = new Bundle();
        ArticleFragment fragment = new ArticleFragment();
        args.putInt("pagePosition", position);
        fragment.setArguments(args);
        return fragment;
    }

    public static ArticleFragment newInstance(Page page) {
        ArticleFragment fragment = new ArticleFragment();
        fragment.setPage(page);
        return fragment;
    }

    /**
     * Depth-first walk: it records the article id and its media ids, then recurses into the
     * children that childMap lists under that id. Articles with no entry in childMap end the
     * branch.
     */
    private void fillMediaMap(Article article, Map<Integer, List<Article>> childMap) {
        if (article == null) {
            return;
        }
        linkedArticles.add(article.getId());

        for (Media media : article.getMedia()) {
            mediaSet.add(media.getId());
        }

        List<Article> childList = childMap.get(article.getId());

        if (childList == null)
            return;

        for (Article child : childList) {
            fillMediaMap(child, childMap);
        }
    }

    private void initMediaMap() {
        // This keeps the sets from being refilled when the view and web view are created again.
        if (linkedArticles.isEmpty()) {
            fillMediaMap(getPage().getArticle(), getPage().getIssue().getArticleChildrenMap());
        }
    }

    private void loadHtmlIfAllMediaIsAvailable() {
        boolean allIsAvailable = false;
        // The cache marks all of the issue's media as downloaded, so no per-item check is needed.
        if (IssueInfoCache.get(issueIdentifier).isMediaDownloaded()) {
            allIsAvailable = true;
        } else {
            IssueProgressRecord record = IssueDownloadService.getRecord(issueIdentifier);
            // With no progress record the media counts as available and the html loads; otherwise
            // one unfetched id is enough to wait.
            allIsAvailable = true;
            if (record != null) {
                for (String mediaId : mediaSet) {
                    if (!record.isMediaFetched(issueIdentifier, mediaId)) {
                        allIsAvailable = false;
                        break;
                    }
                }
            }
        }

        // The loaded flag stops repeat loads when several media updates arrive, and initWebView
        // resets it for a new web view.
        if (allIsAvailable && !loaded) {
            loaded = true;
            getWebView().loadDataWithBaseURL(webViewClient.baseUrl, webViewClient.getHtml(), "text/html", "UTF-8", null);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public boolean initWebView(Page page, final WebView webView, final WebViewClient webViewClient) {
        webView.addJavascriptInterface(new MustacheFragmentJavascriptInterface(), HtmlViewPageFragment.JAVASCRIPT_INTERFACE_NAMESPACE);

        this.webViewClient = webViewClient;
        this.issueIdentifier = page.getIssue().getIdentifier();
        this.loaded = false;

        initMediaMap();
        loadHtmlIfAllMediaIsAvailable();

        // Returning false tells the base class not to load the html itself, because
        // loadHtmlIfAllMediaIsAvailable does that.
        return false;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CurrentPageChangedEvent event) {
        // Any paragraph mark is cleared when the page changes.
        if (!selectedId.isEmpty()) {
            selectText("");
        }
    }

    /**
     * Builds JavaScript that removes the inline style from the first element carrying the previous
     * tts_id and sets a blue mark on the first one carrying the new id. For example, with
     * selectedId "p3" and tts_id "p4" it runs deselect followed by select. With tts_id "" and
     * selectedId "p3" it runs only deselect. When both are empty it returns without running
     * anything.
     */
    private void selectText(@Nullable String tts_id) {
        String deselect = "var deselectedParas = document.querySelectorAll('[tts_id=" + selectedId + "]');";
        deselect += "deselectedParas[0].removeAttribute(\"style\");";

        String select = "var selectedParas = document.querySelectorAll('[tts_id=" + tts_id + "]');";
        select += "selectedParas[0].setAttribute(\"style\", \"background-color:blue;color:white\")";

        String js = "";
        if (tts_id != null && !tts_id.isEmpty()) {
            if (selectedId.isEmpty()) {
                js = select;
            } else {
                js = deselect + select;
            }
        } else {
            if (selectedId.isEmpty()) {
                return;
            } else {
                js = deselect;
            }
        }

        final String finalJs = js;
        // WebView calls are made on the main thread, so a call from any other thread is posted
        // there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runJavascript(finalJs);
        } else {
            Dispatch.async.main(new UnstoppableTask() {
                @Override
                public void run() {
                    runJavascript(finalJs);
                }
            });
        }

        // The id is recorded at once, even before a posted script runs, so the next call builds
        // its deselect from it.
        selectedId = tts_id != null ? tts_id : "";
    }

    @Override
    public void onMediaUpdated(Media media) {
        // Updates for media that this article does not use are ignored.
        if (mediaSet.contains(media.getId()))
            loadHtmlIfAllMediaIsAvailable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // issueIdentifier is only set in initWebView, so a null value means no page or client was
        // set up, and the fragment backs out.
        if (issueIdentifier == null) {
            getActivity().onBackPressed();
            return;
        }
        if (!linkedArticles.isEmpty()) {
            IssueDownloadService.prioritizeParts(issueIdentifier, linkedArticles);
        }
    }
}
