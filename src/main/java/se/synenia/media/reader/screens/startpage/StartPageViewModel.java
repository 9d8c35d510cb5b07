/*
 * Backs the start page screen with RxJava streams: each UI event is a subject fed by a public
 * method and exposed as a Flowable observed on the Android main thread. App configuration from the
 * configuration manager goes into a behavior subject, and appConfigData emits it, then re-emits a
 * flag-cleared copy whenever the screen resumes with a different favorite title set than the one
 * last recorded. pageLoad drives startup by fetching the config and then either showing
 * instructions on first start or checking whether the title picker is needed. Subscriptions end
 * with the view model through AutoDispose and requestScope. Static wrappers let Rx lambdas call
 * private methods that declare Throwable, rethrowing any throwable unchecked.
 */
package se.synenia.media.reader.screens.startpage;

import autodispose2.AutoDispose;
import autodispose2.lifecycle.LifecycleScopes;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;
import android.app.Application;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.reactivestreams.Publisher;

import se.synenia.domain.model.AppConfigResult;
import se.synenia.domain.model.FavoriteTransferList;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.consentmanagement.ConsentManagementModule;
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.pushmessages.PushDispatcherInstanceHolder;
import se.synenia.media.reader.screens.startpage.effects.ShowFavoritesEffect;
import se.synenia.media.reader.titlemanager.TitleManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.titlemanager.TitleManagerKt;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.utils.AutoDisposeViewModel;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.rxpreferences.RxPreferences;

import unnamed.AppLogger;

public class StartPageViewModel extends AutoDisposeViewModel {

    private static final String TAG = "StartPageViewModel";

    private final AppConfigurationManager appConfigurationManager;
    private final TitleManager titleManager;
    private final IssueManager issueManager;
    /**
     * Fed on each resume but subscribed only inside appConfigData's switchMap, so as a
     * PublishSubject it drops resumes that arrive before a config has been emitted to a
     * subscriber.
     */
    private final Subject<Object> startPageViewActiveFlow;
    /**
     * A BehaviorSubject, so a subscriber that arrives late still gets the latest config at once.
     */
    private final BehaviorSubject<AppConfigResult> appConfigDataSubject;
    /**
     * Favorite title IDs as of the last config emission; a resume re-emits the config only when
     * the manager's current set differs from this one.
     */
    private Set<Integer> loadedTitleIds;

    public Flowable<AppConfigResult> appConfigData;
    private final Subject<Object> updateStartPageSubject;
    public Flowable<Object> updateStartPageFlow;
    private final Subject<Object> startPageMediaUpdatedSubject;
    public Flowable<Object> startPageMediaUpdatedFlow;
    private final Subject<Object> reloadThumbnailsIfNeededSubject;
    public Flowable<Object> reloadThumbnailsIfNeededFlow;
    private final Subject<Object> openSelectedTitlePickerSubject;
    public Flowable<Object> openSelectedTitlePickerFlow;
    private final Subject<Object> openShowInstructionsSubject;
    public Flowable<Object> openShowInstructionsFlow;
    private final Subject<Object> openUserTitlePickerSubject;
    private final Subject<Boolean> removeInstructionsPageSubject;
    public Flowable<Boolean> removeInstructionsPageFlow;
    private final Subject<IssueIdentifier> openIssueSubject;
    public Flowable<IssueIdentifier> openIssueFlow;
    /**
     * A BehaviorSubject, so the view gets the latest consent intro decision on subscribe.
     */
    private final BehaviorSubject<Boolean> displayConsentIntroSubject;
    public final Flowable<Boolean> displayConsentIntroFlow;
    public Flowable<ShowFavoritesEffect> showTransferFavoritesViewStream;
    public Flowable<Object> openUserTitlePickerFlow;

