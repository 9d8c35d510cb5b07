/*
 * Builds the page-overview list for a replica reader and the bookmark navigation around it.
 * setPrimaryIssue seeds an IssueDataManager with the shown issue and its insert issues, and may
 * also load a context issue. The manager's item lists are flattened, then combined with a subject
 * holding the expanded issue identifiers, then published to the UI on the main thread. Expanding
 * an issue can trigger an asynchronous load whose result replaces that issue's items or emits an
 * error effect. Bookmark stepping and page clicks turn into one-shot events, and the
 * isOpeningIssue flag keeps a second page open from starting while one is in progress.
 */
package se.synenia.media.reader.screens.replicaoverview;

import android.app.Application;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.activity.ReadingModeActivity;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.Bookmark;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.FirstPageItem;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.IssueData;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.IssueDataManager;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.ItemFactory;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.OverviewItem;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.SpreadItem;
import se.synenia.media.reader.screens.replicaoverview.effect.ErrorMessageEffect;
import se.synenia.media.reader.screens.replicaoverview.effect.OpenPageEffect;
import se.synenia.media.reader.screens.replicaoverview.state.BookmarkNavigatorState;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.AutoDisposeViewModel;
import se.synenia.media.reader.utils.ConnectivityUtils;

import autodispose2.AutoDispose;
import autodispose2.lifecycle.LifecycleScopes;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class ReplicaOverviewViewModel extends AutoDisposeViewModel {

    /**
     * Shared issue loader; each loadIssue result is delivered into updateIssueData or
     * updateIssueContextData.
     */
    private final IssueManager issueManager = PrenlyIssueManager.getInstance();
    public final Observable<List<OverviewItem>> itemsStream;
    /**
     * Has no initial value, so bookmarkStream emits nothing until updateBookmarkHovered or a
     * navigation step pushes a bookmark; navigateToBookmark also reads its current value directly.
     */
    private final BehaviorSubject<Bookmark> hoveredBookmarkSubject = BehaviorSubject.create();
    private final PublishSubject<Integer> goToBookmarkEventSubject = PublishSubject.create();
    public final Observable<Integer> goToBookmarkEventStream;
    private IssueDataManager issueDataManager = new IssueDataManager();
    /**
     * Recomputed in setPrimaryIssue and reused whenever an issue's items are rebuilt later, so
     * fetched issues render titles the same way as the primary one.
     */
    private boolean showTitle = true;
    private IssueIdentifier selectedIssueIdentifier;
    private int selectedSpreadPos;
    /**
     * Set while a page open is pending; openIssue returns early while it is true, and it is
     * cleared on the immediate path or by the download callbacks.
     */
    private boolean isOpeningIssue = false;
    /**
     * Holds the identifiers of expanded issues and starts with an empty list, so combineLatest can
     * emit as soon as item data arrives.
     */
    private BehaviorSubject<List<IssueIdentifier>> selectedIssueSubject;
    private PublishSubject<ErrorMessageEffect> errorMessageSubject;
    public final Observable<ErrorMessageEffect> errorMessageStream;
    private PublishSubject<OpenPageEffect> openReplicaPageSubject;
    public final Observable<OpenPageEffect> openReplicaPageStream;
    private Observable<List<OverviewItem>> itemsOverviewStream;
    private final Observable<List<OverviewItem>> filteredItemStream;
    public final Observable<BookmarkNavigatorState> bookmarkStream;

    /**
     * Stream wiring happens here, so subscribers see data only after setPrimaryIssue feeds the
     * issue data manager.
     */
    public ReplicaOverviewViewModel(Application application) {
        super(application);
        this.goToBookmarkEventStream = goToBookmarkEventSubject.hide()
                .observeOn(AndroidSchedulers.mainThread());
        this.selectedIssueSubject = BehaviorSubject.createDefault(new ArrayList<>());
        this.errorMessageSubject = PublishSubject.create();
        this.errorMessageStream = errorMessageSubject.hide().observeOn(AndroidSchedulers.mainThread());
        this.openReplicaPageSubject = PublishSubject.create();
        this.openReplicaPageStream = openReplicaPageSubject.hide();
        // Flattens every IssueData, in the manager's order, into one list before filtering.
        itemsOverviewStream = issueDataManager.itemStream.map(issueData -> generateDisplayItems(issueData));
        // Recomputes the visible list whenever either the item data or the expanded set changes;
        // distinctUntilChanged relies on list equality, so an unchanged result is not re-emitted.
        filteredItemStream =
                Observable.combineLatest(
                                itemsOverviewStream.hide(),
                                selectedIssueSubject.hide(),
                                (displayItems, identifiers) -> createOverviewItems(identifiers, displayItems)
                        )
                        .distinctUntilChanged();
        this.itemsStream = filteredItemStream.observeOn(AndroidSchedulers.mainThread());
        // Needs a hovered bookmark, the bookmark list and a displayed item list before its first
        // emission, and emits again on a change to any of them.
        this.bookmarkStream =
                Observable.combineLatest(
                                hoveredBookmarkSubject.hide(),
                                issueDataManager.bookmarkStream,
                                itemsStream,
                                ReplicaOverviewViewModel::createBookmarkNavigatorState
                        )
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Flags are derived from the bookmark's position in the full list. For example, with three
     * bookmarks and the current one at index 2, previous is true and next is false. A bookmark
     * absent from the list gives index -1, so previous is false and next is true whenever the list
     * is non-empty.
     */
    private static BookmarkNavigatorState createBookmarkNavigatorState(
            Bookmark currentBookmark, List<Bookmark> allBookmarks, List<OverviewItem> displayItems
    ) {
        // Check whether there is a previous and a next bookmark.
        int index = allBookmarks.indexOf(currentBookmark);
        boolean previousExists = index - 1 >= 0;
        boolean nextExists = index + 1 < allBookmarks.size();

        return new BookmarkNavigatorState(currentBookmark.name, nextExists, previousExists);
    }

    private void addSelectedIssue(IssueIdentifier issueIdentifier) {
        // Copying through a HashSet drops duplicates, so expanding the same issue twice keeps one
        // entry; list order is lost, but the filter only uses contains.
        HashSet<IssueIdentifier> selectedIdentifiers = new HashSet<>(selectedIssueSubject.getValue());
        selectedIdentifiers.add(issueIdentifier);
        // A fresh list is emitted so the BehaviorSubject's value is never mutated in place.
        selectedIssueSubject.onNext(new ArrayList<>(selectedIdentifiers));
    }

    /**
     * Selection is added immediately while the fetch runs asynchronously; if the fetch fails,
     * updateIssueData removes the selection again.
     */
    public void expandIssueAndFetchIfNeeded(IssueIdentifier issueIdentifier) {
        if (!issueDataManager.isIssueLoaded(issueIdentifier)) {
            fetchIssue(issueIdentifier);
        }
        addSelectedIssue(issueIdentifier);
    }

    private List<IssueData> createAttachmentData(List<InsertIssue> issues) {
        return ArrayUtils.convert(issues, ReplicaOverviewViewModel::createAttachmentIssueData);
    }

    /**
     * Insert issues are represented by their first-page item only, so expanding one adds no spread
     * items.
     */
    private static IssueData createAttachmentIssueData(InsertIssue insertIssue) {
        // Attachments only show their first page.
        ArrayList<OverviewItem> overviewItems = new ArrayList<>();
        overviewItems.add(ItemFactory.createFirstPage(insertIssue));
        return new IssueData(insertIssue.getIssueIdentifier(), overviewItems, false);
    }

    public void collapseIssue(IssueIdentifier issueIdentifier) {
        removeSelectedIssue(issueIdentifier);
    }

    private void removeSelectedIssue(IssueIdentifier issueIdentifier) {
        HashSet<IssueIdentifier> selectedIdentifiers = new HashSet<>(selectedIssueSubject.getValue());
        selectedIdentifiers.remove(issueIdentifier);
        selectedIssueSubject.onNext(new ArrayList<>(selectedIdentifiers));
    }

    /**
     * The result is routed to updateIssueData, and the subscription is disposed according to the
     * scope returned by requestScope.
     */
    public void fetchIssue(IssueIdentifier issueIdentifier) {
        issueManager.loadIssue(issueIdentifier)
                .to(AutoDispose.autoDisposable(this)).subscribe(
                issueResult -> updateIssueData(issueIdentifier, issueResult)
        );
    }

    /**
     * Must run before the other calls, because it stores the selected issue and spread used for
     * every later rebuild and clears all earlier data.
     */
    public void setPrimaryIssue(ReadingModeActivity.IssueContainer container, int selectedSpreadPos) {
        this.selectedSpreadPos = selectedSpreadPos;
        this.selectedIssueIdentifier = container.getIssue().getIdentifier();
        issueDataManager.clear();

        // A context issue counts only when it is present and differs from the issue being read.
        boolean isContext = container.getContextIssueIdentifier() != null &&
                !container.getIssue().getIdentifier().equals(container.getContextIssueIdentifier());
        // Titles are needed as soon as more than one issue can appear, either through a context
        // issue or through insert issues.
        showTitle = isContext || !container.getIssue().getInsertIssues().isEmpty();

        List<IssueData> issueData = new ArrayList<>();
        issueData.add(
                new IssueData(
                        container.getIssue().getIdentifier(),
                        ItemFactory.createDisplayObjectsForIssue(
                                container.getIssue(),
                                selectedIssueIdentifier,
                                this.selectedSpreadPos,
                                showTitle
                        ),
                        true
                )
        );
        issueData.addAll(createAttachmentData(container.getIssue().getInsertIssues()));
        // Order is primary issue first, then its inserts in their given order; it is captured here
        // and applied after the primary issue is expanded.
        List<IssueIdentifier> selectedIdentifiers = ArrayUtils.convert(
                issueData,
                IssueData::getIssueIdentifier
        );
        issueDataManager.setData(issueData);

        // The primary issue's items are already built, so this normally only marks it expanded,
        // unless the manager reports it as not loaded.
        expandIssueAndFetchIfNeeded(container.getIssue().getIdentifier());

        // Update the order
        issueDataManager.updateOrder(selectedIdentifiers);

        // If the selected issue is not the same as the context issue, then load that as well.
        if (isContext) {
            // Refresh the context issue as well
            //noinspection unchecked
            issueManager
                    .loadIssue(container.getContextIssueIdentifier())
                    .to(AutoDispose.autoDisposable(this))
                    .subscribe(this::updateIssueContextData);
        }
    }

    /**
     * First-page items are always kept, flagged expanded when their issue is selected; spread
     * items are kept only for selected issues; other item types are dropped. For example, with
     * selection [A] and items [First A, Spread A1, First B, Spread B1], the result is [First A
     * (expanded), Spread A1, First B (collapsed)].
     */
    private List<OverviewItem> createOverviewItems(
            List<IssueIdentifier> identifiers, List<OverviewItem> displayItems
    ) {
        ArrayList<OverviewItem> finalDisplayItems = new ArrayList<>();
        // Filter out items that are not in selected issues.
        for (OverviewItem item : displayItems) {
            if (item instanceof FirstPageItem) {
                FirstPageItem firstPageItem = (FirstPageItem) item;
                finalDisplayItems.add(
                        firstPageItem.setIsExpanded(
                                identifiers.contains(
                                        firstPageItem.getIssueIdentifier()
                                )
                        )
                );
            }
            else if (item instanceof SpreadItem) {
                SpreadItem spreadItem = (SpreadItem) item;
                if (identifiers.contains(spreadItem.getIssueIdentifier())) {
                    finalDisplayItems.add(item);
                }
            }
        }
        return finalDisplayItems;
    }

    private List<OverviewItem> generateDisplayItems(List<IssueData> issueData) {
        ArrayList<OverviewItem> displayItems = new ArrayList<>();
        for (IssueData data : issueData) {
            displayItems.addAll(data.getOverviewItems());
        }
        return displayItems;
    }

    /**
     * A result without data is ignored silently. Otherwise the context issue and its inserts are
     * rebuilt with the stored spread position and title setting, and ordered parent first, then
     * inserts.
     */
    private void updateIssueContextData(DataResult<Issue> issueDataResult) {
        Issue issue = issueDataResult.data;
        if (issue == null) {
            return;
        }

        List<OverviewItem> displayItems = ItemFactory.createDisplayObjectsForIssue(
                issue,
                selectedIssueIdentifier,
                selectedSpreadPos,
                showTitle
        );
        List<IssueData> issueData = new ArrayList<>();
        issueData.add(new IssueData(issue.getIdentifier(), displayItems, true));

        // Attachments
        List<InsertIssue> insertIssues = issue.getInsertIssues();
        issueData.addAll(createAttachmentData(insertIssues));

        issueDataManager.updateIssueData(issueData);

        // Order
        List<IssueIdentifier> finalIdentifiers = new ArrayList<>();
        // Add parent issue
        finalIdentifiers.add(issue.getIdentifier());
        // Add inserted issues
        List<IssueIdentifier> attachmentIdentifiers = ArrayUtils.convert(
                insertIssues,
                InsertIssue::getIssueIdentifier
        );
        finalIdentifiers.addAll(attachmentIdentifiers);
        // Applied after the data update so the new identifiers already exist when the order is
        // set.
        issueDataManager.updateOrder(finalIdentifiers);
    }

    /**
     * On failure, a message effect is emitted and the issue is collapsed. On success, only this
     * issue's items are replaced and the existing order is kept.
     */
    private void updateIssueData(IssueIdentifier issueIdentifier, DataResult<Issue> issueDataResult) {
        Issue issue = issueDataResult.data;
        if (issue == null) {
            String errorText = null;
            if (issueDataResult.error instanceof HttpError.PrenlyHttpError) {
                HttpError.PrenlyHttpError prenlyHttpError =
                        (HttpError.PrenlyHttpError) issueDataResult.error;
                errorText = prenlyHttpError.getLocalizedMessage();
            } else if (
                    issueDataResult.error instanceof HttpError.ServerUnreachableError &&
                            issueDataResult.error.getCause()
                                    instanceof SocketTimeoutException ||
                            issueDataResult.error.getCause()
                                    instanceof UnknownHostException
            ) {
                // The text chosen depends on the current connectivity check, not on the failed
                // request.
                if (ConnectivityUtils.isConnectedToInternet()) {
                    errorText = SyneniaReaderApplication.getContext().getString(
                            R.string.connection_error_instructions_retry);
                } else {
                    errorText = SyneniaReaderApplication.getContext().getString(
                            R.string.connection_error_server_unavailable_instructions);
                }
            } else {
                errorText = SyneniaReaderApplication.getContext().getString(
                        R.string.an_error_occurred);
            }
            errorMessageSubject.onNext(new ErrorMessageEffect(errorText));
            // Undoes the expansion made by expandIssueAndFetchIfNeeded so the list does not show
            // an expanded issue without spreads.
            removeSelectedIssue(issueIdentifier);
            return;
        }

        List<OverviewItem> displayItems = ItemFactory.createDisplayObjectsForIssue(
                issue,
                selectedIssueIdentifier,
                selectedSpreadPos,
                showTitle
        );
        IssueData issueData = new IssueData(issue.getIdentifier(), displayItems, true);

        issueDataManager.updateIssueData(issueData);
    }

    /**
     * Feeds both the navigator state and the starting point for the next and previous steps.
     */
    public void updateBookmarkHovered(Bookmark bookmark) {
        hoveredBookmarkSubject.onNext(bookmark);
    }

    public void nextBookmarkClicked() {
        navigateToBookmark(1);
    }

    /**
     * Uses the first visible list emitted to this new subscription. The index is clamped into
     * range: with four bookmarks, stepping forward from index 3 gives min(4, 3) = 3 and stays on
     * the last one. With no hovered bookmark, indexOf returns -1, so +1 lands on index 0 and -1
     * gives max(0, -2) = 0.
     */
    private void navigateToBookmark(int step) {
        Single<List<OverviewItem>> currentItems = filteredItemStream.firstOrError();
        currentItems.to(AutoDispose.<List<OverviewItem>>autoDisposable(this))
                .subscribe(items -> {
                    List<Bookmark> bookmarks = issueDataManager.getBookmarks();

                    // Add the step. Ensure that it`s size - 1 at most.
                    int index = bookmarks.indexOf(hoveredBookmarkSubject.getValue());
                    int newIndex = Math.min(index + step, bookmarks.size() - 1);
                    // Ensure at least 0
                    newIndex = Math.max(0, newIndex);

                    // Find the correct index in the displayed items
                    Bookmark newBookmark = bookmarks.get(newIndex);
                    // The hovered bookmark is updated even when no visible item carries it, for
                    // example inside a collapsed issue; then no scroll event is emitted.
                    hoveredBookmarkSubject.onNext(newBookmark);

                    // The emitted value is the position of the first visible item with that
                    // bookmark, which the view uses for scrolling.
                    for (int i = 0; i < items.size(); i++) {
                        OverviewItem item = items.get(i);
                        if (item.getBookmark().equals(newBookmark)) {
                            // Go to that item
                            goToBookmarkEventSubject.onNext(i);
                            break;
                        }
                    }
                });
    }

    public void previousBookmarkClicked() {
        navigateToBookmark(-1);
    }

    /**
     * Passes the article start page through as the spread identifier used by openIssue.
     */
    public void pageClicked(IssueIdentifier identifier, int articleStartPage, int page) {
        openIssue(identifier, articleStartPage, page);
    }

    /**
     * Ties every AutoDispose subscription in this class to this view model's lifecycle.
     */
    @Override
    public CompletableSource requestScope() {
        return LifecycleScopes.resolveScopeFromLifecycle(this);
    }

    /**
     * The loading indicator is shown on the clicked spread first. The issue already being read
     * opens immediately and clears the indicator; any other issue is downloaded first, then
     * opened.
     */
    private void openIssue(IssueIdentifier issueIdentifier, int spreadId, int pageId) {
        if (this.isOpeningIssue) {
            return;
        }
        this.isOpeningIssue = true;

        issueDataManager.setLoadingIndicator(issueIdentifier, spreadId,true);

        if (issueIdentifier.equals(this.selectedIssueIdentifier)) {
            openReplicaPageSubject.onNext(
                    new OpenPageEffect(
                            issueIdentifier,
                            spreadId,
                            pageId
                    )
            );
            issueDataManager.setLoadingIndicator(issueIdentifier, spreadId, false);
            this.isOpeningIssue = false;
        }
        else {
            // Only onDownloaded, onFail and hideProgressBar act on the result; the progress, start
            // and access-denied callbacks leave the flag and indicator unchanged.
            IssueDownloadService.forIssue(issueIdentifier)
                    .with(new IssueDownloadService.DownloadCallback() {
                        @Override
                        public void onDownloadProgress(long totalSize, long downloadedSize) {
                        }

                        @Override
                        public void onDownloadStarted() {
                        }

                        @Override
                        public void onDownloaded(IssueIdentifier[] issueIdentifiers) {
                            // The issue is marked read in the cache before the open effect is
                            // emitted.
                            IssueInfoCache.getWriter(issueIdentifier).setRead(true).commit();

                            openReplicaPageSubject.onNext(
                                    new OpenPageEffect(
                                            issueIdentifier,
                                            spreadId,
                                            pageId
                                    )
                            );
                            isOpeningIssue = false;
                        }

                        @Override
                        public void onAccessDenied() {
                        }

                        @Override
                        public void onFail(Throwable cause) {
                            String errorMessage = SyneniaReaderApplication.getContext()
                                    .getString(R.string.snackbar_open_issue_failed);
                            errorMessageSubject.onNext(new ErrorMessageEffect(errorMessage));
                            isOpeningIssue = false;
                        }

                        @Override
                        public void hideProgressBar() {
                            // The indicator is cleared here, not in onDownloaded, so it stays
                            // visible until the download service hides its progress.
                            issueDataManager.setLoadingIndicator(
                                    issueIdentifier,
                                    spreadId,
                                    false
                            );
                            isOpeningIssue = false;
                        }
                    }).fetch();
        }
    }
}
