/*
 * Shows an issue's pages in a swipeable pager: one page per item in portrait, multi-page spreads
 * in landscape, plus the attachment items the adapter supplies. The starting place comes from
 * launch extras or saved state (spread id, page number, article id). setState reads them, then
 * init resolves them into pagePosition, spreadId and articleId, which the navigation, analytics
 * and ad methods all read and update. Each selected item refreshes the page label and arrow tints,
 * sends spread or page analytics, may open an interstitial ad dialog, and asks the download
 * service to prioritize what is shown. Events on the "replica" bus finish the activity on
 * subscription, trial, request or fetch failures, and hide the progress bar once downloads
 * complete.
 */
package se.synenia.media.reader.replica;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.joda.time.DateTime;

import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.InterstitialAd;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.ReadingMode;
import se.synenia.domain.model.ReplicaPage;
import se.synenia.domain.model.ReplicaPageBoxTO;
import se.synenia.domain.model.ReplicaSpread;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.TitleInterstitialAd;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.activity.ReadingModeActivity;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.adapter.ReplicaAdapter.Item;
import se.synenia.media.reader.adapter.ReplicaPagerAdapter;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.dialog.InterstitialModalDialog;
import se.synenia.media.reader.event.IssueFetchFailedEvent;
import se.synenia.media.reader.event.IssueProgressUpdateEvent;
import se.synenia.media.reader.event.IssueUpdatedEvent;
import se.synenia.media.reader.event.SubscriptionRequiredEvent;
import se.synenia.media.reader.event.TrialPeriodExpiredEvent;
import se.synenia.media.reader.event.error.CriticalErrorEvent;
import se.synenia.media.reader.event.net.RequestFailedEvent;
import se.synenia.media.reader.job.DownloadArticleMediaJob;
import se.synenia.media.reader.job.ShareSpreadJob;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewActivity;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.touch_dispatcher.DefaultReceiverFilter;
import se.synenia.media.reader.touch_dispatcher.StandardAction;
import se.synenia.media.reader.touch_dispatcher.TouchEventDispatcher;
import se.synenia.media.reader.utils.IssueInfoUtil;
import se.synenia.media.reader.utils.IssueTitleFinder;
import se.synenia.media.reader.utils.IssueUtil;
import se.synenia.media.reader.utils.ParametrizedRunnable;
import se.synenia.media.reader.utils.SnackBarHelper;
import se.synenia.media.reader.utils.TemplateCache;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.media.reader.utils.analytics.Analytics;
import se.synenia.media.reader.widget.MagicLayout;

import autodispose2.AutoDispose;
import unnamed.AppLogger;

/**
 * Registers itself in init as the listener for its own pager, so selection, scroll state and
 * scroll offsets drive the label, analytics, ads and download priority.
 */
public class ReplicaActivity extends ReadingModeActivity implements ViewPager.OnPageChangeListener {
    private        static final String TAG = ReplicaActivity.class.getSimpleName();

    /**
     * Launch extras keys, written by the static start methods and read by setState. A value of -1
     * is never written, so setState's fallback applies to it.
     */
    private static final String ARG_SPREAD_ID = "arg_spread_id";
    private static final String ARG_PAGE_NUMBER = "arg_page_number";
    private static final String ARG_ARTICLE_ID = "arg_article_id";
    private static final String ARG_OPEN_IN_ARTICLE_MODE = "arg_open_in_article_mode";
    private static final String ARG_SEARCH_BOXES = "arg_search_boxes";

    /**
     * Saved-state keys. setState checks each one before the matching launch key, so restored
     * values win over the original extras.
     */
    private static final String STATE_PAGE_POSITION = "page_position";
    private static final String STATE_SPREAD_ID = "spread_id";
    private static final String STATE_ARTICLE_ID = "article_id";

    /**
     * Fragment tag given to the interstitial dialog. openInterstitialAdvertIfExist looks it up so
     * a second dialog is not shown on top of the first.
     */
    private static final String ADS_DIALOG = "ads_dialog";

    /**
     * Set in init from the loaded issue. onActivityResult compares a returned identifier against
     * it to decide between moving within this issue and relaunching for another.
     */
    @Nullable private IssueIdentifier issueIdentifier;

    private  View closeButton = null;
    private  View shareButton = null;
    private  View browseButton = null;
    private  ImageView replicaLeftArrow = null;
    private  ImageView replicaRightArrow = null;
    private  TextView pagenumLabel = null;
    private  ProgressBar progressBar = null;
    @Nullable private MagicLayout replicaLayout = null;
    private  ViewPager viewPager = null;
    private  ReplicaPagerAdapter adapter = null;
    /**
     * Taken from ARG_SEARCH_BOXES in setState. It is handed to an adapter just once, guarded by
     * hasSearchBoxesBeenShown.
     */
    private  ReplicaSearchBoxes searchBoxes = null;
    private  boolean hasSearchBoxesBeenShown = false;
    /**
     * Filled asynchronously by the ads subscription in onCreate. While it is null, no ad dialog is
     * opened.
     */
    private @Nullable TitleInterstitialAd interstitialAds;
    /**
     * Last spread reported by sendAnalyticsIssueReadEvent, so the same spread is not reported
     * twice in a row. Every createAdapter call resets it, even one that returns early.
     */
    private ReplicaSpread lastIssueReadSpread = null;

    /**
     * Not to be confused with pagePosition. articleId is the id of the article to open,
     * or -1 if no article is known.
     *
     * Note: this is different from getCurrentArticleId, which falls back to the largest article on the shown page(s).
     */
    private  int articleId = -1;
    /**
     * -1 means no spread is known yet; init tries to derive one from the page position or the
     * article.
     */
    private  int spreadId = -1;