    public StartPageViewModel(Application application) {
        super(application);

        this.appConfigurationManager = AppConfigurationManager.getInstance();
        this.titleManager = TitleManagerImpl.getInstance();
        this.issueManager = PrenlyIssueManager.getInstance();
        this.startPageViewActiveFlow = PublishSubject.create();
        this.appConfigDataSubject = BehaviorSubject.create();
        this.loadedTitleIds = new HashSet<>();

        this.appConfigData = this.appConfigDataSubject.toFlowable(BackpressureStrategy.MISSING)
            .switchMap(appConfigResult -> {
                // Re-emit the config, without its fetch flags, when the start page becomes active with changed favorites.
                loadedTitleIds = this.titleManager.favoriteTitlesIds();
                // Example: favorites {1,2} are recorded, the user adds 3 and the screen resumes,
                // so the filter passes and a copy is emitted; doOnNext then records {1,2,3}, and a
                // later resume with no change is filtered out.
                Flowable<AppConfigResult> data = startPageViewActiveFlow.toFlowable(BackpressureStrategy.MISSING)
                    .filter(active -> hasFavoriteTitlesChanged(this, active))
                    .map(active -> copyResultWithoutFlags(appConfigResult, active));

                // The config is emitted first, then the resume copies; switchMap drops the
                // previous inner stream when a new config arrives, so only the newest config is
                // ever re-emitted.
                return Flowable.concat(Flowable.just(appConfigResult), data);
            })
            .doOnNext(result -> updateLoadedTitleIds(this, result))
            .observeOn(AndroidSchedulers.mainThread());

        this.updateStartPageSubject = PublishSubject.create();
        // Merges explicit update requests with each title list emission from the title manager,
        // mapped to TRUE, so any title change also refreshes the page.
        this.updateStartPageFlow = Flowable.merge(
            this.updateStartPageSubject.toFlowable(BackpressureStrategy.MISSING),
            this.titleManager.observeTitles().map(StartPageViewModel::returnTrue).toFlowable(BackpressureStrategy.MISSING)
        )
        .observeOn(AndroidSchedulers.mainThread());
        this.startPageMediaUpdatedSubject = PublishSubject.create();
        this.startPageMediaUpdatedFlow = this.startPageMediaUpdatedSubject.toFlowable(BackpressureStrategy.MISSING).observeOn(AndroidSchedulers.mainThread());
        this.reloadThumbnailsIfNeededSubject = PublishSubject.create();
        this.reloadThumbnailsIfNeededFlow = this.reloadThumbnailsIfNeededSubject.toFlowable(BackpressureStrategy.MISSING).observeOn(AndroidSchedulers.mainThread());
        this.openSelectedTitlePickerSubject = PublishSubject.create();
        this.openSelectedTitlePickerFlow = this.openSelectedTitlePickerSubject.toFlowable(BackpressureStrategy.MISSING).observeOn(AndroidSchedulers.mainThread());
        this.openShowInstructionsSubject = PublishSubject.create();
        this.openShowInstructionsFlow = this.openShowInstructionsSubject.toFlowable(BackpressureStrategy.MISSING).observeOn(AndroidSchedulers.mainThread());
        this.openUserTitlePickerSubject = PublishSubject.create();
        this.removeInstructionsPageSubject = PublishSubject.create();
        this.removeInstructionsPageFlow = this.removeInstructionsPageSubject.toFlowable(BackpressureStrategy.MISSING).observeOn(AndroidSchedulers.mainThread());
        this.openIssueSubject = PublishSubject.create();
        this.openIssueFlow = this.openIssueSubject.toFlowable(BackpressureStrategy.MISSING).observeOn(AndroidSchedulers.mainThread());
        this.displayConsentIntroSubject = BehaviorSubject.create();
        this.displayConsentIntroFlow = this.displayConsentIntroSubject.toFlowable(BackpressureStrategy.MISSING).observeOn(AndroidSchedulers.mainThread());

        // Watches the "show_transfer_favorites" preference with default false;
        // distinctUntilChanged skips repeated values, and flatMap turns a true into a transfer
        // list lookup.
        this.showTransferFavoritesViewStream = new RxPreferences(Preferences.getPreferences())
                .getBoolean("show_transfer_favorites", false).asObservable()
                .distinctUntilChanged()
                .toFlowable(BackpressureStrategy.MISSING)
                .flatMap(show -> handleTransferFavoritesToggle(this, show))
                .observeOn(AndroidSchedulers.mainThread());

        this.openUserTitlePickerFlow = this.openUserTitlePickerSubject.toFlowable(BackpressureStrategy.MISSING).observeOn(AndroidSchedulers.mainThread());

        // Started in the constructor so consent status changes are followed for the whole life of
        // the view model.
        subscribeForCmpStatus();
    }

