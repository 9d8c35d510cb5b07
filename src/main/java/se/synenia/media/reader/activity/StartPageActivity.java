/*
 * The app config stream of the view model drives this activity. The first successful config builds
 * the bottom tabs and a view pager whose pages match them one to one; the launch intent is then
 * handled, and a rating request may follow. Later results reload the start page through
 * FetchStartPageJob and keep its data and checksums in persistentData. Deep links, login redirects
 * and bus events open tabs, issues, dialogs or other activities, and billing and authority calls
 * from dialogs go to the billing manager and the current authority.
 */
package se.synenia.media.reader.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import autodispose2.AutoDispose;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.domain.deeplinks.DeepLinkParser;
import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.AppConfigResult;
import se.synenia.domain.model.CustomTab;
import se.synenia.domain.model.Destination;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.StartPageData;
import se.synenia.media.reader.ApplicationVariantConfiguration;
import se.synenia.media.reader.R;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder;
import se.synenia.media.reader.databinding.ActivityStartPageBinding;
import se.synenia.media.reader.dialog.AuthorizationHostActivity;
import se.synenia.media.reader.dialog.LoginModalDialog;
import se.synenia.media.reader.dialog.SubscriptionModalDialog;
import se.synenia.media.reader.event.AccessDeniedEvent;
import se.synenia.media.reader.event.OpenIssueEvent;
import se.synenia.media.reader.event.SubscriptionRequiredEvent;
import se.synenia.media.reader.event.TrialPeriodExpiredEvent;
import se.synenia.media.reader.fragment.WebFragment;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.job.DeleteOldIssuesJob;
import se.synenia.media.reader.job.FetchCustomContentJob;
import se.synenia.media.reader.job.FetchStartPageJob;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.net.authorization.AuthorityBase;
import se.synenia.media.reader.net.authorization.AuthorityFactory;
import se.synenia.media.reader.ratingsmanger.RatingsManager;
import se.synenia.media.reader.ratingsmanger.RatingsManagerImpl;
import se.synenia.media.reader.ratingsmanger.RatingsStorageImpl;
import se.synenia.media.reader.replica.ReplicaNavigationHelper;
import se.synenia.media.reader.screens.archive.ArchiveFragment;
import se.synenia.media.reader.screens.instructions.InstructionsFragment;
import se.synenia.media.reader.screens.mycontent.MyContentFragment;
import se.synenia.media.reader.screens.settings.SettingsFragment;
import se.synenia.media.reader.screens.startpage.StartPageFragment;
import se.synenia.media.reader.screens.startpage.StartPageViewModel;
import se.synenia.media.reader.screens.startpage.effects.ShowFavoritesEffect;
import se.synenia.media.reader.screens.titlepage.TitlePageActivity;
import se.synenia.media.reader.screens.titlesoverview.TitlesOverviewFragment;
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerDialog;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.media.reader.utils.CustomTabUtil;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.PrenlyDialogBuilder;
import se.synenia.media.reader.utils.SnackBarHelper;
import se.synenia.media.reader.utils.analytics.Analytics;
import se.synenia.media.reader.utils.billing.BillingManager;
import se.synenia.media.reader.utils.billing.BillingUpdatesListener;
import se.synenia.media.reader.utils.billing.PurchaseQueryListener;
import se.synenia.media.reader.widget.startpage.HideSwipeToRefreshEvent;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import unnamed.AppLogger;

/**
 * The launcher and home activity: loads the app config, hosts the tabs of the bottom navigation
 * (start page, titles, my content, archive, custom web tabs, settings) and the first-run
 * instructions, follows deep links and opens issues.
 */
public class StartPageActivity extends BaseFragmentActivity implements AuthorizationHostActivity, BillingUpdatesListener {