    /**
     * Page index within the issue, not a pager item index. In spread mode one item covers several
     * pages, so conversions go through the adapter's getItemPosByPagePos and getPagePosByItemPos.
     */
    private  int pagePosition = -1; // -1 at start since pagePosition 0 will exist.
    /**
     * onPageSelected sets it to the previous pagePosition, and onPageScrollStateChanged sets it to
     * the pager's current item once scrolling stops. It gives the direction passed to the ad
     * dialog and the previous spread used by analytics.
     */
    private  int prevPagePosition = -1; // - 1 since prevPage 0 will exist.
    /**
     * onPageSelected compares it with the newly selected item, so selecting the same item again
     * does not count as a first view for ads.
     */
    private  int prevItemPosition = -1; // -1 since pos 0 will exist. Keeps track on which item (page, attachment) is viewed.
    private  boolean openInArticleMode = false;
    /**
     * True while the pager is dragging or settling; callers read it through isScrolling.
     */
    private  boolean scrolling = false;
    /**
     * Set in init to whether the issue's reading mode resolves to REPLICA.
     */
    private  boolean rootActivity = false;
    /**
     * Set by setState when the launch extras name an article, a spread or a page. The next
     * analytics call then reports even an unchanged spread or page, and clears the flag.
     */
    private  boolean forcePageChangedAnalytics = false;

    /**
     * Built in onCreate with the receiver filter and passed to the replica layout; it is exposed
     * through getTouchEventDispatcher.
     */
    private TouchEventDispatcher touchEventDispatcher = null;


    /**
     * Returns the pager item index. Items can be pages, spreads or attachments, so convert it
     * through the adapter before treating it as a page or spread position.
     */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Passes -1 for the page number and no search boxes, so neither extra is written.
     */
    public static void startActivity(Activity activity, IssueIdentifier contextIssueIdentifier, IssueIdentifier issueIdentifier, int spreadIdToShow) {
        startActivity(activity, contextIssueIdentifier, issueIdentifier, spreadIdToShow, -1, null);
    }