    private void fetchAppConfig() {
        fetchAppConfig(false);
    }

    /**
     * Pushes the result to appConfigData at once; a result fetched online also triggers a title
     * cache update whose callback publishes the same result again, so subscribers see it after the
     * cache is refreshed.
     */
    private void handleAppConfigResult(AppConfigResult appConfigResult) throws Throwable {
        appConfigDataSubject.onNext(appConfigResult);

        if (appConfigResult.fetchedOnline) {
            TitleCache.update(true, (titles, groups) -> publishAppConfig(this, appConfigResult, titles, groups));
        }
    }

    /**
     * Rebuilds a Success with the same app config, or otherwise an Error with the same throwable,
     * with both boolean flags false; the second parameter is not read.
     */
    private static AppConfigResult buildResultWithoutFlags(AppConfigResult appConfigResult, Object o) throws Throwable {
        return appConfigResult instanceof AppConfigResult.Success
            ? new AppConfigResult.Success(((AppConfigResult.Success) appConfigResult).getAppConfig(), false, false)
            : new AppConfigResult.Error(((AppConfigResult.Error) appConfigResult).getThrowable(), false, false);
    }

    /**
     * With a successful lookup that holds new favorites, emits one effect carrying them for the
     * view to show; in every other case it transfers favorites straight away and emits nothing.
     */
    private Publisher<ShowFavoritesEffect> buildFavoriteTransferResult(DataResult dataResult) throws Throwable {
        if (dataResult.indicatesSuccess() && TitleManagerKt.hasNewFavorites((FavoriteTransferList) dataResult.data)) {
            return Flowable.just(
                new ShowFavoritesEffect(TitleManagerKt.getNewFavorites((FavoriteTransferList) dataResult.data))
            );
        } else {
            transferTitles();
            return Flowable.empty();
        }
    }

    /**
     * A true value first resets the preference to false, so each true setting prompts once; that
     * reset makes the preference stream emit false, which passes distinctUntilChanged and maps to
     * an empty stream.
     */
    private Publisher<ShowFavoritesEffect> buildFavoriteTransferToggle(Boolean show) throws Throwable {
        if (show) {
            Preferences.setShowTransferFavorites(false);
            return this.titleManager.getFavoritesTransferList().toFlowable(BackpressureStrategy.MISSING)
                .flatMap(result -> handleFavoriteTransferResult(this, result));
        }
        return Flowable.empty();
    }

    /**
     * Only a true value opens the picker; false does nothing.
     */
    private void openPickerIfRequested(Boolean openPicker) throws Throwable {
        if (openPicker) {
            openSelectedTitlePickerSubject.onNext(Boolean.TRUE);
        }
    }

    private static void logAppConfigFailure(Throwable throwable) throws Throwable {
        AppLogger.logger.logError(throwable, "Failed to fetch app config");
    }

    /**
     * Each consent module status change recomputes whether the consent intro dialog should be
     * shown and publishes that decision.
     */
    private void handleCmpStatus(ConsentManagementModule.CmpModuleStatus cmpModuleStatus) throws Throwable {
        boolean displayDialog = ConsentManagementModuleHolder.shouldDisplayConsentIntroDialog();
        this.displayConsentIntroSubject.onNext(displayDialog);

        if (cmpModuleStatus == ConsentManagementModule.CmpModuleStatus.CONSENTS_CHANGED) {
        }
    }

    /**
     * True only when user-selected titles are supported and no title has been picked yet; for
     * example supported with a title already chosen gives false.
     */
    private Flowable<Boolean> shouldShowTitlePicker() {
        return titleManager.supportsUserSelectedTitle().map(supported -> needsTitlePicker(this, supported))
            .toFlowable(BackpressureStrategy.MISSING);
    }

    private void subscribeForCmpStatus() {
        ConsentManagementModuleHolder.subscribeForConsentModuleStatusChanges()
            .to(AutoDispose.autoDisposable(this))
            .subscribe(status -> onCmpStatusChanged(this, status));
    }