    private static final String TAG = StartPageActivity.class.getSimpleName();
    /**
     * A boolean extra; when true, the cached app config is marked stale before the first fetch.
     */
    public static final String EXTRA_CRASH = "crash";
    /**
     * A string extra naming a tab; handleIntent maps it through StartPageTabs.Companion.from and
     * opens that tab.
     */
    public static final String ARG_OPEN_TAB = "arg_open_tab";
    /**
     * The key under which the title id is sent to TitlePageActivity.
     */
    private static final String ARG_TITLE_PAGE = "ARG_TITLE_PAGE";
    /**
     * The bundle key that carries launchIntentHandled across a recreation.
     */
    private static final String STATE_LAUNCH_INTENT_HANDLED = "launch_intent_handled";
    /**
     * BottomNavigationView holds at most five items; custom tabs beyond that are left out.
     */
    private static final int MAX_TABS = 5;

    /**
     * This field is static, so every instance shares it. A newer runnable replaces an older one,
     * and it runs once, in whichever instance resumes next.
     */
    private static Runnable runWhenResumed = null;

    private ActivityStartPageBinding binding;
    /**
     * Holds the app config, the start page data, its checksum and the combined checksum that the
     * getters below hand out.
     */
    private final PersistentData persistentData = PersistentData.newInstance();
    private StartPageViewModel viewModel;
    private BillingManager billingManager;
    /**
     * Set once a start page has been stored; while it is false, even a cached config result loads
     * the start page.
     */
    private boolean startPageUpdated = false;
    /**
     * Set by the authorization dialogs while one of them is showing.
     */
    private boolean dialogIsOpen = false;
    /**
     * Whether the launch intent was handled already, by this instance or before a recreation.
     */
    private boolean launchIntentHandled = false;
    /**
     * tabs and tabCustomPages are parallel lists of equal length. Position i in both describes
     * page i of the pager and menu item i, and tabCustomPages holds null for every tab that is not
     * a custom one.
     */
    private final List<StartPageTabs> tabs = new ArrayList<>();
    private final List<CustomTab> tabCustomPages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before any listener or subscription uses it.
        binding = ActivityStartPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        billingManager = new BillingManager(this, this);
        viewModel = new ViewModelProvider(this).get(StartPageViewModel.class);

        binding.noAppConfigView.retryText.setOnClickListener(v -> fetchAppConfig(true));
        // setupTabs gives each menu item its pager position as its id, so selecting an item jumps
        // the pager straight to that page without animation. Returning true shows the item as
        // selected.
        binding.tabBar.setOnNavigationItemSelectedListener(item -> {
            binding.viewPager.setCurrentItem(item.getItemId(), false);
            return true;
        });
        // Swiping is turned off, so pages change only through the tab bar.
        binding.viewPager.setUserInputEnabled(false);

        // All view model streams are subscribed with AutoDispose on the activity's scope, and this
        // happens before pageLoad is called below.
        viewModel.appConfigData.to(AutoDispose.autoDisposable(scope)).subscribe(this::onAppConfigResult);
        viewModel.displayConsentIntroFlow.to(AutoDispose.autoDisposable(scope)).subscribe(show -> {
            if (show) {
                ConsentManagementModuleHolder.displayCmpIntroDialog(this);
            }
        });
        viewModel.openIssueFlow.to(AutoDispose.autoDisposable(scope)).subscribe(id -> openIssue(this, id));
        viewModel.openShowInstructionsFlow.to(AutoDispose.autoDisposable(scope)).subscribe(go -> showInstructionsFragment());
        viewModel.removeInstructionsPageFlow.to(AutoDispose.autoDisposable(scope))
                .subscribe(showTitlePicker -> onInstructionsClosed(this, showTitlePicker));
        viewModel.openSelectedTitlePickerFlow.to(AutoDispose.autoDisposable(scope)).subscribe(go -> showTitlePicker());
        viewModel.showTransferFavoritesViewStream.to(AutoDispose.autoDisposable(scope)).subscribe(this::showTransferFavorites);

        // Both jobs are posted on every creation, recreations included.
        ApiRequestHandler.postRequest(new FetchCustomContentJob());
        // The titles stored by an earlier run, so the deletion of old issues knows them at a cold start.
        TitleCache.initialize();
        ApiRequestHandler.postRequest(new DeleteOldIssuesJob(TitleCache.getTitleIds()));