    public static void startActivity(
        Context context,
        IssueIdentifier contextIssueIdentifier,
        IssueIdentifier issueIdentifier,
        int spreadIdToShow,
        int pageNumber,
        @Nullable ReplicaSearchBoxes searchBoxes) {

        // Arguments equal to -1, and null search boxes, are left out of the bundle. setState then
        // falls through to its next source for that field.
        Intent intent = new Intent(context, ReplicaActivity.class);
        Bundle extras = new Bundle();
        IssueContainer.putExtras(extras, contextIssueIdentifier, issueIdentifier);
        if (spreadIdToShow != -1) extras.putInt(ARG_SPREAD_ID, spreadIdToShow);
        if (pageNumber != -1) extras.putInt(ARG_PAGE_NUMBER, pageNumber);
        if (searchBoxes != null) extras.putParcelable(ARG_SEARCH_BOXES, searchBoxes);
        // replaceExtras leaves this bundle as the intent's only extras.
        intent.replaceExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Opens the activity aimed at an article. A positive id also sets the article-mode flag, so
     * onCreate opens the article reader over the replica on a fresh launch. Any other id opens the
     * replica at its default position.
     */
    public static void startArticleActivity(
            Context context,
            IssueIdentifier contextIssueIdentifier,
            IssueIdentifier issueIdentifier,
            int articleId) {
        Intent intent = new Intent(context, ReplicaActivity.class);
        Bundle extras = new Bundle();
        IssueContainer.putExtras(extras, contextIssueIdentifier, issueIdentifier);

        // Zero and negative ids write neither extra.
        if (articleId > 0) {
            extras.putInt(ARG_ARTICLE_ID, articleId);
            extras.putBoolean(ARG_OPEN_IN_ARTICLE_MODE, true);
        }

        intent.replaceExtras(extras);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle state) {
        // Called for both fresh and recreated activities. The views are looked up only after the
        // content view is set.
        super.onCreate(state);
        this.setContentView(se.synenia.media.reader.R.layout.activity_replica);

        //restore state
        if (state != null) {
            // A saved bundle takes precedence over the launch extras. openInArticleMode is read
            // only from the extras, so a recreated activity does not reopen the article reader.
            setState(state);
        } else {
            Bundle extras = getIntent().getExtras();

            if (extras != null)
            {
                openInArticleMode = extras.getBoolean(ARG_OPEN_IN_ARTICLE_MODE, false);
            }
            setState(extras);
        }

        // Without an issue nothing can be shown, so the activity finishes before any view setup or
        // event registration.
        Issue issue = getIssue();
        if (issue == null) {
            finish();
            return;
        }

        int titleId = issue.getTitleId();

        // The ads result is bound to the lifecycle scope through AutoDispose, so the callback
        // stops once that scope ends. A failure is only logged, and interstitialAds stays null.
        SyneniaReaderApplication.getInstance().adsManager.interstitialAds(titleId)
            .to(AutoDispose.autoDisposable(scope))
            .subscribe(ads -> this.interstitialAds = ads,
                ReplicaActivity::logAdsFailure);

        // Touches on the close, zoom, previous, next and overview controls get STEAL_FROM_PARENTS.
        // Every other view gets the default ACCEPT.
        DefaultReceiverFilter filter = new DefaultReceiverFilter(StandardAction.ACCEPT);
        filter.actionForIds(StandardAction.STEAL_FROM_PARENTS, new int[] {
                se.synenia.media.reader.R.id.close_button,
                se.synenia.media.reader.R.id.zoom_view,
                se.synenia.media.reader.R.id.prevPageView,
                se.synenia.media.reader.R.id.nextPageView,
                se.synenia.media.reader.R.id.replica_overview_button});

        TouchEventDispatcher tmpTouchEventDispatcher = new TouchEventDispatcher(this, filter);

        this.touchEventDispatcher = tmpTouchEventDispatcher;

        // The layout must be a MagicLayout. It receives the dispatcher built above.
        this.replicaLayout = (MagicLayout)findViewById(se.synenia.media.reader.R.id.replicaLayout);
        this.replicaLayout.setTouchEventDispatcher(touchEventDispatcher);


        //set all the views
        closeButton = findViewById(se.synenia.media.reader.R.id.close_button);
        shareButton = findViewById(se.synenia.media.reader.R.id.share_button);
        TextView shareText = (TextView) findViewById(se.synenia.media.reader.R.id.share_text);
        shareText.setTypeface(Font.LATO.getTypeface(this, FontWeight.REGULAR));
        browseButton = findViewById(se.synenia.media.reader.R.id.replica_browse_button);
        replicaLeftArrow = (ImageView) findViewById(se.synenia.media.reader.R.id.icReplicaPrev);
        replicaRightArrow = (ImageView) findViewById(se.synenia.media.reader.R.id.icReplicaNext);
        pagenumLabel = (TextView) findViewById(se.synenia.media.reader.R.id.pagenumLabel);
        pagenumLabel.setTypeface(Font.LATO.getTypeface(this, FontWeight.REGULAR));

        findViewById(se.synenia.media.reader.R.id.prevPageView).setOnClickListener(this::previousPageFromButton);
        findViewById(se.synenia.media.reader.R.id.nextPageView).setOnClickListener(this::nextPageFromButton);
        findViewById(se.synenia.media.reader.R.id.replica_overview_button).setOnClickListener(this::openOverviewFromClick);

        progressBar = (ProgressBar)findViewById(se.synenia.media.reader.R.id.progress_bar);
        viewPager = (ViewPager)findViewById(se.synenia.media.reader.R.id.view_pager);
        // Keeps one item on each side of the current one, so getExistingFragment can return the
        // neighbours during scrolls and rebuilds.
        viewPager.setOffscreenPageLimit(1);

        // The close button behaves like the system back action.
        closeButton.setOnClickListener(v -> onBackPressed());

        shareButton.setOnClickListener(v -> shareSpread());

        // Paired with the unregister in onDestroy. While registered, the onEventMainThread methods
        // below receive bus events.
        EventBus.get("replica").register(this);

        // Runs after every view field is set, because init, createAdapter and onPageSelected use
        // viewPager, progressBar and the label views.
        init(state == null);
        // Needs the adapter that init created; the issue was already checked for null above.
        updatePageButton();

        // Opens the article reader just once, on a fresh launch made by startArticleActivity with
        // a known article.
        if (openInArticleMode && articleId != -1 && state == null) {
            openArticle(issueIdentifier, issue, articleId);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same named bus used in onCreate, so no further events reach this
        // finished activity.
        super.onDestroy();
        EventBus.get("replica").unregister(this);
    }

    private static void logAdsFailure(Throwable e) {
        // Reports the failure without failing the activity; ads are simply not shown.
        AppLogger.f(e, "get ads failed");
    }

    /**
     * True when the issue's default view is HTML and the issue has HTML. onResume then pads the
     * close button.
     */
    private boolean isSecondaryReadingMode() {
        Issue issue = getIssue();
        if (issue == null) return false;
        return (IssueUtil.INSTANCE.determineDefaultView(issue) == ReadingMode.HTML) && issue.hasHtml();
    }

    /**
     * Resolves the three start fields from each other, in a fixed order. pagePosition comes from
     * spreadId, else from articleId, else 0 if the adapter has items. Then spreadId comes from the
     * page, else from the article. Then articleId comes from the first box on the page, else from
     * the first page of the spread. Example: launched with only spread 5, pagePosition is the
     * issue's position for spread 5, and articleId is the first box's article on that page.
     */
    private void init(boolean saveState) {
        Issue issue = getIssue();
        Issue contextIssue = getContextIssue();

        if (issue != null) {
            this.issueIdentifier = issue.getIdentifier();
            this.rootActivity = IssueUtil.INSTANCE.getReadingMode(issue) == ReadingMode.REPLICA;

            if (this.pagePosition == -1) {
                if (this.spreadId != -1) {
                    this.pagePosition = issue.getPagePositionFromSpreadId(this.spreadId);
                } else if(this.articleId != -1) {
                    this.pagePosition = issue.getReplicaPagePositionByArticleId(this.articleId);
                } else if(this.adapter != null && this.adapter.getCount() > 0) {
                    this.pagePosition = 0;
                }
            }

            if (this.spreadId == -1) {
                if (this.pagePosition != -1) {
                    ReplicaPage replicaPage = issue.getReplicaPageByPosition(this.pagePosition);
                    ReplicaSpread replicaSpread = issue.getReplicaSpreadByPage(replicaPage);
                    this.spreadId = replicaSpread.getId();
                } else if (this.articleId != -1) {
                    this.spreadId = issue.getReplicaSpreadIdByArticlId(this.articleId);
                }
            }

            if (this.articleId == -1) {
                if (this.pagePosition != -1) {
                    ReplicaPage replicaPage = issue.getReplicaPageByPosition(this.pagePosition);

                    // Takes the first box in the list, not the largest one; getCurrentArticleId
                    // uses the largest-box rule instead.
                    if (replicaPage != null && !replicaPage.getBoxes().isEmpty()) {
                        ReplicaPageBoxTO box = replicaPage.getBoxes().get(0);
                        this.articleId = box.getArticleId();
                    }
                }
            }

            // Fallback for when the page had no boxes: the first page of the spread is tried
            // instead.
            if (this.articleId == -1) {
                if (this.spreadId != -1) {
                    ReplicaSpread replicaSpread = issue.getReplicaSpreadById(this.spreadId);

                    if (replicaSpread != null) {
                        ReplicaPage replicaPage = replicaSpread.getPageByPosition(0);

                        if (replicaPage != null && !replicaPage.getBoxes().isEmpty()) {
                            ReplicaPageBoxTO box = replicaPage.getBoxes().get(0);
                            this.articleId = box.getArticleId();
                        }
                    }
                }
            }

            // Runs after the positions are resolved, because a first-time createAdapter selects
            // the item for pagePosition.
            createAdapter(contextIssue, issue);

            //update read information
            IssueInfo info = IssueInfoCache.get(issue.getIdentifier());

            if (info != null) {
                IssueInfoUtil.INSTANCE.getWriter(info).setRead(true).commit();

                if (info.isTextDownloaded() && info.isMediaDownloaded())
                    progressBar.setVisibility(View.GONE);
            }
        }

        // If no page position was found, the adapter is searched for the item whose spread id
        // equals spreadId, and its page position is used.
        if (adapter != null && this.pagePosition == -1) {
            final Item item = adapter.getSpread(this::matchesSpreadIdInternal);

            if (item != null)
                this.pagePosition = adapter.getPagePosByItemPos(item.getPosition());
        }

        // onPageSelected is called directly in this method and in createAdapter, so the starting
        // item updates the label, analytics and priorities whether or not the listener fires.
        viewPager.addOnPageChangeListener(this);
        viewPager.setVisibility(View.VISIBLE);

        // Skipped when no position could be resolved, leaving the pager where createAdapter put
        // it.
        if (pagePosition >= 0) {
            setCurrentReplicaSpread(spreadId, pagePosition, true);
            int currentPosition = pagePosition != -1 ? adapter.getItemPosByPagePos(pagePosition) : 0;
            onPageSelected(currentPosition);
        }
    }

    @Override
    public void onResume() {
        // Any exception in this method is logged and swallowed, so the activity stays open.
        try {
            super.onResume();
            Issue issue = getIssue();
            Issue contextIssue = getContextIssue();

            // Lazy adapter creation.
            if (viewPager.getAdapter() == null) {
                updateLastRead(issue.getIdentifier());

                if (issue.getIdentifier() != null) {
                    IssueProgressRecord progress = IssueDownloadService.getRecord(issue.getIdentifier());

                    if ((progress == null) || (progress.getProgress() == 100) || (progressBar.getProgress() == 100))
                        progressBar.setVisibility(View.GONE);
                }

                // Reuses an existing adapter; otherwise it builds one for the current orientation.
                if (adapter == null) createAdapter(contextIssue, issue);

                viewPager.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Returns to the stored page by converting it into this adapter's item index.
                viewPager.setCurrentItem(adapter.getItemPosByPagePos(this.pagePosition));
            }

            if (isSecondaryReadingMode()) {
                int padding = (int)getResources().getDimension(se.synenia.media.reader.R.dimen.close_button_chevron_padding);
                closeButton.setPadding(padding,padding, padding, padding);
            }

            // Recomputed on every resume, so a change in sharing rules shows up when the user
            // returns.
            shareButton.setVisibility(isSharingAllowed() ? View.VISIBLE : View.GONE);

        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Reuses this instance for a new launch. It moves the pager to item 0, reads the new extras,
     * drops the adapter, and runs init so a fresh adapter is built and positioned.
     */
    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //reset pager
        viewPager.setCurrentItem(0);
        // Fires the selection handling for item 0 before the state is replaced.
        onPageSelected(0);

        //set new state
        setState(intent.getExtras());

        //re-initialize activity
        adapter = null;
        init(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //make sure the outState bundle is empty
        outState.clear();

        super.onSaveInstanceState(outState);
        // Recomputed from the pager's current item so that restoring reopens the page on screen,
        // not the one from launch.
        pagePosition = adapter.getPagePosByItemPos(viewPager.getCurrentItem());
        outState.putInt(STATE_PAGE_POSITION, pagePosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode != RESULT_OK) return;

        // Request code 2 returns spreadId, pageId and an issue identifier. For the same issue the
        // pager jumps in place. For another issue a new replica activity opens with that spread
        // and page, and this one finishes.
        if (requestCode == 2) {
            int spreadIdResult = data.getIntExtra("spreadId", 0);
            int pageIdResult = data.getIntExtra("pageId", 0);
            IssueIdentifier resultIssueIdentifier = data.getParcelableExtra("IssueIdentifier");
            if (resultIssueIdentifier != null && resultIssueIdentifier.equals(issueIdentifier)) {
                setCurrentReplicaSpread(spreadIdResult, getIssue().getReplicaPageByPageNumber(spreadIdResult, pageIdResult), true);
            } else {
                startActivity(this, getContextIssueIdentifier(), resultIssueIdentifier, spreadIdResult, pageIdResult, null);
                finish();
            }
        } else if (requestCode == 1) {
            int articleIdResult = data.getIntExtra("articleId", -1);
            if (articleIdResult != -1) {
                setCurrentArticleId(articleIdResult);
            }
        }
    }

    /**
     * Stamps the current time as the issue's last-read date through the cache's writer.
     */
    private void updateLastRead(IssueIdentifier issueIdentifier) {
        IssueInfoCache.getWriter(issueIdentifier)
            .setLastReadDate(DateTime.now())
            .commit();
    }

    /**
     * A missing subscription, an expired trial or a failed request closes the reader.
     */
    public void onEventMainThread(SubscriptionRequiredEvent event) { finish(); }
    public void onEventMainThread(TrialPeriodExpiredEvent event) { finish(); }
    @Override
    public void onEventMainThread(RequestFailedEvent event) { finish(); }

    @Override
    public void onEventMainThread(CriticalErrorEvent event) {
        // A template-cache error posts an error snackbar and finishes. A media write failure from
        // DownloadArticleMediaJob only posts a snackbar and keeps the activity open.
        if (event.mSender == TemplateCache.class) {
            Dispatch.async.main(this::showIssueLoadingErrorInternal);
            finish();
        }
        if(event.mSender == DownloadArticleMediaJob.class && event.mReason == DownloadArticleMediaJob.ErrorReason.MEDIA_WRITE_FAILED) {
            Dispatch.async.main(this::showWriteFailedInternal);
        }
    }

    public void onEventMainThread(final IssueProgressUpdateEvent event) {
        // The update is posted again to the main thread; updateProgressFromEvent drops events for
        // other issues.
        Dispatch.async.main(() -> updateProgressFromEvent(event));
    }

    public void onEventMainThread(IssueFetchFailedEvent event) {
        // Failures for other issues are ignored; only this issue's failure closes the activity.
        if (!this.matches(event.mIssueIdentifier)) return;
        this.finish();
    }

    /**
     * Each field comes from its saved-state key, else its launch key, else -1 or null. Launch keys
     * also set forcePageChangedAnalytics. A null bundle leaves every field as it is.
     */
    @Override
    public void setState(@Nullable Bundle state) {
        if (state == null) return;

        super.setState(state);
        if (state.containsKey(STATE_ARTICLE_ID)){
            articleId = state.getInt(STATE_ARTICLE_ID);
        } else if (state.containsKey(ARG_ARTICLE_ID)) {
            forcePageChangedAnalytics = true;
            articleId = state.getInt(ARG_ARTICLE_ID);
        } else
            articleId = -1;

        if (state.containsKey(ARG_SEARCH_BOXES)) {
            searchBoxes = state.getParcelable(ARG_SEARCH_BOXES);
        } else {
            searchBoxes = null;
        }

        if (state.containsKey(STATE_SPREAD_ID)) {
            spreadId = state.getInt(STATE_SPREAD_ID);
        } else if(state.containsKey(ARG_SPREAD_ID)) {
            spreadId = state.getInt(ARG_SPREAD_ID);
            forcePageChangedAnalytics = true;
        } else {
            spreadId = -1;
        }

        // Runs after spreadId is resolved, because a page number given at launch is turned into a
        // page position within that spread when one is known. Example: spread 12 with page number
        // 3 gives getReplicaPageByPageNumber(12, 3); without a spread the number is looked up
        // across the issue.
        if (state.containsKey(STATE_PAGE_POSITION)) {
            pagePosition = state.getInt(STATE_PAGE_POSITION);
        } else if (state.containsKey(ARG_PAGE_NUMBER)) {
            if (spreadId != -1) {
                pagePosition = getIssue().getReplicaPageByPageNumber(spreadId, state.getInt(ARG_PAGE_NUMBER));
            } else {
                pagePosition = getIssue().getReplicaPageByPageNumber(state.getInt(ARG_PAGE_NUMBER));
            }
            forcePageChangedAnalytics = true;
        } else {
            pagePosition = -1;
        }
    }

    /**
     * Uses the current resource configuration to choose the adapter's mode.
     */
    private void createAdapter(Issue contextIssue, Issue issue) {
        createAdapter(getResources().getConfiguration(), contextIssue, issue);
    }

    /**
     * Landscape gets a spread adapter (single-page mode false); any other orientation gets
     * single-page mode. If the current adapter already has the wanted mode, nothing is rebuilt.
     * Otherwise the new adapter replaces the old one and the pager is moved to the matching item,
     * so rotation keeps the reader's place.
     */
    private void createAdapter(Configuration config, Issue contextIssue, Issue issue) {
        ReplicaSearchBoxes tempSearchBoxes = null;
        this.lastIssueReadSpread = null;

        // Search boxes reach only the first adapter built; later rebuilds pass null, so highlights
        // are not shown again.
        if (!hasSearchBoxesBeenShown) {
            tempSearchBoxes = searchBoxes;
            hasSearchBoxesBeenShown = true;
        }

        ReplicaPagerAdapter newAdapter;
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Already in spread mode while in landscape, so the adapter is kept.
            if (adapter != null && !adapter.getSinglePageMode()) return;

            newAdapter = new ReplicaPagerAdapter(getSupportFragmentManager(), contextIssue, issue, this, tempSearchBoxes, false);
        } else {
            // Already in single-page mode in portrait, so the adapter is kept.
            if (adapter != null && adapter.getSinglePageMode()) return;

            newAdapter = new ReplicaPagerAdapter(getSupportFragmentManager(), contextIssue, issue, this, tempSearchBoxes, true);
        }

        // First adapter: it is attached, and the item for pagePosition is selected, or item 0 when
        // the position is unknown.
        if (adapter == null) {
            adapter = newAdapter;
            viewPager.setAdapter(adapter);
            int currentPosition = this.pagePosition == -1 ? 0 : adapter.getItemPosByPagePos(this.pagePosition);
            onPageSelected(currentPosition);
        } else {
            int item = viewPager.getCurrentItem();

            // An attachment keeps its attachment index across the rebuild, mapped to that index's
            // item position in the new adapter.
            if (adapter.getItem(item).isAttachment()) {
                int attachmentPos = adapter.getAttachmentPosByItemPos(item);
                int itemAfter = newAdapter.getItemPosByAttachmentPos(attachmentPos);

                adapter = newAdapter;
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(itemAfter);
                onPageSelected(itemAfter);
                return;
            }

            // Both positions are read from the old adapter before it is replaced, since the new
            // one numbers its items differently.
            int pagePos = adapter.getPagePosByItemPos(item);
            int spreadToShowAfter = adapter.getSpreadPosByItemPos(item);

            if (!adapter.getSinglePageMode()) {
                // Only spread mode has a spread fragment whose scroll estimate can move the target
                // page. When the estimate returns 102, the page after the spread's first is
                // chosen.
                Fragment fragment = adapter.getExistingFragment(item);
                if (fragment instanceof ReplicaSpreadFragment &&
                    ((ReplicaSpreadFragment)fragment).estimateCurrentScrollPos() == 102) {
                    ++pagePos;
                }
            }

            adapter = newAdapter;
            viewPager.setAdapter(adapter);

            // In single-page mode the page position is passed as the item index; otherwise the old
            // spread position is used.
            if (adapter.getSinglePageMode()) {
                viewPager.setCurrentItem(pagePos);
                onPageSelected(pagePos);
            } else {
                viewPager.setCurrentItem(spreadToShowAfter);
                onPageSelected(spreadToShowAfter);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        createAdapter(config, getContextIssue(), getIssue());
    }

    /**
     * Returns the spread position of the current item. In single-page mode it comes from the page
     * at the current item; otherwise the current item index is returned as the spread position.
     * Returns 0 before an adapter exists.
     */
    public int getCurrentSpread() {
        if (adapter == null) return 0;
        if (adapter.getSinglePageMode()) {
            final Issue issue = getIssue();
            return issue.getReplicaSpreadPositionByPage(issue.getReplicaPageByPosition(viewPager.getCurrentItem()));
        } else {
            return viewPager.getCurrentItem();
        }
    }

    /**
     * Index of the current page within its spread: page position minus the value getPagePos gives
     * for the spread. Example: a spread value of 6 with the current page at position 7 gives 1.
     */
    public int getPageIndex() {
        if (adapter == null) return 0;
        int pagePos = adapter.getPagePosByItemPos(viewPager.getCurrentItem());
        int spreadPos = adapter.getSpreadPosByItemPos(viewPager.getCurrentItem());
        return pagePos - adapter.getPagePos(spreadPos);
    }

    @Override
    public boolean isSharingAllowed() {
        Issue issue = getIssue();
        if (issue == null) return false;
        Title title = IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue);
        return super.isSharingAllowed() && issue.isShareable() && title != null && title.isSpreadSharingAllowed();
    }

    /**
     * Shows an indeterminate dialog while the share job runs. Both callbacks dismiss it; failure
     * also shows its text argument in a 3000 ms snackbar when one is present.
     */
    private void shareSpread() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.retrieving_share_url));
        progressDialog.show();

        Runnable onShared = progressDialog::dismiss;
        ParametrizedRunnable<String> onFailed = new ParametrizedRunnable<String>() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if (hasArgs()) {
                    SnackBarHelper.showSnackBar(getArgs(), 3000);
                }
            }
        };

