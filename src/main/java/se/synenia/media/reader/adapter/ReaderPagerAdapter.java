/*
 * Supplies a fragment pager with one fragment per page of an issue, using the print pages in
 * replica reading mode and the HTML pages otherwise. Construction builds the page list and the
 * lookups between page ids and positions. getItem then builds each fragment on demand and first
 * starts a background download of any media not yet stored. Every live fragment is recorded by
 * position, so getFragment can return it at once or hold a single callback that fires when the
 * fragment at that position appears.
 */
package se.synenia.media.reader.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.ArticleInfo;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.Page;
import se.synenia.domain.model.PageInfo;
import se.synenia.domain.model.ReadingMode;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.fragment.ArticleFragment;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.fragment.ReaderPageFragment;
import se.synenia.media.reader.fragment.SectionFragment;
import se.synenia.media.reader.job.DownloadArticleMediaJob;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ArticleInfoUtil;
import se.synenia.media.reader.utils.IssueUtil;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.AppLogger;

/**
 * Handles paging of articles. Identified by Page.
 */
@SuppressWarnings("deprecation")
public class ReaderPagerAdapter extends FragmentStatePagerAdapter implements FragmentPager {

    private static final String TAG = ReaderPagerAdapter.class.getSimpleName();

    private Issue contextIssue;
    private Issue issue;
    private Context context;
    private Reader reader;
    /**
     * Page order here defines the adapter positions; the init methods rebuild it.
     */
    private List<PageInfo> pages = new ArrayList<>();
    /**
     * Maps a page id to its position, read through getItemPositionByArticleId.
     */
    private SparseIntArray articlePositions = new SparseIntArray();
    /**
     * Page ids in position order, the reverse lookup of articlePositions.
     */
    private List<Integer> articleIds = new ArrayList<>();
    /**
     * Fragments currently instantiated, keyed by position; destroyItem removes entries, so a
     * missing entry means the page is not live.
     */
    private SparseArray<BaseFragment> fragments = new SparseArray<>();
    /**
     * Only one pending request is held: a new getFragment call for a missing fragment replaces
     * both this position and the callback.
     */
    private int promisedPosition = 0;
    private FragmentPromise promise = null;
    /**
     * Media ids already queued for download; ids are only ever added, so each id is queued at most
     * once for the adapter's lifetime.
     */
    private List<String> isDownloading = new ArrayList<>();

    /**
     * Callback that receives the fragment for a requested position, either at once or after the
     * fragment is created.
     */
    public interface FragmentPromise {
        void onFragment(int position, BaseFragment fragment);
    }

    public ReaderPagerAdapter(Context context, FragmentManager fm, Issue contextIssue, Issue issue, Reader reader) {
        super(fm);
        this.context = context;
        this.reader = reader;
        this.contextIssue = contextIssue;
        this.issue = issue;

        initPages();
    }

    /**
     * Sharing needs an article page hosted in an ArticleReaderActivity that permits it; any other
     * page or context yields false.
     */
    private boolean canSharePage(Page page) {
        return page.isArticle() && context instanceof ArticleReaderActivity && ((ArticleReaderActivity) context).isSharingAllowed();
    }

    // Download missing media of the page's article and its child articles, or of its section
    private void downloadMedia(Page page) {
        // The id passed to the job is the article id for article pages and the section name for
        // other pages.
        String id;
        IssueIdentifier identifier = issue.getIdentifier();
        List<Media> mediaSet = new ArrayList<>();
        if (page.isArticle()) {
            id = String.valueOf(page.getArticle().getId());
            for (Media media : page.getArticle().getMedia()) {
                // A media id is skipped when it is already queued or already stored for this
                // issue, so later getItem calls for the same page add nothing.
                if (!isDownloading.contains(media.getId())) {
                    if (!StorageUtils.mediaExists(identifier, media.getId())) {
                        isDownloading.add(media.getId());
                        mediaSet.add(media);
                    }
                }
            }
            // Child articles are fetched with an accept-all filter, so the media of every child is
            // gathered along with the parent's.
            List<Article> childArticles = page.getIssue().getChildArticles(page.getArticle().getId(), article -> true);
            for (Article article : childArticles) {
                for (Media media : article.getMedia()) {
                    if (!isDownloading.contains(media.getId())) {
                        if (!StorageUtils.mediaExists(identifier, media.getId())) {
                            isDownloading.add(media.getId());
                            mediaSet.add(media);
                        }
                    }
                }
            }
        } else {
            id = page.getSection().getName();
            for (Media media : page.getSection().getMedia()) {
                if (!isDownloading.contains(media.getId())) {
                    if (!StorageUtils.mediaExists(identifier, media.getId())) {
                        isDownloading.add(media.getId());
                        mediaSet.add(media);
                    }
                }
            }
        }
        // The job is dispatched even when mediaSet is empty, and it runs through Dispatch.async.bg
        // rather than on the thread calling getItem.
        Dispatch.async.bg(() -> runDownloadJob(id, mediaSet));
    }