        // After a restart for a missing or broken stored config, the config is fetched from the
        // backend whatever the age of the cache.
        if (getIntent().getBooleanExtra(EXTRA_CRASH, false)) {
            AppConfigurationManager.getInstance().setCacheAsStale();
        }
        // False when there is no saved state, so a first start handles its launch intent at the
        // first successful config result.
        launchIntentHandled = savedInstanceState != null && savedInstanceState.getBoolean(STATE_LAUNCH_INTENT_HANDLED);
        viewModel.pageLoad();
        viewModel.registerDeviceAndPushNotification();
        // Only a fresh start counts as an app open; a recreation with saved state does not.
        if (savedInstanceState == null) {
            Analytics.sendAppOpen(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step, so it returns this newest intent afterwards.
        setIntent(intent);
        // A new intent is handled right away, unlike the launch intent, which waits for the first
        // successful config result.
        handleIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_LAUNCH_INTENT_HANDLED, launchIntentHandled);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (runWhenResumed != null) {
            // The slot is cleared before the runnable runs, so a runnable that registers another
            // one is not wiped out by this method.
            Runnable runnable = runWhenResumed;
            runWhenResumed = null;
            runnable.run();
        }
    }

    @Override
    public void onDestroy() {
        // The billing manager is released before the superclass tears down the activity.
        billingManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Order matters here: open instructions close first; otherwise a pager away from position
        // 0 goes back to the start tab; only after both does back leave the activity.
        if (getSupportFragmentManager().findFragmentById(R.id.instructions_container) != null) {
            startRemoveInstructionsFragmentFlow();
        } else if (!tabs.isEmpty() && binding.viewPager.getCurrentItem() != 0) {
            openTab(StartPageTabs.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The first result builds the tabs and handles the launch intent; every result that was
     * fetched online, or that follows a request to refresh, loads the start page again. Any other
     * result ends the pull-to-refresh indicator.
     */
    private void onAppConfigResult(AppConfigResult result) {
        // The splash screen hides on every result, successful or not.
        binding.splashScreen.setVisibility(View.GONE);
        if (!(result instanceof AppConfigResult.Success)) {
            EventBus.getDefault().post(new HideSwipeToRefreshEvent());
            // The error view shows only when no config was stored before; with an earlier config,
            // the current tabs stay usable.
            if (!persistentData.hasAppConfig()) {
                binding.noAppConfigView.getRoot().setVisibility(View.VISIBLE);
            }
            return;
        }
        binding.noAppConfigView.getRoot().setVisibility(View.GONE);
        AppConfig appConfig = ((AppConfigResult.Success) result).getAppConfig();
        // Stored before the tabs are built, because appConfig() and getTabBarTintColor read it
        // from persistentData.
        persistentData.setAppConfig(appConfig);
        Preferences.setProducts(appConfig.hasProducts());
        AppConfigurationManager.updateAuthorityAndCmpModule(result);

        // Tabs are built only once per instance; later configs do not rebuild the tab bar.
        if (tabs.isEmpty()) {
            setupTabs(appConfig);
            // The flag is set before the intent is handled, so the launch intent is handled only
            // once.
            if (!launchIntentHandled) {
                launchIntentHandled = true;
                handleIntent(getIntent());
            }
            // Reached only at the first successful result of an instance, so the rating check runs
            // at most once per instance.
            askForRatingWhenDue();
        }
        // A cached config at start (fetchedOnline false, startPageUpdated false) reads the start
        // page from disk only. The online config that follows loads it again with downloading
        // allowed. A further cached result after that only ends the refresh indicator.
        if (result.fetchedOnline || !startPageUpdated) {
            loadStartPage(appConfig.startPageArchive, !result.fetchedOnline);
        } else {
            EventBus.getDefault().post(new HideSwipeToRefreshEvent());
        }
    }

    /**
     * Reads the start page of the given checksum from disk, or downloads it; offline, the newest
     * start page on disk is shown.
     */
    private void loadStartPage(String checksum, boolean onlyReadCached) {
        new FetchStartPageJob(checksum, onlyReadCached) {
            @Override
            public void onFetched(StartPageData startPageData, String startPageChecksum, String subfolder) {
                // The data is stored first, then startPageUpdated is set, and only then is the
                // view model told, so anything reading persistentData finds the new page.
                persistentData.setStartPageData(startPageData);
                persistentData.setStartPageChecksum(startPageChecksum);
                // The combined checksum joins the start page checksum with the current favourite
                // title ids, copied into a new list.
                persistentData.setStartPageWithTitlesChecksum(StartPageKt.calculateStartPageWithTitlesChecksum(
                        startPageChecksum, new ArrayList<>(TitleManagerImpl.getInstance().favoriteTitlesIds())));
                startPageUpdated = true;
                viewModel.updateStartPage();
                viewModel.startPageMediaUpdated();
                EventBus.getDefault().post(new HideSwipeToRefreshEvent());
            }

            @Override
            public void onFailed() {
                // On failure, the stored start page and startPageUpdated stay as they were, and
                // only the refresh indicator is ended.
                AppLogger.instance.error("No start page to show for checksum %s", checksum);
                EventBus.getDefault().post(new HideSwipeToRefreshEvent());
            }
        }.execute();
    }

    private void setupTabs(AppConfig appConfig) {
        // Tabs follow the enum order. Each enabled custom tab adds one CUSTOM entry at the enum's
        // CUSTOM place, so several custom tabs sit side by side.
        for (StartPageTabs tab : StartPageTabs.values()) {
            if (tab == StartPageTabs.CUSTOM) {
                for (CustomTab customTab : appConfig.customTabs) {
                    if (customTab.isEnabled) {
                        tabs.add(tab);
                        tabCustomPages.add(customTab);
                    }
                }
            } else if ((tab != StartPageTabs.TITLES_OVERVIEW || (appConfig.titlePage != null && appConfig.titlePage.enabled))
                    && (tab != StartPageTabs.ARCHIVE || appConfig.isAppHasIssueSearch())) {
                // TITLES_OVERVIEW gets here only with an enabled titlePage, and ARCHIVE only when
                // the app has issue search; every other fixed tab is always added.
                tabs.add(tab);
                tabCustomPages.add(null);
            }
        }
        // SETTINGS comes last in the enum, so custom tabs give way before it.
        while (tabs.size() > MAX_TABS) {
            // Each pass drops the second-to-last entry from both lists. With 7 entries, index 5
            // goes and then index 4, which leaves the first four and the last.
            tabs.remove(tabs.size() - 2);
            tabCustomPages.remove(tabCustomPages.size() - 2);
        }

        String[] tabNames = getResources().getStringArray(R.array.tab_names);
        TypedArray tabIcons = getResources().obtainTypedArray(R.array.tab_icons);
        Menu menu = binding.tabBar.getMenu();
        // Each menu item gets i as both its id and its order, which the tab bar listener relies on
        // to select pager position i.
        for (int i = 0; i < tabs.size(); i++) {
            CustomTab customTab = tabCustomPages.get(i);
            if (customTab != null) {
                menu.add(Menu.NONE, i, i, CustomTabUtil.INSTANCE.getTabName(customTab, Locale.getDefault()))
                        .setIcon(CustomTabUtil.getTabIcon(this, customTab.icon));
            } else {
                // Fixed tabs take their name and icon by enum ordinal, so tab_names and tab_icons
                // must list them in enum order.
                int index = tabs.get(i).ordinal();
                menu.add(Menu.NONE, i, i, tabNames[index]).setIcon(tabIcons.getDrawable(index));
            }
        }
        // The TypedArray is recycled once all the icons have been read.
        tabIcons.recycle();

        // With the limit equal to the tab count, every tab page stays within reach of the current
        // one, so none is dropped when another tab is selected.
        binding.viewPager.setOffscreenPageLimit(tabs.size());
        // The adapter reads tabs on every call, so it relies on the list not changing after this
        // point.
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return createTabFragment(position);
            }

            @Override
            public int getItemCount() {
                return tabs.size();
            }
        });
    }

