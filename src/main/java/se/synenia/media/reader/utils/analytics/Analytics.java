/*
 * Reports reader activity to Firebase Analytics as named events, covering app and tab opens,
 * issue, article and replica page views, access denials, interstitials, favorites and purchase
 * errors. It also switches collection on or off to follow the user's analytics consent. Events
 * come as pairs: a send* method queues the work on a low-priority background thread while holding
 * the class lock, and a report* method does the same work at once on the caller's thread. Both
 * routes end in a private *Event method that gathers ids and slugs from the domain objects and
 * title lookups into one of two parameter builders, then hands the result to sendEvent. Unless
 * told not to, the builders add the stored user's ids, a timestamp and global event data, and the
 * Event and Parameter enums supply the names that are sent.
 */
package se.synenia.media.reader.utils.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.domain.model.Article;
import se.synenia.domain.model.InterstitialDTO;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.ReplicaPage;
import se.synenia.domain.model.ReplicaSpread;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.User;
import se.synenia.media.reader.consentmanagement.ConsentManagementModule;
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.thread.WorkerThread;
import se.synenia.media.reader.utils.DateUtils;
import se.synenia.media.reader.utils.IssueTitleFinder;
import se.synenia.media.reader.utils.Preferences;

/**
 * Holds only static members. The class lock taken by the synchronized send* methods guards just
 * the queueing; the event building runs later on the worker without that lock.
 */
public class Analytics {

    // Low-priority worker thread that sends the analytics events one at a time, off the calling thread.
    private static final WorkerThread mSenderThread = new WorkerThread("FirebaseAnalyticsThread") {
        @Override public void init() {}
        @Override public void finit() {}
    };

    static {
        // The static initializer runs on first use of the class, so the worker is already started
        // before any send* call can queue to it. Its priority is lowered before startThread is
        // called.
        mSenderThread.lowPriority();
        mSenderThread.startThread();
    }

    /**
     * The status value of each emission is ignored and consent is re-read from the holder. Stream
     * errors are printed and completion does nothing. init itself never sets collection; the first
     * setting happens only when the stream emits.
     */
    public static void init(Application application){
        // Verify consent whenever it changes
        ConsentManagementModuleHolder.subscribeForConsentModuleStatusChanges()
                .subscribe(cmpModuleStatus -> verifyAnalyticsConsent(application), Throwable::printStackTrace, () -> {});
    }

    /**
     * Has the same effect as a stream emission. The passed status is never read, and consent is
     * queried afresh, so passing a stale status still applies the current consent.
     */
    public static void onConsentModuleStatusChanged(Application application, ConsentManagementModule.CmpModuleStatus cmpModuleStatus) {
        verifyAnalyticsConsent(application);
    }

    /**
     * Collection follows the consent flag both ways: true enables it and false disables it on the
     * Firebase instance for this application, so a withdrawn consent turns collection off at the
     * next status change.
     */
    private static void verifyAnalyticsConsent(Application application) {
        boolean hasConsentForAnalytics = ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS);

        FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(hasConsentForAnalytics);
    }

    /**
     * The lambda captures context and runs later on the worker, so the Context stays referenced
     * until the task has run. Being synchronized, the queueing cannot interleave with any other
     * send* call.
     */
    public static synchronized void sendAppOpen(Context context) {
        mSenderThread.addLast(() -> sendAppOpenEvent(context));
    }

    /**
     * Report variants do the same work on the caller's thread with no queue and no lock. They wait
     * for any cache or title lookup, and any exception reaches the caller instead of the worker.
     */
    public static void reportAppOpen(Context context) {
        sendAppOpenEvent(context);
    }

    /**
     * The slug is passed through as given; it is not slugified before sending.
     */
    public static synchronized void sendAppTabView(Context context, String slug) {
        mSenderThread.addLast(() -> sendAppTabViewEvent(slug, context));
    }

    public static void reportAppTabView(String slug, Context context) {
        sendAppTabViewEvent(slug, context);
    }

    /**
     * A null article is dropped here, before queueing. The issue is not checked, yet the event
     * code reads from it, so callers must pass a non-null issue.
     */
    public static synchronized void sendArticleOpen(Context context, Issue issue, Article article) {
        if (article == null) return;
        mSenderThread.addLast(() -> sendArticleOpenEvent(article, issue, context));
    }

    public static void reportArticleOpen(Article article, Issue issue, Context context) {
        sendArticleOpenEvent(article, issue, context);
    }

    /**
     * Queues an event that carries no parameters at all, not even user data.
     */
    public static synchronized void sendCacheCleared(Context context) {
        mSenderThread.addLast(() -> sendCacheClearedEvent(context));
    }

    public static void reportCacheCleared(Context context) {
        sendCacheClearedEvent(context);
    }

    /**
     * A null issue is accepted here; the event is then sent with only the URL and the user data.
     */
    public static synchronized void sendExternalUrlOpen(Context context, Issue issue, String url) {
        mSenderThread.addLast(() -> sendExternalUrlOpenEvent(url, issue, context));
    }

    public static void reportExternalUrlOpen(String url, Issue issue, Context context) {
        sendExternalUrlOpenEvent(url, issue, context);
    }

    /**
     * The title must be non-null, because the event code reads its id directly.
     */
    public static synchronized void sendFavoriteTitleAdd(Context context, Title title) {
        mSenderThread.addLast(() -> sendFavoriteTitleAddEvent(title, context));
    }

    public static void reportFavoriteTitleAdd(Title title, Context context) {
        sendFavoriteTitleAddEvent(title, context);
    }

    public static synchronized void sendFavoriteTitleRemove(Context context, Title title) {
        mSenderThread.addLast(() -> sendFavoriteTitleRemoveEvent(title, context));
    }

    public static void reportFavoriteTitleRemove(Title title, Context context) {
        sendFavoriteTitleRemoveEvent(title, context);
    }

    public static synchronized void sendInterstitialDisplayed(Context context, InterstitialDTO interstitial) {
        mSenderThread.addLast(() -> sendInterstitialDisplayedEvent(interstitial, context));
    }

    public static void reportInterstitialDisplayed(InterstitialDTO interstitial, Context context) {
        sendInterstitialDisplayedEvent(interstitial, context);
    }

    /**
     * This Bundle overload queues the bundle variant, which reads the "uid" and "name" keys
     * instead of an InterstitialDTO.
     */
    public static synchronized void sendInterstitialDisplayed(Context context, Bundle interstitialBundle) {
        mSenderThread.addLast(() -> sendInterstitialDisplayedFromBundleEvent(interstitialBundle, context));
    }

    public static void reportInterstitialDisplayedFromBundle(Bundle interstitialBundle, Context context) {
        sendInterstitialDisplayedFromBundleEvent(interstitialBundle, context);
    }

    public static synchronized void sendInterstitialSelected(Context context, Bundle interstitialBundle, String externalUrl) {
        mSenderThread.addLast(() -> sendInterstitialSelectedEvent(interstitialBundle, externalUrl, context));
    }

    public static void reportInterstitialSelected(Bundle interstitialBundle, String externalUrl, Context context) {
        sendInterstitialSelectedEvent(interstitialBundle, externalUrl, context);
    }

    /**
     * Only the identifier is queued; the issue itself is resolved on the worker from the cache.
     */
    public static synchronized void sendIssueOpen(Context context, IssueIdentifier identifier, String sourceComponentName, String sourceComponentType) {
        mSenderThread.addLast(() -> sendIssueOpenEvent(identifier, sourceComponentName, sourceComponentType, context));
    }

    public static void reportIssueOpen(IssueIdentifier identifier, String sourceComponentName, String sourceComponentType, Context context) {
        sendIssueOpenEvent(identifier, sourceComponentName, sourceComponentType, context);
    }

    /**
     * Neither issue nor article is checked for null, and both are read by the event code.
     */
    public static synchronized void sendIssueReadArticle(Context context, Issue issue, Article article) {
        mSenderThread.addLast(() -> sendIssueReadArticleEvent(issue, article, context));
    }

    public static void reportIssueReadArticle(Issue issue, Article article, Context context) {
        sendIssueReadArticleEvent(issue, article, context);
    }

    public static synchronized void sendIssueReadReplicaPage(Context context, Issue issue, ReplicaPage page) {
        // A null page is dropped before queueing; the issue must still be non-null.
        if (page == null) return;
        mSenderThread.addLast(() -> sendIssueReadReplicaPageEvent(issue, page, context));
    }

    public static void reportIssueReadReplicaPage(Issue issue, ReplicaPage page, Context context) {
        sendIssueReadReplicaPageEvent(issue, page, context);
    }

    public static synchronized void sendIssueReadReplicaSpread(Context context, Issue issue, ReplicaSpread spread) {
        if (spread == null) return;
        mSenderThread.addLast(() -> sendIssueReadReplicaSpreadEvent(issue, spread, context));
    }

    public static void reportIssueReadReplicaSpread(Issue issue, ReplicaSpread spread, Context context) {
        sendIssueReadReplicaSpreadEvent(issue, spread, context);
    }

    /**
     * The article id is read directly, so the article must be non-null even though getSlug would
     * tolerate null.
     */
    public static synchronized void sendIssueReplicaOpen(Context context, Issue issue, Article article) {
        mSenderThread.addLast(() -> sendIssueReplicaOpenEvent(article, issue, context));
    }

    public static void reportIssueReplicaOpen(Article article, Issue issue, Context context) {
        sendIssueReplicaOpenEvent(article, issue, context);
    }

    /**
     * The four no-access sends each queue a parameterless event that differs only in its name.
     */
    public static synchronized void sendNoAccessLoginRequired(Context context) {
        mSenderThread.addLast(() -> sendNoAccessLoginRequiredEvent(context));
    }

    public static void reportNoAccessLoginRequired(Context context) {
        sendNoAccessLoginRequiredEvent(context);
    }

    public static synchronized void sendNoAccessNoSubscription(Context context) {
        mSenderThread.addLast(() -> sendNoAccessNoSubscriptionEvent(context));
    }

    public static void reportNoAccessNoSubscription(Context context) {
        sendNoAccessNoSubscriptionEvent(context);
    }

    public static synchronized void sendNoAccessTokenInvalid(Context context) {
        mSenderThread.addLast(() -> sendNoAccessTokenInvalidEvent(context));
    }

    public static void reportNoAccessTokenInvalid(Context context) {
        sendNoAccessTokenInvalidEvent(context);
    }

    public static synchronized void sendNoAccessTrialExpired(Context context) {
        mSenderThread.addLast(() -> sendNoAccessTrialExpiredEvent(context));
    }

    public static void reportNoAccessTrialExpired(Context context) {
        sendNoAccessTrialExpiredEvent(context);
    }

    /**
     * Drops a null article, the same check as sendArticleOpen, but queues the old event name with
     * the old builder.
     */
    public static synchronized void sendOldArticleOpen(Context context, Issue issue, Article article) {
        if (article == null) return;
        mSenderThread.addLast(() -> sendOldArticleOpenEvent(article, issue, context));
    }

    public static void reportOldArticleOpen(Article article, Issue issue, Context context) {
        sendOldArticleOpenEvent(article, issue, context);
    }

    /**
     * Besides its own callers, this is reached from sendReplicaPageOpen.
     */
    public static synchronized void sendOldReplicaPageOpen(Context context, Issue issue, ReplicaPage page) {
        if (page == null) return;
        mSenderThread.addLast(() -> sendOldReplicaPageOpenEvent(issue, page, context));
    }

    public static void reportOldReplicaPageOpen(Issue issue, ReplicaPage page, Context context) {
        sendOldReplicaPageOpenEvent(issue, page, context);
    }

    /**
     * The int error code is captured by value when the lambda is queued.
     */
    public static synchronized void sendPurchaseValidationError(Context context, int errorCode) {
        mSenderThread.addLast(() -> sendPurchaseValidationErrorEvent(errorCode, context));
    }

    public static void reportPurchaseValidationError(int errorCode, Context context) {
        sendPurchaseValidationErrorEvent(errorCode, context);
    }

    /**
     * Queues two events for one page open: REPLICA_PAGE_OPEN first, then
     * OLD_ISSUE_REPLICA_PAGE_CHANGED through sendOldReplicaPageOpen. The nested call re-enters the
     * same class lock, which Java permits, so both land in the queue back to back with no other
     * send* between them. The report variant sends only the first event.
     */
    public static synchronized void sendReplicaPageOpen(Context context, Issue issue, ReplicaPage page) {
        if (page == null) return;
        mSenderThread.addLast(() -> sendReplicaPageOpenEvent(issue, page, context));
        sendOldReplicaPageOpen(context, issue, page);
    }

    public static void reportReplicaPageOpen(Issue issue, ReplicaPage page, Context context) {
        sendReplicaPageOpenEvent(issue, page, context);
    }

    /**
     * A null spread is dropped here, since the event code reads its part slug and id.
     */
    public static synchronized void sendReplicaSpreadChanged(Context context, Issue issue, ReplicaSpread spread) {
        if (spread == null) return;
        mSenderThread.addLast(() -> sendReplicaSpreadChangedEvent(issue, spread, context));
    }

    public static void reportReplicaSpreadChanged(Issue issue, ReplicaSpread spread, Context context) {
        sendReplicaSpreadChangedEvent(issue, spread, context);
    }

    /**
     * The title is looked up in TitleCache on the caller's thread, before queueing. An id with no
     * cached title sends nothing, and the queued task uses the Title found at call time.
     */
    public static synchronized void sendTitleOpen(Context context, int titleId) {
        Title title = TitleCache.getTitle(titleId);
        if (title != null) mSenderThread.addLast(() -> sendTitleOpenEvent(title, context));
    }

    public static void reportTitleOpen(Title title, Context context) {
        sendTitleOpenEvent(title, context);
    }

    /**
     * Unlike the cache-cleared and no-access events, this one is built with a builder, so it
     * carries user and global data.
     */
    public static synchronized void sendTitlesOverviewOpen(Context context) {
        mSenderThread.addLast(() -> sendTitlesOverviewOpenEvent(context));
    }

    public static void reportTitlesOverviewOpen(Context context) {
        sendTitlesOverviewOpenEvent(context);
    }

    /**
     * Logs "app_open" directly, bypassing both the Event enum and sendEvent. With a null bundle,
     * no user ids, timestamp or global data are attached.
     */
    private static void sendAppOpenEvent(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent("app_open", null);
    }

    private static void sendAppTabViewEvent(String slug, Context context) {
        // Uses the old builder, so the account id goes under "account_id" and the timestamp is
        // local time without a zone.
        OldParameterBuilder params = new OldParameterBuilder();
        params.put(Parameter.ACTIVATED_TAB_SLUG, slug);
        sendEvent(context, Event.APP_TAB_VIEW, params);
    }

    private static void sendArticleOpenEvent(Article article, Issue issue, Context context) {
        // Uses the new-style builder, so the user id key is "user_id" and the issue id and slug go
        // under the publication_* keys instead of the old issue_* keys.
        ParameterBuilder params = new ParameterBuilder();
        params.put(Parameter.ARTICLE_ID, article.getId());
        params.put(Parameter.ARTICLE_NAME, article.getName());
        params.put(Parameter.ARTICLE_SLUG, getSlug(article));
        params.put(Parameter.ARTICLE_EXTERNAL_ID, article.getExternalId());

        params.put(Parameter.PUBLICATION_ID, issue.getId());
        params.put(Parameter.PUBLICATION_SLUG, getSlug(issue));

        params.put(Parameter.SECTION_SLUG, article.getSectionSlug());
        params.put(Parameter.TITLE_ID, issue.getTitleId());

        // The title comes from IssueTitleFinder. If that yields null, getSlug sends an empty
        // string as the title slug.
        Title title = IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue);
        params.put(Parameter.TITLE_SLUG, getSlug(title));

        sendEvent(context, Event.ARTICLE_OPEN, params);
    }

    private static void sendCacheClearedEvent(Context context) {
        // With no builder, the bundle is null and the event carries no user or global data.
        sendEvent(context, Event.CACHE_CLEARED, null);
    }

    private static void sendExternalUrlOpenEvent(String url, Issue issue, Context context) {
        OldParameterBuilder params = new OldParameterBuilder();
        params.put(Parameter.EXTERNAL_URL, url);

        // Without an issue, the title and issue keys are left out entirely rather than sent empty.
        if (issue != null) {
            params.put(Parameter.TITLE_ID, issue.getTitleId());
            params.put(Parameter.OLD_ISSUE_ID, issue.getId());

            Title title = IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue);
            params.put(Parameter.TITLE_SLUG, getSlug(title));
            params.put(Parameter.OLD_ISSUE_SLUG, getSlug(issue));
        }

        sendEvent(context, Event.EXTERNAL_URL_CLICKED, params);
    }

    private static void sendFavoriteTitleAddEvent(Title title, Context context) {
        ParameterBuilder params = new ParameterBuilder();
        params.put(Parameter.TITLE_ID, title.getId());
        params.put(Parameter.TITLE_SLUG, getSlug(title));
        sendEvent(context, Event.FAVORITE_TITLE_ADD, params);
    }

    private static void sendFavoriteTitleRemoveEvent(Title title, Context context) {
        ParameterBuilder params = new ParameterBuilder();
        params.put(Parameter.TITLE_ID, title.getId());
        params.put(Parameter.TITLE_SLUG, getSlug(title));
        sendEvent(context, Event.FAVORITE_TITLE_REMOVE, params);
    }

    private static void sendInterstitialDisplayedEvent(InterstitialDTO interstitial, Context context) {
        // Passing false skips user ids, timestamp and global data, so the bundle holds only the
        // two interstitial fields.
        OldParameterBuilder params = new OldParameterBuilder(false);
        params.put(Parameter.INTERSTITIAL_ID, interstitial.getId());
        params.put(Parameter.INTERSTITIAL_NAME, interstitial.getName());
        sendEvent(context, Event.INTERSTITIAL_DISPLAYED, params);
    }

    /**
     * The bundle must be non-null, because containsKey is called on it directly. A missing key
     * just leaves that parameter out.
     */
    private static void sendInterstitialDisplayedFromBundleEvent(Bundle interstitial, Context context) {
        OldParameterBuilder params = new OldParameterBuilder(false);
        if (interstitial.containsKey("uid")) params.put(Parameter.INTERSTITIAL_ID, interstitial.getString("uid"));
        if (interstitial.containsKey("name")) params.put(Parameter.INTERSTITIAL_NAME, interstitial.getString("name"));
        sendEvent(context, Event.INTERSTITIAL_DISPLAYED, params);
    }

    private static void sendInterstitialSelectedEvent(Bundle interstitial, String externalUrl, Context context) {
        OldParameterBuilder params = new OldParameterBuilder(false);
        // Unlike the displayed variant, a null bundle is tolerated here. In that case only the
        // external URL is added, stored as null if null was passed.
        if (interstitial != null && interstitial.containsKey("uid")) params.put(Parameter.INTERSTITIAL_ID, interstitial.getString("uid"));
        if (interstitial != null && interstitial.containsKey("name")) params.put(Parameter.INTERSTITIAL_NAME, interstitial.getString("name"));
        params.put(Parameter.EXTERNAL_URL, externalUrl);
        sendEvent(context, Event.INTERSTITIAL_SELECTED, params);
    }

    private static void sendIssueOpenEvent(IssueIdentifier identifier, String sourceComponentName, String sourceComponentType, Context context) {
        // Issue data comes from IssueInfoCache, not from a loaded Issue. A cache miss returns
        // silently without sending any event.
        IssueInfo issue = IssueInfoCache.get(identifier);

        if (issue == null)
            return;

        OldParameterBuilder params = new OldParameterBuilder();

        params.put(Parameter.OLD_ISSUE_ID, issue.getId());
        params.put(Parameter.TITLE_ID, issue.getTitleId());
        params.put(Parameter.PUBLICATION_DATE, DateUtils.toMediumDateStamp(issue.getPublicationDate()));

        // The title is looked up directly in TitleCache by title id rather than through
        // IssueTitleFinder. A miss sends an empty title slug.
        Title title = TitleCache.getTitle(issue.getTitleId());
        params.put(Parameter.TITLE_SLUG, getSlug(title));
        params.put(Parameter.OLD_ISSUE_SLUG, getSlug(issue));

        // The source fields are added only when non-null, so an absent value omits the key instead
        // of storing null.
        if (sourceComponentName != null)
            params.put(Parameter.SOURCE_COMPONENT_NAME, sourceComponentName);

        if (sourceComponentType != null)
            params.put(Parameter.SOURCE_COMPONENT_TYPE, sourceComponentType);

        sendEvent(context, Event.ISSUE_OPEN, params);
    }

    private static void sendIssueReadArticleEvent(Issue issue, Article article, Context context) {
        OldParameterBuilder params = new OldParameterBuilder();

        params.put(Parameter.TITLE_ID, issue.getTitleId());
        Title title = IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue);
        params.put(Parameter.TITLE_SLUG, getSlug(title));

        params.put(Parameter.OLD_ISSUE_ID, issue.getId());
        params.put(Parameter.OLD_ISSUE_SLUG, getSlug(issue));

        // The section slug is read from the article, so a null article fails here on the worker
        // thread.
        params.put(Parameter.SECTION_SLUG, article.getSectionSlug());

        params.put(Parameter.ARTICLE_EXTERNAL_ID, article.getExternalId());
        params.put(Parameter.ARTICLE_ID, article.getId());
        params.put(Parameter.ARTICLE_SLUG, getSlug(article));
        params.put(Parameter.ARTICLE_NAME, article.getName());

        sendEvent(context, Event.ISSUE_READ_ARTICLE, params);
    }

    private static void sendIssueReadReplicaPageEvent(Issue issue, ReplicaPage page, Context context) {
        // The spread is found through the issue and dereferenced below, so the page must belong to
        // a spread of this issue.
        ReplicaSpread spread = issue.getReplicaSpreadByPage(page);

        OldParameterBuilder params = new OldParameterBuilder();

        params.put(Parameter.TITLE_ID, issue.getTitleId());
        Title title = IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue);
        params.put(Parameter.TITLE_SLUG, getSlug(title));

        params.put(Parameter.OLD_ISSUE_ID, issue.getId());
        params.put(Parameter.OLD_ISSUE_SLUG, getSlug(issue));

        // The part slug is taken from the spread containing the page, not from the page itself.
        params.put(Parameter.PART_SLUG, spread.getPartSlug());

        params.put(Parameter.SPREAD_ID, spread.getId());
        params.put(Parameter.PAGE_NUMBER, page.getPageNumber());

        sendEvent(context, Event.ISSUE_READ_REPLICA_PAGE, params);
    }

    private static void sendIssueReadReplicaSpreadEvent(Issue issue, ReplicaSpread spread, Context context) {
        OldParameterBuilder params = new OldParameterBuilder();

        params.put(Parameter.TITLE_ID, issue.getTitleId());
        Title title = IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue);
        params.put(Parameter.TITLE_SLUG, getSlug(title));

        params.put(Parameter.OLD_ISSUE_ID, issue.getId());
        params.put(Parameter.OLD_ISSUE_SLUG, getSlug(issue));

        params.put(Parameter.PART_SLUG, spread.getPartSlug());
        params.put(Parameter.SPREAD_ID, spread.getId());
        // The spread_slug key carries the spread's first page number. The spread_page_numbers key
        // carries the page range text after slugify, which turns whitespace runs into single
        // hyphens and lowercases it.
        params.put(Parameter.SPREAD_SLUG, spread.getFirstPageNumber());
        params.put(Parameter.SPREAD_PAGE_NUMBERS, slugify(spread.getPageRangeString()));

        sendEvent(context, Event.ISSUE_READ_REPLICA_SPREAD, params);
    }

    private static void sendIssueReplicaOpenEvent(Article article, Issue issue, Context context) {
        OldParameterBuilder params = new OldParameterBuilder();
        params.put(Parameter.ARTICLE_ID, article.getId());
        params.put(Parameter.TITLE_ID, issue.getTitleId());
        params.put(Parameter.OLD_ISSUE_ID, issue.getId());
        // getSlug returns null for a null article, but the id read above has already required a
        // non-null article.
        params.put(Parameter.ARTICLE_SLUG, getSlug(article));
        params.put(Parameter.OLD_ISSUE_SLUG, getSlug(issue));

        Title title = IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue);
        params.put(Parameter.TITLE_SLUG, getSlug(title));

        sendEvent(context, Event.ISSUE_REPLICA_OPEN, params);
    }

    private static void sendNoAccessLoginRequiredEvent(Context context) {
        sendEvent(context, Event.NO_ACCESS_LOGIN_REQUIRED, null);
    }

    private static void sendNoAccessNoSubscriptionEvent(Context context) {
        sendEvent(context, Event.NO_ACCESS_NO_SUBSCRIPTION, null);
    }

    private static void sendNoAccessTokenInvalidEvent(Context context) {
        sendEvent(context, Event.NO_ACCESS_TOKEN_INVALID, null);
    }

    private static void sendNoAccessTrialExpiredEvent(Context context) {
        sendEvent(context, Event.NO_ACCESS_TRIAL_EXPIRED, null);
    }

    /**
     * Sends the old-style article event under the name "issue_article_open" with issue_* keys,
     * from the same inputs as sendArticleOpenEvent.
     */
    private static void sendOldArticleOpenEvent(Article article, Issue issue, Context context) {
        OldParameterBuilder params = new OldParameterBuilder();
        params.put(Parameter.ARTICLE_ID, article.getId());
        params.put(Parameter.TITLE_ID, issue.getTitleId());
        params.put(Parameter.OLD_ISSUE_ID, issue.getId());

        Title title = IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue);
        params.put(Parameter.TITLE_SLUG, getSlug(title));
        params.put(Parameter.OLD_ISSUE_SLUG, getSlug(issue));
        params.put(Parameter.ARTICLE_SLUG, getSlug(article));
        params.put(Parameter.ARTICLE_EXTERNAL_ID, article.getExternalId());

        sendEvent(context, Event.OLD_ISSUE_ARTICLE_OPEN, params);
    }

    private static void sendOldReplicaPageOpenEvent(Issue issue, ReplicaPage page, Context context) {
        ReplicaSpread spread = issue.getReplicaSpreadByPage(page);

        OldParameterBuilder params = new OldParameterBuilder();

        params.put(Parameter.TITLE_ID, issue.getTitleId());
        Title title = IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue);
        params.put(Parameter.TITLE_SLUG, getSlug(title));

        params.put(Parameter.OLD_ISSUE_ID, issue.getId());
        params.put(Parameter.OLD_ISSUE_SLUG, getSlug(issue));

        params.put(Parameter.PART_SLUG, spread.getPartSlug());

        params.put(Parameter.SPREAD_ID, spread.getId());
        params.put(Parameter.PAGE_NUMBER, page.getPageNumber());

        // Differs from the issue-read page event only in this added publication date and in the
        // event name.
        params.put(Parameter.PUBLICATION_DATE, DateUtils.toMediumDateStamp(issue.getPublicationDate()));

        sendEvent(context, Event.OLD_ISSUE_REPLICA_PAGE_CHANGED, params);
    }

    private static void sendPurchaseValidationErrorEvent(int errorCode, Context context) {
        OldParameterBuilder params = new OldParameterBuilder(false);
        // Stored through the int overload, so the code arrives as a number, not text.
        params.put(Parameter.ERROR_CODE, errorCode);
        sendEvent(context, Event.PURCHASE_VALIDATION_ERROR, params);
    }

    /**
     * Does the same lookups as the old page event but uses the new builder and the publication_*
     * keys.
     */
    private static void sendReplicaPageOpenEvent(Issue issue, ReplicaPage page, Context context) {
        ReplicaSpread spread = issue.getReplicaSpreadByPage(page);

        ParameterBuilder params = new ParameterBuilder();
        params.put(Parameter.PAGE_NUMBER, page.getPageNumber());
        params.put(Parameter.PART_SLUG, spread.getPartSlug());
        params.put(Parameter.PUBLICATION_DATE, DateUtils.toMediumDateStamp(issue.getPublicationDate()));
        params.put(Parameter.PUBLICATION_ID, issue.getId());
        params.put(Parameter.PUBLICATION_SLUG, getSlug(issue));
        params.put(Parameter.SPREAD_ID, spread.getId());
        params.put(Parameter.TITLE_ID, issue.getTitleId());

        Title title = IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue);
        params.put(Parameter.TITLE_SLUG, getSlug(title));

        sendEvent(context, Event.REPLICA_PAGE_OPEN, params);
    }

    private static void sendReplicaSpreadChangedEvent(Issue issue, ReplicaSpread spread, Context context) {
        OldParameterBuilder params = new OldParameterBuilder();

        params.put(Parameter.TITLE_ID, issue.getTitleId());
        Title title = IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue);
        params.put(Parameter.TITLE_SLUG, getSlug(title));

        params.put(Parameter.OLD_ISSUE_ID, issue.getId());
        params.put(Parameter.OLD_ISSUE_SLUG, getSlug(issue));

        params.put(Parameter.PART_SLUG, spread.getPartSlug());
        params.put(Parameter.SPREAD_ID, spread.getId());
        // Builds the same parameter set as the issue-read spread event; only the event name
        // differs.
        params.put(Parameter.SPREAD_SLUG, spread.getFirstPageNumber());
        params.put(Parameter.SPREAD_PAGE_NUMBERS, slugify(spread.getPageRangeString()));

        sendEvent(context, Event.ISSUE_REPLICA_SPREAD_CHANGED, params);
    }

    /**
     * The slug is read straight from the title, without the getSlug null guard. The send path has
     * already dropped missing titles; the report path needs a non-null title.
     */
    private static void sendTitleOpenEvent(Title title, Context context) {
        ParameterBuilder params = new ParameterBuilder();
        params.put(Parameter.TITLE_ID, title.getId());
        params.put(Parameter.TITLE_SLUG, title.getSlug());
        sendEvent(context, Event.TITLE_OPEN, params);
    }

    private static void sendTitlesOverviewOpenEvent(Context context) {
        // This empty new-style builder still carries the user ids, timestamp and global data.
        ParameterBuilder params = new ParameterBuilder();
        sendEvent(context, Event.TITLES_OVERVIEW_OPEN, params);
    }

    private static void sendEvent(Context context, Event event, AnalyticsParameters analyticsParameters) {
        // The instance is fetched per call from the given context. The key is the enum's wire
        // name, and a null analyticsParameters becomes a null bundle, as the parameterless events
        // use.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        String eventKey = event.toString();
        Bundle params = analyticsParameters == null ? null : analyticsParameters.toBundle();
        analytics.logEvent(eventKey, params);
    }

    // Lowercases the string, turns whitespace into hyphens
    // and replaces special characters with allowed alternatives
    public static String slugify(String text) {
        // A null input returns the literal four-letter text "null", not an empty string, so the
        // parameter still gets a value.
        if (text == null) return "null";

        // Traced example: "Sport och Hälsa" is lowercased to "sport och hälsa", the whitespace
        // becomes "sport-och-hälsa", and the letter mapping gives "sport-och-halsa". Lowercasing
        // uses the default locale.
        text = text.toLowerCase();
        text = text.replaceAll("\\s+", "-");
        // Only å, ä and ö are mapped. Lowercasing happens first, so uppercase Å, Ä and Ö are
        // covered too; every other character, punctuation included, passes through unchanged.
        text = text.replace('å', 'a');
        text = text.replace('ä', 'a');
        text = text.replace('ö', 'o');
        return text;
    }

    /**
     * Null titles, issues and issue infos become an empty slug, but a null article gives null (see
     * below), so article_slug can be stored as a null value.
     */
    private static String getSlug(Title title) {
        if (title == null) return "";
        return title.getSlug();
    }

    private static String getSlug(Article article) {
        if (article == null) return null;
        return article.getSlug();
    }

    private static String getSlug(Issue issue) {
        if (issue == null) return "";
        return issue.getSlug();
    }

    private static String getSlug(IssueInfo issue) {
        if (issue == null) return "";
        return issue.getSlug();
    }

    /**
     * Lets sendEvent accept either builder and get a Bundle from it.
     */
    public interface AnalyticsParameters {
        Bundle toBundle();
    }

    public static class ParameterBuilder implements AnalyticsParameters {
        /**
         * Each builder owns one fresh Bundle, and toBundle returns that same object, so a put made
         * after toBundle still changes what was handed out.
         */
        private final Bundle parameters = new Bundle();

        public ParameterBuilder() {
            this(true);
        }

        /**
         * With true, the user's ids are added only for a valid user and only when non-empty. The
         * timestamp is also added only for a valid user, while global event data is added for any
         * user.
         */
        public ParameterBuilder(boolean includeUserInformation) {
            if (includeUserInformation) {
                User user = Preferences.getUser();
                if (user.isValid()) {
                    if (!user.getAccountId().isEmpty()) {
                        put(Parameter.USER_ID, user.getAccountId());
                    }
                    if (!user.getCustomerNumber().isEmpty()) {
                        put(Parameter.CUSTOMER_NUMBER, user.getCustomerNumber());
                    }
                    // The pattern gives a date, a "T", the time, then a zone offset; XXX prints
                    // "Z" at UTC and a form like "+01:00" otherwise. Locale.ROOT keeps the digits
                    // and layout fixed whatever the device language is.
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT);
                    String currentTime = dateFormatter.format(new Date());
                    put(Parameter.CURRENT_TIME, currentTime);
                }

                // Global entries are put last, so a global key named "user_id", "customer_number"
                // or "current_time" replaces the value set above.
                for (Map.Entry<String, String> globalEventParameter : Preferences.getGlobalEventData().entrySet()) {
                    putCustomParameter(globalEventParameter.getKey(), globalEventParameter.getValue());
                }
            }
        }

        /**
         * Bundle keys come from Parameter.toString, so the enum strings are the names sent.
         * putCustomParameter takes raw keys, as the global data uses.
         */
        public void put(Parameter key, String value) { parameters.putString(key.toString(), value); }
        public void put(Parameter key, int value) { parameters.putInt(key.toString(), value); }
        public void putCustomParameter(String key, String value) { parameters.putString(key, value); }

        @Override
        public Bundle toBundle() {
            return parameters;
        }
    }

    /**
     * The old-style builder differs from ParameterBuilder in three ways: the account id key, the
     * timestamp format, and the order in which the timestamp and global data are written.
     */
    public static class OldParameterBuilder implements AnalyticsParameters {
        private final Bundle parameters = new Bundle();

        public OldParameterBuilder() {
            this(true);
        }

        /**
         * Here the timestamp is added for any user, valid or not, whenever includeUserInformation
         * is true.
         */
        public OldParameterBuilder(boolean includeUserInformation) {
            if (includeUserInformation) {
                User user = Preferences.getUser();
                if (user.isValid()) {
                    if (!user.getAccountId().isEmpty()) {
                        put(Parameter.OLD_ACCOUNT_ID, user.getAccountId());
                    }
                    if (!user.getCustomerNumber().isEmpty()) {
                        put(Parameter.CUSTOMER_NUMBER, user.getCustomerNumber());
                    }
                }
                for (Map.Entry<String, String> globalEventParameter : Preferences.getGlobalEventData().entrySet()) {
                    putCustomParameter(globalEventParameter.getKey(), globalEventParameter.getValue());
                }

                // Gives local time with a space separator and no zone, in Locale.US. It is put
                // after the global data, so a global "current_time" entry is overwritten, the
                // reverse of ParameterBuilder.
                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                String currentTime = dateFormatter.format(new Date());
                put(Parameter.CURRENT_TIME, currentTime);
            }
        }

        public void put(Parameter key, String value) { parameters.putString(key.toString(), value); }
        public void put(Parameter key, int value) { parameters.putInt(key.toString(), value); }
        public void putCustomParameter(String key, String value) { parameters.putString(key, value); }

        @Override
        public Bundle toBundle() {
            return parameters;
        }
    }

    /**
     * toString returns the name sent to Firebase, so renaming a constant keeps the reported name,
     * while changing its string changes the event. Some strings differ from their constants:
     * OLD_ISSUE_ARTICLE_OPEN sends "issue_article_open" and ISSUE_READ_REPLICA_SPREAD sends
     * "issue_read_replica".
     */
    public enum Event {
        NO_ACCESS_TOKEN_INVALID("no_access_token_invalid"),
        NO_ACCESS_LOGIN_REQUIRED("no_access_login_required"),
        NO_ACCESS_NO_SUBSCRIPTION("no_access_no_subscription"),
        NO_ACCESS_TRIAL_EXPIRED("no_access_trial_expired"),

        CACHE_CLEARED("cache_cleared"),
        ISSUE_OPEN("issue_open"),
        ISSUE_REPLICA_OPEN("issue_replica_open"),
        OLD_ISSUE_ARTICLE_OPEN("issue_article_open"),
        ARTICLE_OPEN("article_open"),
        ISSUE_READ_REPLICA_SPREAD("issue_read_replica"),
        ISSUE_READ_REPLICA_PAGE("issue_read_replica_page"),
        ISSUE_REPLICA_SPREAD_CHANGED("issue_replica_spread_changed"),
        OLD_ISSUE_REPLICA_PAGE_CHANGED("issue_replica_page_changed"),
        REPLICA_PAGE_OPEN("replica_page_open"),
        ISSUE_READ_ARTICLE("issue_read_article"),
        INTERSTITIAL_DISPLAYED("interstitial_displayed"),
        INTERSTITIAL_SELECTED("interstitial_selected"),
        EXTERNAL_URL_CLICKED("external_url_clicked"),
        PURCHASE_VALIDATION_ERROR("purchase_validation_error"),

        TITLES_OVERVIEW_OPEN("titles_overview_open"),
        TITLE_OPEN("title_open"),
        APP_TAB_VIEW("app_tab_view"),

        FAVORITE_TITLE_ADD("favorite_title_add"),
        FAVORITE_TITLE_REMOVE("favorite_title_remove");


        private String value;

        Event(String value) {
            this.value = value;
        }

        public String toString() {
            return value;
        }
    }

    /**
     * These strings become the Bundle keys. OLD_ISSUE_ID sends "issue_id", OLD_ACCOUNT_ID sends
     * "account_id", and SOURCE_COMPONENT_NAME sends "source_component_slug".
     */
    public enum Parameter {
        CURRENT_TIME("current_time"),
        TITLE_ID("title_id"),
        TITLE_SLUG("title_slug"),
        OLD_ISSUE_ID("issue_id"),
        PUBLICATION_ID("publication_id"),
        PUBLICATION_SLUG("publication_slug"),
        OLD_ISSUE_SLUG("issue_slug"),
        ARTICLE_ID("article_id"),
        ARTICLE_SLUG("article_slug"),
        ARTICLE_NAME("article_name"),
        SECTION_SLUG("section_slug"),
        PUBLICATION_DATE("publication_date"),
        INTERSTITIAL_ID("interstitial_id"),
        INTERSTITIAL_NAME("interstitial_name"),
        EXTERNAL_URL("external_url"),
        ARTICLE_EXTERNAL_ID("article_external_id"),
        ERROR_CODE("error_code"),
        PART_SLUG("part_slug"),
        PAGE_NUMBER("page_number"),
        SPREAD_ID("spread_id"),
        SPREAD_SLUG("spread_slug"),
        SPREAD_PAGE_NUMBERS("spread_page_numbers"),
        SOURCE_COMPONENT_NAME("source_component_slug"),
        SOURCE_COMPONENT_TYPE("source_component_type"),

        ACTIVATED_TAB_SLUG("activated_tab_slug"),

        USER("user"),

        OLD_ACCOUNT_ID("account_id"),
        USER_ID("user_id"),
        CUSTOMER_NUMBER("customer_number");

        private String value;

        Parameter(String value) {
            this.value = value;
        }

        /**
         * Both builders call this for every put, so the returned string is the exact key stored in
         * the bundle.
         */
        public String toString() {
            return value;
        }
    }
}