    /**
     * Asks for only the newest issue (count 1) and opens its identifier; a failed or empty result
     * opens nothing.
     */
    public void openLatestIssue(int titleId) {
        issueManager.requestLatestIssuesStream(titleId, 1)
            .to(AutoDispose.autoDisposable(this))
            .subscribe(new Consumer<DataResult<List<IssueInfo>>>() {
                @Override
                public void accept(DataResult<List<IssueInfo>> result) throws Throwable {
                    if (result.indicatesSuccess() && !result.data.isEmpty()) {
                        StartPageViewModel.this.openIssueSubject.onNext(result.data.get(0).getIdentifier());
                    }
                }
            });
    }

    /**
     * Fetching the config comes first; a first start then shows instructions, and any later start
     * instead checks whether the title picker must open.
     */
    public void pageLoad() {
        fetchAppConfig();

        if (!Preferences.hasAppStartedBefore()) {
            openShowInstructionsSubject.onNext(Boolean.TRUE);
        } else {
            shouldShowTitlePicker().to(AutoDispose.autoDisposable(this)).subscribe(show -> openTitlePickerIfRequested(this, show));
        }
    }

    /**
     * Emits the picker decision, true or false, on removeInstructionsPageFlow so the view can
     * follow instructions with the picker when needed.
     */
    public void removeInstructionsPage() {
        shouldShowTitlePicker()
            .to(AutoDispose.autoDisposable(this))
            .subscribe(removeInstructionsPageSubject::onNext);
    }