    private Fragment createTabFragment(int position) {
        switch (tabs.get(position)) {
            case TITLES_OVERVIEW:
                return TitlesOverviewFragment.Companion.newInstance();
            case MY_CONTENT:
                return new MyContentFragment();
            case ARCHIVE:
                return ArchiveFragment.newInstance();
            case CUSTOM:
                CustomTab customTab = tabCustomPages.get(position);
                // If the built URL is malformed, defaultUrl stays; the error is logged and the tab
                // still opens.
                String url = customTab.defaultUrl;
                try {
                    url = CustomTabUtil.INSTANCE.getUrl(customTab, this).toString();
                } catch (MalformedURLException e) {
                    AppLogger.instance.error(e, "Malformed custom tab url");
                }
                // Missing headers give an empty list.
                List<String> headers = customTab.extraHttpHeaders != null ? customTab.extraHttpHeaders : new ArrayList<>();
                return WebFragment.newInstance(headers, url);
            case SETTINGS:
                return new SettingsFragment();
            // START, and any tab without its own case, gets the start page fragment.
            default:
                return StartPageFragment.newInstance();
        }
    }

    private void openTab(StartPageTabs tab) {
        // A tab that is not in the list, for example an archive tab left out by the config, gives
        // -1 and nothing happens. Otherwise, selecting the menu item runs the tab bar listener,
        // which moves the pager.
        int index = tabs.indexOf(tab);
        if (index >= 0) {
            binding.tabBar.setSelectedItemId(index);
        }
    }