        // The spread is found from the current item, so sharing works the same in single-page and
        // spread mode.
        int spreadPos = adapter.getSpreadPosByItemPos(getCurrentItem());
        ReplicaSpread spread = getIssue().getReplicaSpreadByPosition(spreadPos);
        if (spread != null) {
            ApiRequestHandler.postRequest(new ShareSpreadJob(this, spread.getId(), onShared, onFailed));
        }
    }

    private void nextPageFromButton(View v) {
        // Click adapter for the next-page control.
        turnNextPage();
    }

    private void previousPageFromButton(View v) {
        // Click adapter for the previous-page control.
        turnPreviousPage();
    }

    /**
     * Moves one item forward with animation. Does nothing on the last item or before the pager and
     * adapter exist.
     */
    public void turnNextPage() {
        if (viewPager == null || adapter == null) { return; }
        int itemPos = viewPager.getCurrentItem();
        if (itemPos < adapter.getCount() - 1) {
            setCurrentReplicaItem(itemPos + 1, true);
        }
    }

    /**
     * Moves one item back with animation. Does nothing on item 0 or before the pager and adapter
     * exist.
     */
    public void turnPreviousPage() {
        if (viewPager == null || adapter == null) { return; }
        int itemPos = viewPager.getCurrentItem();
        if (itemPos > 0) {
            setCurrentReplicaItem(itemPos - 1, true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A pixel offset of 0 means the pager rests exactly on the item, so the spread fragment at
        // that position is asked to redraw its page views.
        if (positionOffsetPixels == 0) {
            Fragment fragment = adapter.getExistingFragment(position);
            if (fragment instanceof ReplicaSpreadFragment) {
                ((ReplicaSpreadFragment) fragment).invalidatePageViews();
            }
        } 
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Idle clears the flag, and prevPagePosition then records the item the pager stopped on.
        scrolling = state != ViewPager.SCROLL_STATE_IDLE;
        if (state == ViewPager.SCROLL_STATE_IDLE && (prevPagePosition != viewPager.getCurrentItem())) {
            prevPagePosition = viewPager.getCurrentItem();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Computed before prevItemPosition is overwritten. Repeated calls for one item, such as
        // those from init and createAdapter, do not open the ad dialog again.
        boolean firstViewOfAdPage = this.prevItemPosition != position;
        this.prevItemPosition = position;
        // Updated before the analytics call, which compares the previous page position with the
        // new one.
        prevPagePosition = pagePosition;
        pagePosition = adapter.getPagePosByItemPos(position);
        updatePageButton();

        sendAnalyticsPageOrSpreadChangedEvent(position);

        final Item item = adapter.getItem(position);
        if (item == null) { return; }

        IssueIdentifier identifier = getIssue().getIdentifier();

        // A page item checks its own page for an ad and prioritizes its spread. A spread item
        // prioritizes the spread and checks every page for ads. An attachment item prioritizes the
        // thumbnail media of both of its attachment lists.
        if (item.isPage()) {
            if (firstViewOfAdPage) {
                openInterstitialAdvertIfExist(item.getSpread(), item.getPage());
            }
            IssueDownloadService.prioritizeReplicaSpread(identifier, adapter.getSpreadPosByItemPos(position));

        } else if (item.isSpread()) {
            IssueDownloadService.prioritizeReplicaSpread(identifier, adapter.getSpreadPos(position));

            ReplicaSpread spread = item.getSpread();

            if (firstViewOfAdPage) {
                for (ReplicaPage page : spread.getPages()) {
                    openInterstitialAdvertIfExist(spread, page);
                }
            }
        } else if (item.isAttachment()) {
            ArrayList<String> mediaIds = new ArrayList<>();

            for (InsertIssue insertIssue : item.getAttachments1()) {
                mediaIds.add(insertIssue.getThumbnail().getId());
            }

            for (InsertIssue insertIssue : item.getAttachments2()) {
                mediaIds.add(insertIssue.getThumbnail().getId());
            }

            IssueDownloadService.prioritizeIssueMedia(identifier, mediaIds);
        }
    }

    private boolean isAdvertDialogVisible() {
        // Looks the dialog up by its own TAG, which is separate from the ADS_DIALOG lookup in
        // openInterstitialAdvertIfExist.
        return getSupportFragmentManager().findFragmentByTag(InterstitialModalDialog.TAG) != null;
    }

    /**
     * Opens a dialog only when ads are loaded, no dialog is found under either tag, the issue is
     * present and the activity is not finishing or destroyed. The ad is found from the spread's
     * part, the page number and the issue's parts. A failure while showing the dialog is logged
     * and does not propagate.
     */
    private void openInterstitialAdvertIfExist(ReplicaSpread spread, ReplicaPage page) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ADS_DIALOG);
        boolean showingDialog = fragment != null;

        final Issue issue = getIssue();
        if ((interstitialAds != null) && (!showingDialog) && (issue != null) &&
            !isFinishing() && !isDestroyed()) {
            InterstitialAd ad = InterstitialAdsFinder.findAdForPage(interstitialAds, spread.getPart(), page.getPageNumber(), issue.getParts());
            if (ad != null) {
                if (isAdvertDialogVisible()) return;

                // Forward when the page position grew. Example: moving from page position 3 to 4
                // passes true; moving from 4 to 3 passes false.
                boolean mForward = this.prevPagePosition < this.pagePosition;
                try {
                    InterstitialModalDialog.newInstance(ad.getTitleId(), ad.getId(), mForward)
                        .show(getSupportFragmentManager(), ADS_DIALOG);
                } catch (Exception e) {
                    AppLogger.e(e);
                }
            }
        }
    }

    /**
     * Predicate for the adapter search in init; it compares the item's spread id with spreadId.
     */
    private boolean matchesSpreadIdInternal(final Item item) {
        return item.getSpread().getId() == this.spreadId;
    }

    /**
     * Reports a spread change when the item maps to a spread item that differs from the spread of
     * the previous page position, or when forced. In spread mode that also opens every page of the
     * spread. In single-page mode it reports the page when the page position changed or when
     * forced. The force flag is cleared at the end, so it affects one selection.
     */
    public void sendAnalyticsPageOrSpreadChangedEvent(int position) {
        int previousSpreadPos = adapter.getSpreadPos(this.prevPagePosition);
        int spreadPos = adapter.getSpreadPosByItemPos(position);

        Item prevSpread = adapter.getSpread(previousSpreadPos);
        Item nextSpread = adapter.getSpread(spreadPos);

        if (nextSpread != null && nextSpread.isSpread() && (nextSpread != prevSpread || forcePageChangedAnalytics)) {
            Analytics.sendReplicaSpreadChanged(this, getIssue(), nextSpread.getSpread());

            if (!adapter.getSinglePageMode()) {
                for (ReplicaPage page : nextSpread.getSpread().getPages()) {
                    Analytics.sendReplicaPageOpen(this, getIssue(), page);
                }
            }
        }

        if (pagePosition >= 0 && adapter.getSinglePageMode()) {
            Item page = adapter.getPage(pagePosition);

            if ((pagePosition != prevPagePosition || forcePageChangedAnalytics) && page != null && page.isPage()) {
                Analytics.sendReplicaPageOpen(this, getIssue(), page.getPage());
            }
        }
        forcePageChangedAnalytics = false;
    }

    /**
     * Reports reading in two ways. A page item always reports its page, and reports its spread
     * only when that spread differs from lastIssueReadSpread. A spread item reports the spread and
     * all its pages, but only when the spread differs from the last one reported.
     */
    public void sendAnalyticsIssueReadEvent(Item item) {
        Issue sourceIssue = item.getSourceIssue();
        if (item.isPage()) {
            ReplicaPage page = item.getPage();
            ReplicaSpread replicaSpread = sourceIssue.getReplicaSpreadByPage(page);

            if (replicaSpread != null && replicaSpread != lastIssueReadSpread) {
                this.lastIssueReadSpread = replicaSpread;
                Analytics.sendIssueReadReplicaSpread(this, sourceIssue, replicaSpread);
            }

            if (page != null) {
                Analytics.sendIssueReadReplicaPage(this, sourceIssue, page);
            }
        } else if (item.isSpread()) {
            ReplicaSpread replicaSpread = item.getSpread();

            if (replicaSpread != null && replicaSpread != lastIssueReadSpread) {
                this.lastIssueReadSpread = replicaSpread;
                Analytics.sendIssueReadReplicaSpread(this, sourceIssue, replicaSpread);
                for (ReplicaPage page : replicaSpread.getPages()) {
                    Analytics.sendIssueReadReplicaPage(this, sourceIssue, page);
                }
            }
        }
    }

    /**
     * An explicit articleId wins. Otherwise it picks the article whose box has the largest area on
     * the visible page or pages, with earlier boxes winning ties. It returns -1 when there is no
     * pager, no spread or no box. Example: boxes of area 0.2 for article 10 and 0.5 for article 11
     * give 11.
     */
    @Override
    public int getCurrentArticleId() {
        if (this.articleId != -1) return this.articleId;
        if (viewPager == null) return this.articleId;

        Collection<ReplicaPage> pages;
        // In spread mode the current item index is used as the spread position; in single-page
        // mode it is used as the page position.
        if (!adapter.getSinglePageMode()) {
            ReplicaSpread spread = getIssue().getReplicaSpreadByPosition(viewPager.getCurrentItem());
            if (spread == null) return -1;
            pages = spread.getPages();
        } else {
            pages = Collections.singleton(getIssue().getReplicaPageByPosition(viewPager.getCurrentItem()));
        }
        if (pages == null) return -1;

        // Find the largest article to suggest that it's visible.
        int currentId = -1;
        double area = 0.0;
        for (ReplicaPage page : pages) {
            if (page == null || page.getBoxes() == null) continue;
            for (ReplicaPageBoxTO box : page.getBoxes()) {               
                double boxArea = box.getArea();
                // The first box always sets the candidate, even with zero area, so any page with
                // boxes yields an article.
                if (currentId == -1 || boxArea > area) {
                    currentId = box.getArticleId();
                    area = boxArea;
                }
            }
        }
                
        return currentId;
    }

    /**
     * Moves to the page holding the article and keeps the id. An unknown article clears articleId,
     * so getCurrentArticleId falls back to the largest box.
     */
    @Override
    public void setCurrentArticleId(int articleId) {
        int position = getIssue().getReplicaPagePositionByArticleId(articleId);
        if (position != -1) {
            this.articleId = articleId;
            onPageSelected(position);
            setCurrentReplicaPage(position, false);
        } else {
            this.articleId = -1;
        }
    }

    /**
     * Moves the pager to the item. It then prioritizes the spread of the current pagePosition, but
     * only when the target item maps to a spread position of 0 or more.
     */
    public void setCurrentReplicaItem(int itemPos, boolean smooth) {
        if (adapter == null) return;

        if (viewPager != null) {
            viewPager.setCurrentItem(itemPos, smooth);
        }

        int desiredSpreadPos = adapter.getSpreadPosByItemPos(itemPos);
        if (desiredSpreadPos < 0) {
            return;
        }

        IssueDownloadService.prioritizeReplicaSpread(getIssue().getIdentifier(), adapter.getSpreadPos(this.pagePosition));
    }

    /**
     * Prioritizes the page's spread and moves the pager to the item that holds the page. If that
     * item is a spread fragment, it scrolls right for an even index within the spread and left for
     * an odd one; for example index 0 scrolls right and 1 scrolls left.
     */
    public void setCurrentReplicaPage(int pagePosition, boolean smooth) {
        if (adapter == null) return;
        int desiredSpreadPos = adapter.getSpreadPos(pagePosition);
        if (desiredSpreadPos >= 0) {
            IssueDownloadService.prioritizeReplicaSpread(getIssue().getIdentifier(), desiredSpreadPos);
        }

        if (viewPager != null) {
            int desiredItemPos = adapter.getItemPosByPagePos(pagePosition);
            viewPager.setCurrentItem(desiredItemPos, smooth);
        }

        int itemPos = adapter.getItemPosByPagePos(pagePosition);
        Fragment fragment = adapter.getExistingFragment(itemPos);
        if (fragment instanceof ReplicaSpreadFragment) {
            if (adapter.getPageIndexOnSpreadByPagePos(pagePosition) % 2 == 0) {
                ((ReplicaSpreadFragment) fragment).scrollToRight();
            } else {
                ((ReplicaSpreadFragment) fragment).scrollToLeft();
            }
        }
    }

    /**
     * Needs a non-null adapter. The pager moves to item 0 unless a page number is given, in which
     * case the adapter's item for that page is used. pagePosition and the download priority are
     * both derived from the spread's page position found for spreadToShowId.
     */
    public void setCurrentReplicaSpread(int spreadToShowId, int pageNumber, boolean smooth) {
        // Get the first page of the spread.
        final int pagePosToShow = adapter.getPagePosFromSpreadId(spreadToShowId);

        // Move the page to the page that was requested, it if was requested.
        if (viewPager != null) {
            int itemPos = 0;
            if (pageNumber != -1) {
                itemPos = adapter.getPosByPage(pageNumber);
            }
            viewPager.setCurrentItem(itemPos, smooth);
        }

        // Prioritize download for the spread that is going to be shown.
        pagePosition = adapter.getPagePos(pagePosToShow);
        IssueDownloadService.prioritizeReplicaSpread(getIssue().getIdentifier(), pagePosToShow);
    }

    private void openOverviewFromClick(View view) {
        // Opens the overview at the spread currently shown.
        ReplicaOverviewActivity.startActivity(this, getContextIssue(), getIssue(), getCurrentSpread());
    }

    private boolean matches(final IssueIdentifier issueIdentifier) {
        // A null identifier never matches, so events without an issue are ignored.
        if (issueIdentifier == null) { return false; }

        return issueIdentifier.equals(this.getIssue().getIdentifier());
    }

    private void updateProgress(final IssueProgressRecord progress) {
        // Only completion hides the bar; partial progress leaves it as it is.
        if (progress.getProgress() == 100) {
            this.hideProgressBarInternal();
        }
    }

    @Override
    public void onEventMainThread(IssueUpdatedEvent event) {
        // Hides the bar once this issue's text and media are both reported as downloaded.
        if (this.matches(event.mIssueIdentifier)) {
            IssueInfo info = IssueInfoCache.get(event.mIssueIdentifier);

            if (info.isTextDownloaded() && info.isMediaDownloaded()) {
                Dispatch.async.main(this::hideProgressBarInternal);
            }        
        }
    }

    /**
     * Needs the pager and adapter. The label shows one page number for a page item, "first-last"
     * for a spread with several pages (for example 4-5), the single number when first and last
     * match, and the read_more text for any other item. Afterwards the arrows are tinted by
     * position.
     */
    private void updatePageButton() {
        int currentItemPos = viewPager.getCurrentItem();
        Item currentItem = adapter.getItem(currentItemPos);

        if (currentItem != null && currentItem.isPage()) {
            ReplicaPage page = currentItem.getPage();

            String pageNum = getString(R.string.pagenum_format);
            pagenumLabel.setText(String.format(pageNum, Integer.toString(page.getPageNumber())));
        } else if (currentItem != null && currentItem.isSpread()) {
            ReplicaSpread spread = currentItem.getSpread();

            final int firstPage = spread.getFirstPageNumber();
            final int lastPage = spread.getLastPageNumber();

            String pageNum = getString(R.string.pagenum_format);
            if (firstPage == lastPage) {
                pagenumLabel.setText(String.format(pageNum, Integer.toString(firstPage)));
            } else {
                pagenumLabel.setText(
                    String.format(
                        pageNum, 
                        firstPage + "-" + lastPage));

            }
        } else {
            pagenumLabel.setText(R.string.read_more);
        }

        //update navigation arrows
        if (currentItemPos <= 0) {
            replicaLeftArrow.getDrawable().setColorFilter(0xFFE0E0E0, PorterDuff.Mode.SRC_ATOP);
        } else {
            replicaLeftArrow.getDrawable().setColorFilter(0xFF303338, PorterDuff.Mode.SRC_ATOP);
        }

        if (currentItemPos >= adapter.getCount() - 1) {
            replicaRightArrow.getDrawable().setColorFilter(0xFFE0E0E0, PorterDuff.Mode.SRC_ATOP);
        } else {
            replicaRightArrow.getDrawable().setColorFilter(0xFF303338, PorterDuff.Mode.SRC_ATOP);
        }

        //relayout where necessary
        ViewUtils.enforeReLayout(pagenumLabel);
        browseButton.requestLayout();
    }

    private void showIssueLoadingErrorInternal() {
        // Shown when the template cache reports a critical error, just before the activity
        // finishes.
        SnackBarHelper.showSnackBar(getString(R.string.toastmsg_issue_loading_error));
    }

    private void showWriteFailedInternal() {
        // Shown when DownloadArticleMediaJob reports MEDIA_WRITE_FAILED; the reader stays open.
        SnackBarHelper.showSnackBar(getString(R.string.toastmsg_failed_writing_to_file));
    }

    private void hideProgressBarInternal() {
        // The bar stays hidden; nothing in this activity makes it visible again.
        this.progressBar.setVisibility(View.GONE);
    }

    private void updateProgressFromEvent(final IssueProgressUpdateEvent event) {
        // Ignores updates for other issues. A null record hides the bar at once; any other record
        // is passed to updateProgress.
        if (!this.matches(event.mIssueIdentifier)) return;

        final IssueProgressRecord progress = event.mProgressRecord;
        if (progress == null) {
            this.hideProgressBarInternal();
            return;
        }
        this.updateProgress(progress);
    }

    private void openArticle(final IssueIdentifier currentIssueIdentifier, final Issue contextIssue, final int articleId) {
        // Opens the article reader over this activity for the given article.
        ArticleReaderActivity.startActivity(this, currentIssueIdentifier, contextIssue, articleId);
    }

    public MagicLayout getReplicaLayout() {
      return replicaLayout;
    }

    public TouchEventDispatcher getTouchEventDispatcher() {
        return touchEventDispatcher;
    }

    public ViewPager getViewPager() {
      return viewPager;
    }

    public boolean isScrolling() {
      return scrolling;
    }

    public void postAttachmentJob(ReplicaAttachmentsView.AttachmentJob attachmentJob) {
      // Hands the job to the base class's postToActivityThread.
      postToActivityThread(attachmentJob);
    }
}