    private void initHtmlPages() {
        // Both lookups are reset before refilling; an issue with no HTML pages leaves the adapter
        // empty with a count of zero.
        pages.clear();
        articlePositions.clear();

        List<PageInfo> htmlPageInfos = issue.getPages(true);
        if (htmlPageInfos.isEmpty()) {
            return;
        }
        pages.addAll(htmlPageInfos);

        // Position i is the index in pages, so each page id maps to the slot where its fragment
        // will appear.
        int i = 0;
        Iterator<PageInfo> it = pages.iterator();
        while (it.hasNext()) {
            PageInfo nextPage = it.next();

            articlePositions.put(nextPage.getPage().getId(), i);
            articleIds.add(nextPage.getPage().getId());
            i++;
        }
    }

    private void initPages() {
        // Replica mode uses print pages (getPages(false)); every other reading mode uses HTML
        // pages (getPages(true)).
        if (IssueUtil.INSTANCE.getReadingMode(issue) == ReadingMode.REPLICA) {
            initReplicaPages();
        } else {
            initHtmlPages(); // Default to html pages
        }
    }

    private void initReplicaPages() {
        pages.clear();
        articlePositions.clear();

        List<PageInfo> printPages = issue.getPages(false);
        if (printPages.isEmpty()) {
            return;
        }
        pages.addAll(printPages);

        int i = 0;
        Iterator<PageInfo> it = pages.iterator();
        while (it.hasNext()) {
            PageInfo nextPage = it.next();

            articlePositions.put(nextPage.getPage().getId(), i);
            articleIds.add(nextPage.getPage().getId());
            i++;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the record keeps getFragment from handing out a fragment the pager has
        // released.
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    public int getArticleIdByItemPosition(int pos) {
        // Any position outside the page list gives -1.
        if (pos < 0 || pos >= articleIds.size()) {
            return -1;
        }
        return articleIds.get(pos);
    }

    public int getItemPositionByArticleId(int articleId) {
        // The key is checked first because SparseIntArray.get returns 0 for a missing key, and 0
        // would be mistaken for the first position.
        if (articlePositions.indexOfKey(articleId) < 0) {
            return -1;
        }
        return articlePositions.get(articleId);
    }

    public PageInfo getPage(int position) {
        if (position < 0 || position >= pages.size()) {
            return null;
        }
        return pages.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass either restores a saved fragment or calls getItem to build a new one.
        Object item = super.instantiateItem(container, position);
        // Restored fragments do not pass through getItem, so they are recorded here as well.
        if (item instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) item;
            fragments.put(position, fragment);
            // If getItem already fired the promise, it cleared it there, so each promise fires at
            // most once.
            if (position == promisedPosition && promise != null) {
                promise.onFragment(position, fragment);
                promise = null;
            }
        }
        return item;
    }

    @Override
    public BaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public BaseFragment getItem(int position) {
        try {
            // An out-of-range position gives null, and so does any exception during creation,
            // after the exception is logged.
            if (position < 0 || position >= pages.size()) {
                return null; // Index out of bounds
            }

            PageInfo pageInfo = pages.get(position);
            Page page = pageInfo.getPage();

            // The media download starts before the fragment exists, so content can arrive while
            // the fragment is being set up.
            downloadMedia(page);
            BaseFragment fragment;
            if (page.isArticle()) {
                Article article = page.getArticle();
                ArticleInfo articleInfo = issue.getArticleInfo(article.getId());
                // Articles whose page format resolves to PRENLY_DOCUMENT get a ReaderPageFragment
                // with the full issue context. Other articles get an ArticleFragment carrying the
                // share flag, and non-article pages get a SectionFragment.
                if (ArticleInfoUtil.INSTANCE.determinePageFormatType(articleInfo) == ArticleInfo.PageFormatType.PRENLY_DOCUMENT) {
                    fragment = ReaderPageFragment.newInstance(contextIssue, issue, pageInfo, article, reader, context);
                } else {
                    page.setShareable(canSharePage(page));
                    fragment = ArticleFragment.newInstance(page);
                }
            } else {
                fragment = SectionFragment.newInstance(page);
            }
            // Recording here and in instantiateItem covers both freshly built and restored
            // fragments.
            fragments.put(position, fragment);
            if (position == promisedPosition && promise != null) {
                promise.onFragment(position, fragment);
                promise = null;
            }
            return fragment;
        }
        catch (Exception e) {
            AppLogger.logException(e);
        }
        return null;
    }

    public void getFragment(int position, FragmentPromise promise) {
        // When the fragment is live, the callback runs at once and any earlier pending promise is
        // discarded; otherwise the callback waits until that position is instantiated.
        BaseFragment fragment = fragments.get(position);
        if (fragment == null) {
            this.promisedPosition = position;
            this.promise = promise;
        } else {
            this.promise = null;
            promise.onFragment(position, fragment);
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public List<PageInfo> getPages() {
        return pages;
    }

    private void runDownloadJob(String id, List<Media> mediaSet) {
        // All callbacks are empty, so no outcome is reported back; onRun is called directly on the
        // thread that runDownloadJob was dispatched to.
        DownloadArticleMediaJob downloadJob = new DownloadArticleMediaJob(issue.getIdentifier(), id, mediaSet, false) {

            @Override
            public void onDone() {
            }

            @Override
            public void onFailed(Throwable throwable) {
            }

            @Override
            public void onMediaFetched(Media media, boolean success) {
            }
        };
        downloadJob.onRun();
    }
}