    /**
     * The login's redirect goes to the authority, a deep link to its destination; otherwise the
     * tab named by arg_open_tab opens.
     */
    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        // The redirect scheme is checked first, so a login redirect is never parsed as a deep
        // link. With no data, only the arg_open_tab extra can pick a tab, and an intent with
        // neither does nothing.
        if (uri != null && ApplicationVariantConfiguration.authRedirectScheme.equals(uri.getScheme())) {
            handleAuthRedirect(uri);
        } else if (uri != null) {
            openDestination(new DeepLinkParser().parse(uri));
        } else if (intent.getStringExtra(ARG_OPEN_TAB) != null) {
            openTab(StartPageTabs.Companion.from(intent.getStringExtra(ARG_OPEN_TAB)));
        }
    }

    private void handleAuthRedirect(Uri uri) {
        // A null path reads as empty, so it matches neither suffix.
        String path = uri.getPath() != null ? uri.getPath() : "";
        AuthorityBase authority = AuthorityFactory.getAuthority();
        // A login needs the suffix after a slash and a code, and the state is passed on even when
        // null. If the suffix were "login", a path ending in "/login" with a code goes to
        // handleCodeFromRedirect, while the same path without a code falls to the logout test;
        // other paths are ignored.
        if (path.endsWith("/" + ApplicationVariantConfiguration.authRedirectLoginPathSuffix) && uri.getQueryParameter("code") != null) {
            authority.handleCodeFromRedirect(uri.getQueryParameter("code"), uri.getQueryParameter("state"));
        } else if (path.endsWith("/" + ApplicationVariantConfiguration.authRedirectLogoutPathSuffix)) {
            authority.handleLogoutSuccessFromRedirect(uri.getQueryParameter("state"));
        }
    }

    private void openDestination(Destination destination) {
        // Each destination kind maps to one action. Section pages, replica overviews and
        // collective works open just their issue; an article also sets its article id, and a
        // spread also sets its page. A destination of any other kind does nothing.
        if (destination instanceof Destination.Home) {
            openTab(StartPageTabs.START);
        } else if (destination instanceof Destination.Titles) {
            openTab(StartPageTabs.TITLES_OVERVIEW);
        } else if (destination instanceof Destination.Settings) {
            openTab(StartPageTabs.SETTINGS);
        } else if (destination instanceof Destination.Search) {
            openTab(StartPageTabs.ARCHIVE);
        } else if (destination instanceof Destination.ChooseTitle) {
            showTitlePicker();
        } else if (destination instanceof Destination.Title) {
            openTitleDestinationFor(this, (Destination.Title) destination);
        } else if (destination instanceof Destination.LatestPublication) {
            viewModel.openLatestIssue(((Destination.LatestPublication) destination).getTitleId());
        } else if (destination instanceof Destination.Publication) {
            openIssue(this, ((Destination.Publication) destination).getIssueIdentifier());
        } else if (destination instanceof Destination.Article) {
            Destination.Article article = (Destination.Article) destination;
            IssueDownloadService.forIssue(article.getIssueIdentifier()).setArticleId(article.getArticleId()).open();
        } else if (destination instanceof Destination.SectionPage) {
            openIssue(this, ((Destination.SectionPage) destination).getIssueIdentifier());
        } else if (destination instanceof Destination.ReplicaSpread) {
            openSpreadDestinationStatic((Destination.ReplicaSpread) destination);
        } else if (destination instanceof Destination.ReplicaOverview) {
            openIssue(this, ((Destination.ReplicaOverview) destination).getIssueIdentifier());
        } else if (destination instanceof Destination.CollectiveWork) {
            openIssue(this, ((Destination.CollectiveWork) destination).getIssueIdentifier());
        }
    }

    /**
     * After a login, the favourites kept on this device are offered to the account.
     */
    private void showTransferFavorites(ShowFavoritesEffect effect) {
        // The count from the effect fills in the message. Accepting transfers the titles through
        // the view model, and declining only closes the dialog.
        new PrenlyDialogBuilder(this, getString(se.synenia.media.reader.base.R.string.transfer_favorite_title),
                getString(se.synenia.media.reader.base.R.string.transfer_favorite_body, effect.getNewFavoritesCount()),
                dialog -> {
                    viewModel.transferTitles();
                    dialog.dismiss();
                }, Dialog::dismiss).show();
    }

    /**
     * With the user's consent to recurring rating requests, the ratings manager tells from the
     * config's rating system, the time of the last ask and the issues read whether to ask now.
     */
    private void askForRatingWhenDue() {
        if (!ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.RECURRING_RATING_REQUEST)) {
            return;
        }
        RatingsManager ratingsManager = new RatingsManagerImpl(new RatingsStorageImpl(this));
        // The answer is observed on the main thread because it may show a dialog, and the
        // subscription ends with the activity's scope.
        ratingsManager.shouldShowRatingsDialog()
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(show -> {
                    if (show) {
                        showRatingDialog(ratingsManager);
                    }
                });
    }

    /**
     * Either answer starts the wait until the next ask; yes requests Play's in-app review flow.
     */
    private void showRatingDialog(RatingsManager ratingsManager) {
        new PrenlyDialogBuilder(this, getString(se.synenia.media.reader.base.R.string.rate_app),
                getString(se.synenia.media.reader.base.R.string.rate_app_description),
                dialog -> {
                    ratingsManager.userMaybeRatedApp();
                    // The review manager is created only after a yes; its request completes later,
                    // in onReviewFlowComplete.
                    ReviewManager reviewManager = ReviewManagerFactory.create(this);
                    reviewManager.requestReviewFlow()
                            .addOnCompleteListener(task -> onReviewFlowComplete(this, reviewManager, task));
                    dialog.dismiss();
                }, dialog -> {
                    ratingsManager.userMaybeRatedApp();
                    dialog.dismiss();
                }).show();
    }

    /**
     * Play answers the review request with the review to launch; without the Play Store (or when
     * Play declines) the request fails and nothing more is shown.
     */
    public static void onReviewFlowComplete(StartPageActivity activity, ReviewManager reviewManager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // task.getResult is read only after a success, when it holds the review info.
            reviewManager.launchReviewFlow(activity, task.getResult());
        } else {
            AppLogger.instance.error(task.getException(), "In-app review could not be requested");
        }
    }

    private void showTitlePicker() {
        // The dialog is added under the tag "user_title".
        new UserTitlePickerDialog().show(getSupportFragmentManager(), "user_title");
    }

    public void fetchAppConfig() {
        // The same as passing false for manual.
        fetchAppConfig(false);
    }

    public void fetchAppConfig(boolean manual) {
        // manual is true only when the call comes from the retry button.
        viewModel.fetchAppConfig(manual);
    }

    /**
     * Setting this to false makes the next config result reload the start page even when that
     * result came from the cache.
     */
    public void setStartPageUpdated(boolean startPageUpdated) {
        this.startPageUpdated = startPageUpdated;
    }

    public StartPageData getStartPageData() {
        return persistentData.getStartPageData();
    }

    public String getStartPageChecksum() {
        return persistentData.getStartPageChecksum();
    }

    public String getStartPageWithTitlesChecksum() {
        return persistentData.getStartPageWithTitlesChecksum();
    }

    public PersistentData getPersistentData() {
        return persistentData;
    }

    /**
     * The selected tab text colour of the app config, or the primary colour while no config is
     * loaded.
     */
    public int getTabBarTintColor() {
        // The default is resolved from the base module's colour resource on every call, and the
        // mapper also falls back on it.
        int defaultColor = ContextCompat.getColor(this, se.synenia.media.reader.base.R.color.primary_color);
        return persistentData.hasAppConfig()
                ? ColorMapperKt.parsedTabBarTintColor(persistentData.getAppConfig(), defaultColor)
                : defaultColor;
    }

    public void openMyContentTab() {
        openTab(StartPageTabs.MY_CONTENT);
    }

    public void showInstructionsFragment() {
        // The container is shown before the fragment replaces whatever it held;
        // commitAllowingStateLoss lets this run even after state was saved, where commit would
        // throw.
        binding.instructionsContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.instructions_container, new InstructionsFragment())
                .commitAllowingStateLoss();
    }

    /**
     * The first start is over once the instructions are closed; the view model then tells whether
     * the title picker follows.
     */
    public void startRemoveInstructionsFragmentFlow() {
        // The preference is written before the view model is asked to remove the page.
        Preferences.setAppStartedBefore(true);
        viewModel.removeInstructionsPage();
    }

    public static void onInstructionsClosed(StartPageActivity activity, Boolean showTitlePicker) {
        Fragment instructions = activity.getSupportFragmentManager().findFragmentById(R.id.instructions_container);
        // If no fragment is found, only the container is hidden.
        if (instructions != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(instructions).commitAllowingStateLoss();
        }
        activity.binding.instructionsContainer.setVisibility(View.GONE);
        // showTitlePicker is unboxed here, so it must not be null.
        if (showTitlePicker) {
            activity.showTitlePicker();
        }
    }

    public static boolean isNotInstructionsContainer(Integer containerId) {
        // containerId is unboxed for the comparison.
        return containerId != R.id.instructions_container;
    }

    /**
     * Nothing is done with the two lists.
     */
    public static void onEmptyListResult(List first, List second) {
    }

    public void queryPurchases(PurchaseQueryListener listener) {
        billingManager.queryPurchases(listener);
    }

    /**
     * The purchases on the store account are validated with the backend again.
     */
    public void refreshPurchases() {
        // Every queried purchase list is handed to onPurchasesUpdated as though the store had just
        // reported it.
        billingManager.queryPurchases(purchases -> billingManager.onPurchasesUpdated(0, purchases));
    }

    /**
     * This activity shows no progress dialog of its own while an issue downloads, so there is
     * nothing to hide.
     */
    public void hideProgressDialog() {
    }

    public static void runWhenResumed(Runnable runnable) {
        // Replaces any runnable still waiting; passing null clears the slot.
        runWhenResumed = runnable;
    }

    public static void openIssue(StartPageActivity activity, IssueIdentifier issueIdentifier) {
        // The download service opens the issue, and the analytics event always names the start
        // page and a deep link as the source, whoever calls this.
        IssueDownloadService.forIssue(issueIdentifier).open();
        Analytics.sendIssueOpen(activity, issueIdentifier, "startpage", "deeplink");
    }

    public static void openPendingIssueInReplica(StartPageActivity activity, IssueIdentifier issueIdentifier, Issue issue,
                                                 int partId, int articleId, int pageNr) {
        // Forwards the issue with its part, article and page to the replica navigation helper.
        ReplicaNavigationHelper.INSTANCE.openIssue(issueIdentifier, issue, partId, articleId, pageNr, activity);
    }

    public static void openTitleDestinationFor(StartPageActivity activity, Destination.Title destination) {
        Intent intent = new Intent(activity, TitlePageActivity.class);
        // The title id travels under ARG_TITLE_PAGE.
        intent.putExtra(ARG_TITLE_PAGE, destination.getTitleId());
        activity.startActivity(intent);
    }

    public static void openSpreadDestinationStatic(Destination.ReplicaSpread destination) {
        // Both the spread number and the page numbers are set before open.
        IssueDownloadService.forIssue(destination.getIssueIdentifier())
                .setPage(destination.getSpreadNumber(), destination.getPageNumbers())
                .open();
    }

    public void onEventMainThread(OpenIssueEvent event) {
        // Does the same as openPendingIssueInReplica and also passes the event's search boxes.
        ReplicaNavigationHelper.INSTANCE.openIssue(event.contextIdentifier, event.issue, event.partId, event.articleId,
                event.pageNr, event.searchBoxes, this);
    }

    /**
     * Logged out in an app with login, the login dialog opens and retries on success; otherwise the
     * server's message is shown.
     */
    public void onEventMainThread(AccessDeniedEvent event) {
        // The login dialog needs a stored config that has login and a user who is not logged in,
        // and mRestart is handed to it. Outside that case, a null message means nothing is shown.
        if (persistentData.hasAppConfig() && persistentData.getAppConfig().appHasLogin && !UserManager.INSTANCE.isLoggedIn()) {
            LoginModalDialog.newInstance(event.mRestart).show(this);
            Analytics.sendNoAccessLoginRequired(this);
        } else if (event.mMessage != null) {
            SnackBarHelper.showSnackBar(event.mMessage);
        }
    }

    public void onEventMainThread(SubscriptionRequiredEvent event) {
        // The event is removed from the bus's sticky events first, so it is not delivered again;
        // the trial-expired handler below does the same with its own analytics call.
        EventBus.getDefault().removeStickyEvent(event);
        SubscriptionModalDialog.newInstance().show(this);
        Analytics.sendNoAccessNoSubscription(this);
    }

    public void onEventMainThread(TrialPeriodExpiredEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        SubscriptionModalDialog.newInstance().show(this);
        Analytics.sendNoAccessTrialExpired(this);
    }

    @NonNull
    @Override
    public AppConfig appConfig() {
        // Read from persistentData, which onAppConfigResult fills.
        return persistentData.getAppConfig();
    }

    @Override
    public void setDialogIsOpen(boolean open) {
        dialogIsOpen = open;
    }

    @Override
    public void querySkuDetails(@NonNull String skuType, @NonNull List<String> skuList, @NonNull SkuDetailsResponseListener callback) {
        billingManager.querySkuDetailsAsync(skuType, skuList, callback);
    }

    @Override
    public void initiatePurchaseFlow(@NonNull String sku, @NonNull String token) {
        billingManager.initiatePurchaseFlow(sku, token);
    }

    /**
     * The authority's activity answers in onActivityResult, which hands the result back to the
     * authority that started it.
     */
    @Override
    public void startAuthorityActivity(AuthorityBase authority, Class<? extends Activity> intentClass, int requestCodeLogin, Bundle state) {
        // A null class starts nothing. When state is given, its extras are copied onto the intent,
        // and requestCodeLogin comes back in onActivityResult.
        if (intentClass == null) {
            return;
        }
        Intent intent = new Intent(this, intentClass);
        if (state != null) {
            intent.putExtras(state);
        }
        startActivityForResult(intent, requestCodeLogin);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The authority is looked up when the result arrives, not taken from the start call; with
        // no authority, the result is ignored.
        AuthorityBase authority = AuthorityFactory.getAuthority();
        if (authority != null) {
            authority.onResult(requestCode, resultCode, data);
        }
    }

    /**
     * The four billing callbacks do nothing in this activity.
     */
    @Override
    public void onBillingClientSetupFinished() {
    }

    @Override
    public void onPurchasesUpdated(Purchase purchase) {
    }

    @Override
    public void onConsumeFinished(String token, int result) {
    }

    @Override
    public void onSubscriptionPurchased() {
    }
}