    /**
     * Unlike shouldShowTitlePicker, this reports only whether user-selected titles are supported,
     * whether or not one is already chosen.
     */
    public Flowable<Boolean> showTitlePicker() {
        return titleManager.supportsUserSelectedTitle().toFlowable(BackpressureStrategy.MISSING)
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The completion result is not observed; the subscription ends with the view model.
     */
    public void transferTitles() {
        titleManager.transferFavorites()
            .to(AutoDispose.autoDisposable(this))
            .subscribe();
    }

    /**
     * Successful results go through handleAppConfigResult and errors are only logged; isRetry is
     * passed to the manager unchanged.
     */
    public void fetchAppConfig(boolean isRetry) {
        appConfigurationManager.requestAppConfiguration(isRetry)
            .to(AutoDispose.autoDisposable(this))
            .subscribe(result -> onAppConfigFetched(this, result), StartPageViewModel::logAppConfigError);
    }

    /**
     * Bridges the flatMap lambda to a method that declares Throwable; any throwable is rethrown
     * unchecked so it reaches the stream's error path.
     */
    public static Publisher<ShowFavoritesEffect> handleTransferFavoritesToggle(StartPageViewModel vm, Boolean show) {
        try {
            return vm.buildFavoriteTransferToggle(show);
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Used by the resume branch of appConfigData; the flag argument is passed along unread.
     */
    public static AppConfigResult copyResultWithoutFlags(AppConfigResult result, Object flag) {
        try {
            return buildResultWithoutFlags(result, flag);
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Records the current favorite IDs after every config emission, which is what later resume
     * comparisons are made against.
     */
    public static void updateLoadedTitleIds(StartPageViewModel vm, AppConfigResult result) {
        try {
            vm.updateLoadedTitleIdsFromManager(result);
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Same unchecked rethrow bridge, used for each transfer list result.
     */
    public static Publisher<ShowFavoritesEffect> handleFavoriteTransferResult(StartPageViewModel vm, DataResult result) {
        try {
            return vm.buildFavoriteTransferResult(result);
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Turns any title list into a TRUE tick for updateStartPageFlow.
     */
    public static Object returnTrue(List list) {
        try {
            return alwaysTrueValue(list);
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Callback from TitleCache.update; it re-emits the result through appConfigDataSubject.
     */
    public static void publishAppConfig(StartPageViewModel vm, AppConfigResult result, List list, List col) {
        vm.publishAppConfigResult(result, list, col);
    }

    /**
     * Called for each consent module status; errors are rethrown unchecked into the subscription.
     */
    public static void onCmpStatusChanged(StartPageViewModel vm, ConsentManagementModule.CmpModuleStatus status) {
        try {
            vm.handleCmpStatus(status);
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    public static void logAppConfigError(Throwable throwable) {
        try {
            logAppConfigFailure(throwable);
        } catch (Throwable throwable1) {
            throw sneakyRethrow(throwable1);
        }
    }

    /**
     * Receives the picker decision computed by shouldShowTitlePicker during pageLoad.
     */
    public static void openTitlePickerIfRequested(StartPageViewModel vm, Boolean show) {
        try {
            vm.openPickerIfRequested(show);
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Filter predicate for resume events in appConfigData.
     */
    public static boolean hasFavoriteTitlesChanged(StartPageViewModel vm, Object o) {
        try {
            return vm.isFavoriteTitlesChanged(o);
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    private void publishAppConfigResult(AppConfigResult result, List flags, List titleIds) {
        appConfigDataSubject.onNext(result);
    }

    private boolean isFavoriteTitlesChanged(Object o) throws Throwable {
        // Set equality compares contents, so a reordered but identical favorite set counts as
        // unchanged; the argument is ignored.
        return !Objects.equals(loadedTitleIds, titleManager.favoriteTitlesIds());
    }

    private void updateLoadedTitleIdsFromManager(AppConfigResult result) throws Throwable {
        loadedTitleIds = titleManager.favoriteTitlesIds();
    }

    private static Object alwaysTrueValue(List list) throws Throwable {
        return Boolean.TRUE;
    }

    private Boolean isUserTitleNotSelected(Boolean supportsUserSelectedTitle) throws Throwable {
        // Short-circuits, so the user title is read only when selection is supported.
        return supportsUserSelectedTitle && titleManager.getUserTitle() instanceof UserTitleSelection.NotSelected;
    }

    public static void onAppConfigFetched(StartPageViewModel vm, AppConfigResult result) {
        try {
            vm.handleAppConfigResult(result);
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Maps the support flag from the title manager into the combined picker decision.
     */
    public static Boolean needsTitlePicker(StartPageViewModel vm, Boolean supportsUserSelectedTitle) {
        try {
            return vm.isUserTitleNotSelected(supportsUserSelectedTitle);
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Runs through ApiRequestHandler; with no stored token it returns without sending anything.
     */
    public void registerDeviceAndPushNotification() {
        ApiRequestHandler.postRequest(
            () -> {
                String token = Preferences.getFirebaseInstanceId();
                if (token.isEmpty()) {
                    return;
                }

                try {
                    RepositoryFactory repositoryFactory = RepositoryFactory.INSTANCE;
                    // Sends the token report; push registration happens only after it succeeds.
                    ApiEmptyResponse result = repositoryFactory.obtainRepo().sendReport(token);

                    if (result.indicatesSuccess()) {
                        // Push registration is done only while the app has not started before, so
                        // later launches only resend the report.
                        if (!Preferences.hasAppStartedBefore()) {
                            PushDispatcherInstanceHolder.Companion.pushMessagesDispatcher(repositoryFactory.obtainRepo())
                                .registerForPushMessages();
                        }
                    } else {
                        // Both an error result and a thrown exception are logged and swallowed, so
                        // nothing reaches the caller.
                        AppLogger.logger.logError(result.getError(), "Could not send report");
                    }
                } catch (Exception exception) {
                    AppLogger.logger.logError(exception, "Could not send report");
                }
            }
        );
    }

    public void reloadThumbnailsIfNeeded() {
        reloadThumbnailsIfNeededSubject.onNext(Boolean.TRUE);
    }

    @Override
    public CompletableSource requestScope() {
        // Scope for AutoDispose taken from this view model's lifecycle, so every
        // autoDisposable(this) subscription ends when it does.
        return LifecycleScopes.resolveScopeFromLifecycle(this);
    }

    public void retryClicked() {
        // Same fetch as pageLoad but with the retry flag set for the configuration manager.
        fetchAppConfig(true);
    }

    public void startPageMediaUpdated() {
        startPageMediaUpdatedSubject.onNext(Boolean.TRUE);
    }

    public void startPageScreenResumed() {
        // Each resume triggers the favorites comparison in appConfigData; before the first config
        // is emitted to a subscriber there is no inner subscription, so the event is dropped.
        startPageViewActiveFlow.onNext(Boolean.TRUE);
    }

    public void updateStartPage() {
        updateStartPageSubject.onNext(Boolean.TRUE);
    }

    public void userTitlePickerClicked() {
        openUserTitlePickerSubject.onNext(Boolean.TRUE);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw to satisfy the compiler.
        throw (T) thrown;
    }
}
