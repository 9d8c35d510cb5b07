/*
 * Shows the archive screen: a searchable, filterable, paged grid of publication previews hosted in
 * a StartPageActivity. onCreate obtains an ArchiveViewModel and a StartPageViewModel scoped to the
 * activity and builds the preview adapter; onViewCreated binds the views, the horizontal filter
 * chip list and the staggered grid; onStart then subscribes to view-model streams, adapter click
 * streams and search box events, every one of them bound to the fragment's scope. User input flows
 * into the view model as search queries, filter taps, date and title picks and page loads. The
 * view model pushes back search results, filter state and dialog-open events that this fragment
 * renders. The flags hasDataLoaded, isFinished and isOccupied are refreshed from each result and
 * gate paging and the connection error view.
 */
package se.synenia.media.reader.screens.archive;

import autodispose2.AutoDispose;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewEditorActionEvent;
import io.reactivex.rxjava3.core.Observable;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.archivefiltermanager.DisplayDate;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.databinding.FragmentArchiveBinding;
import se.synenia.media.reader.event.net.InternetRestoredEvent;
import se.synenia.media.reader.event.net.NoInternetCause;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.screens.ConnectionErrorViewUtil;
import se.synenia.media.reader.screens.adapter.GridItemWithPadding;
import se.synenia.media.reader.screens.adapter.PreviewItemAnimator;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.adapter.items.RemovableItem;
import se.synenia.media.reader.screens.archive.datepickerdialog.DatePickerBottomDialog;
import se.synenia.media.reader.screens.archive.filteradapter.FilterAdapter;
import se.synenia.media.reader.screens.archive.models.ArchiveItemData;
import se.synenia.media.reader.screens.archive.models.Filters;
import se.synenia.media.reader.screens.archive.titleselectordialog.ArchiveTitleFilterFragment;
import se.synenia.media.reader.screens.startpage.StartPageViewModel;
import se.synenia.media.reader.talkbackmanager.TalkbackManager;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.DateUtils;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.PrenlyDialogBuilder;
import se.synenia.media.reader.utils.SnackBarHelper;


/**
 * Views are looked up in onViewCreated and streams are subscribed in onStart, so onStart relies on
 * searchView, clearSearchTextButton and filterAdapter already being set.
 */
public class ArchiveFragment extends BaseFragment {

    /**
     * Tags under which the three picker dialogs are added to the child fragment manager;
     * onViewCreated looks them up by these tags after recreation to reattach listeners, so each
     * must stay unique and unchanged.
     */
    private static final String DIALOG_TAG_FROM_DATE = "archive_from_date";
    private static final String DIALOG_TAG_TO_DATE = "archive_to_date";
    private static final String DIALOG_TAG_TITLES = "archive_titles";

    /**
     * Ids given to FilterAdapter items and echoed back through its itemClickStream;
     * filterItemClicked dispatches on them, so a new chip needs both a builder in updateFilters
     * and a case there.
     */
    private static final int FILTER_ID_TITLES = 1;
    private static final int FILTER_ID_FROM_DATE = 2;
    private static final int FILTER_ID_TO_DATE = 3;
    private static final int FILTER_ID_CLEAR = 4;

    private static final String TAG = "ArchiveFragment";

    /**
     * Distance from the end of the list at which the scroll listener asks for the next page; with
     * 50 items loaded, loading starts once the furthest visible position reaches 40, because 50 <=
     * 40 + 10.
     */
    private static final int VISIBLE_THRESHOLD = 10;
    private final TalkbackManager talkbackManager = TalkbackManager.INSTANCE;
    private PublicationPreviewAdapter archiveAdapter = null;
    private FilterAdapter filterAdapter = null;
    private RecyclerView filterList;
    private RecyclerView archiveList = null;
    private View topBar = null;
    private View searchHolder = null;
    private AppBarLayout appBar = null;
    private View clearSearchTextButton = null;
    private EditText searchView;
    private StartPageActivity activity;

    private StaggeredGridLayoutManager layoutManager;

    /**
     * Mirrored from the latest ArchiveItemData in updateItems. isFinished and isOccupied stop the
     * scroll listener from requesting pages, and isOccupied is also set right after a request so
     * rapid scroll callbacks trigger only one loadNextPage before the next result arrives.
     * hasDataLoaded suppresses the full-screen connection error view once content exists.
     */
    private boolean hasDataLoaded = false;
    private boolean isFinished = false;
    private boolean isOccupied = false;

    private StartPageViewModel startPageViewModel;
    private ArchiveViewModel viewModel;

    private FragmentArchiveBinding fragmentArchiveBinding;

    /**
     * Id of the last request whose hit count was announced through talkback; updateItems compares
     * against it so repeated emissions for the same request are not announced again.
     */
    private long currentRequestId = 0;

    public static ArchiveFragment newInstance() {
        return new ArchiveFragment();
    }

    public ArchiveFragment() {}

    /**
     * Keeps a typed reference only when the host is a StartPageActivity; with any other host
     * activity stays null and onCreate returns before fetching view models or creating the
     * adapter.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StartPageActivity) {
            this.activity = (StartPageActivity) context;
        }
    }

    /**
     * Recomputes the column count from the new screen width so rotation or resizing reflows the
     * existing grid without rebuilding its layout manager.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (archiveList != null && layoutManager != null) {
            layoutManager.setSpanCount(getSpancount());
        }
    }

    /**
     * Both view models use the activity as owner, so their state and streams outlive this
     * fragment's view and are the same instances any other fragment of that activity gets. The
     * adapter is created here rather than with the view, so it survives view recreation; stable
     * ids let the RecyclerView keep item identity across setItems calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (activity == null) return;
        startPageViewModel = new ViewModelProvider(activity).get(StartPageViewModel.class);
        viewModel = new ViewModelProvider(activity).get(ArchiveViewModel.class);

        int textColor = activity != null ? activity.getTabBarTintColor() : 0;
        viewModel.setRetryTextColor(textColor);

        archiveAdapter = new PublicationPreviewAdapter();
        archiveAdapter.setHasStableIds(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because updateFilters, toggleFiltersVisibility and the
        // connection error methods reach filterList and noInternetHolder through it.
        fragmentArchiveBinding = FragmentArchiveBinding.inflate(inflater, container, false);
        return fragmentArchiveBinding.getRoot();
    }

    @Override
    public void onDetach() {
        // Releases the activity reference on detach; the later users of activity check it for null
        // before calling into it.
        super.onDetach();
        this.activity = null;
    }

    public void onEventMainThread(InternetRestoredEvent e) {
        // When connectivity comes back the stored archive status filter is reset to ALL.
        Preferences.setArchiveFilterSelected(Preferences.StatusFilter.ALL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the view model the page is shown again and expands the app bar so the search field
        // and filter chips are visible after returning to the screen.
        viewModel.pageLoaded();
        appBar.setExpanded(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Shows or hides the search field as the view model decides.
        viewModel
                .showSearchStream
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(visible -> showSearchView(visible));

        // The clear button is shown when the view model asks for it or the search text is not
        // empty; combineLatest emits only once both sources have emitted, and textChanges supplies
        // the current text on subscribe. INVISIBLE, not GONE, keeps its space so the search field
        // does not shift.
        Observable.combineLatest(
                        viewModel.showClearButtonStream,
                        RxTextView.textChanges(searchView),
                        ArchiveFragment::shouldShowClearButton)
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(
                        visible -> {
                            if (visible) clearSearchTextButton.setVisibility(View.VISIBLE);
                            else clearSearchTextButton.setVisibility(View.INVISIBLE);
                        });

        // Clearing the text and searching right away re-runs the query with an empty string
        // instead of leaving results for the old text on screen.
        RxView.clicks(clearSearchTextButton)
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(
                        aVoid -> {
                            searchView.setText("");
                            performSearch(searchView);
                        });

        // Only the accepted editor actions start a search, which keeps the Enter key's up event
        // from firing a second search.
        RxTextView.editorActionEvents(searchView)
                .filter(ArchiveFragment::isSearchActionEvent)
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(action -> performSearch(action.getView()));

        viewModel
                .filters
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(filters -> updateFilters(filters));

        // The view model decides whether the title picker lists only searchable titles and whether
        // it allows just one selection.
        viewModel
                .openTitleSelectorStream
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(
                        action ->
                                openTitlesPicker(
                                        action.showOnlySearchableItems,
                                        action.isSingleTitleSelection));

        viewModel
                .showLoginMessageEventStream
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(navigationEvent -> showPromptLoginMessage());

        // Each open event carries the current from, to and selected dates, so the picker is built
        // from the view model's state rather than from the chips.
        viewModel
                .openFromDateStream
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(event -> showFromDateFrom(event.from, event.to, event.selected));

        viewModel
                .openToDateStream
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(event -> showToDatePicker(event.from, event.to, event.selected));

        filterAdapter
                .itemClickStream
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(filterId -> filterItemClicked(filterId));

        // General adapter actions go through handleActions, which holds back deletes for
        // confirmation.
        archiveAdapter
                .getActionStream()
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(this::handleActions);

        archiveAdapter
                .retryClickStream
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(action -> onRetryClicked(action));

        archiveAdapter
                .myContentStream
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(this::onMyContentClicked);

        // Every search result replaces the adapter contents and refreshes the paging flags.
        viewModel
                .searchResultStream
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(archiveItemData -> updateItems(archiveItemData));

        // The emitted pair is ignored; any start page update only recolors the top bar.
        startPageViewModel
                .updateStartPageFlow
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(
                        pair -> {
                            updateStartPage();
                        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchView = view.findViewById(se.synenia.media.reader.R.id.searchView);

        // The search icon is wrapped and tinted with the theme's searchTextColor; SRC_ATOP keeps
        // the icon's shape while replacing its colour, and it is placed as the field's leading
        // drawable.
        Drawable searchIcon =
                DrawableCompat.wrap(
                        ResourcesCompat.getDrawable(
                                getResources(),
                                se.synenia.media.reader.R.drawable.ic_search,
                                getContext().getTheme()));
        DrawableCompat
                .setTint(searchIcon, ColorUtils.getThemeColor(getContext(), R.attr.searchTextColor));
        DrawableCompat
                .setTintMode(searchIcon, PorterDuff.Mode.SRC_ATOP);
        searchView.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);

        searchHolder = view.findViewById(se.synenia.media.reader.R.id.searchHolder);
        clearSearchTextButton = view.findViewById(se.synenia.media.reader.R.id.clear_search_text_button);
        topBar = view.findViewById(se.synenia.media.reader.R.id.top_bar);
        // setupTopBar runs once here with the stored top bar colour and again whenever the start
        // page flow emits.
        appBar = (AppBarLayout) view.findViewById(se.synenia.media.reader.R.id.app_bar);
        setupTopBar();

        filterList = fragmentArchiveBinding.filterList;
        // Filter chips scroll horizontally in one row; their contents come only from
        // updateFilters.
        filterAdapter = new FilterAdapter();
        LinearLayoutManager filterLayoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(filterLayoutManager);
        filterList.setAdapter(filterAdapter);

        archiveList = view.findViewById(se.synenia.media.reader.R.id.archive_items_list);
        archiveList.addItemDecoration(new GridItemWithPadding());
        // Column count depends on screen width at creation time; onConfigurationChanged updates it
        // later.
        layoutManager = new StaggeredGridLayoutManager(getSpancount(), StaggeredGridLayoutManager.VERTICAL);
        archiveList.setLayoutManager(layoutManager);
        archiveList.setItemAnimator(new PreviewItemAnimator());

        archiveList.setAdapter(archiveAdapter);

        // After recreation the child fragment manager brings back any open picker dialog, but not
        // the listeners set on the old instance, so they are reattached by tag; without this a
        // pick in a restored dialog would reach nothing.
        if (savedInstanceState != null) {
            Fragment initialArchiveTitlePickerInstance =
                    getChildFragmentManager().findFragmentByTag(DIALOG_TAG_TITLES);
            if (initialArchiveTitlePickerInstance != null) {
                setupTitlesPickerListener(
                        (ArchiveTitleFilterFragment) initialArchiveTitlePickerInstance);
            }

            Fragment initialToDatePickerInstance =
                    getChildFragmentManager().findFragmentByTag(DIALOG_TAG_TO_DATE);
            if (initialToDatePickerInstance != null) {
                setupToDatePickerListeners((DatePickerBottomDialog) initialToDatePickerInstance);
            }

            Fragment initialFromDatePickerInstance =
                    getChildFragmentManager().findFragmentByTag(DIALOG_TAG_FROM_DATE);
            if (initialFromDatePickerInstance != null) {
                setupFromDatePickerListeners((DatePickerBottomDialog) initialFromDatePickerInstance);
            }
        }

        // Must run after layoutManager is set, since the scroll listener reads it on every scroll
        // step.
        setUpLoadMoreListener();
    }

    public void onEventMainThread(NoInternetConnectionEvent event) {
        showConnectionErrorView(event.cause);
    }

    /**
     * Unknown ids fall through the switch and are ignored.
     */
    private void filterItemClicked(int filterId) {
        switch (filterId) {
            case FILTER_ID_TITLES:
                viewModel.titlesClicked();
                break;
            case FILTER_ID_FROM_DATE:
                viewModel.fromDateClicked();
                break;
            case FILTER_ID_TO_DATE:
                viewModel.toDateClicked();
                break;
            case FILTER_ID_CLEAR:
                viewModel.clearFilterClicked();
                break;
        }
    }

    /**
     * onScrolled fires for every scroll step, so the isOccupied guard, set here and refreshed by
     * updateItems, is what limits loading to one page request at a time; isFinished stops requests
     * once the view model reports no more pages.
     */
    private void setUpLoadMoreListener() {
        archiveList.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = getLastVisibleItemPosition() + VISIBLE_THRESHOLD;

                        if (!isOccupied && !isFinished && totalItemCount <= lastVisibleItem) {
                            viewModel.loadNextPage();
                            isOccupied = true;
                        }
                    }
                });
    }

    /**
     * A staggered grid reports one last visible position per span, and the furthest one is the one
     * that matters; spans reporting 17, 19 and 18 give 19. The running maximum starts at 0, so
     * spans reporting no position and an empty grid both give 0.
     */
    private int getLastVisibleItemPosition() {
        int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);
        int maxSize = 0;
        for (int i = 0; i < layoutManager.getSpanCount(); i++) {
            if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    /**
     * Fits as many 180 dp columns as the width allows, never fewer than two; a 1080 px screen at
     * density 2.625 is about 411 dp, giving 2 columns, and a 1280 dp wide screen gives 7. Without
     * a context the result is 2.
     */
    private int getSpancount() {
        Context context = getContext();
        if (context == null) return 2;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;

        int targetColumnWidthDp = 180;

        if (dpWidth < targetColumnWidthDp) {
            return 2;
        } else {
            return (int) (dpWidth / targetColumnWidthDp);
        }
    }

    /**
     * Any change in the title picker only notifies the view model, which re-reads the title
     * selection and emits new filters.
     */
    private void setupTitlesPickerListener(ArchiveTitleFilterFragment archiveTitleFilterFragment) {
        archiveTitleFilterFragment.setTitlesSelectListener(
                () -> {
                    viewModel.notifyTitlesUpdated();
                });
    }

    /**
     * topBar can be null if the layout lacks it, and updateStartPage may call this at any time
     * after the view exists.
     */
    private void setupTopBar() {
        if (topBar != null) {
            topBar.setBackgroundColor(Preferences.getTopbarColor());
        }
    }

    /**
     * Rebuilds the whole chip list on every filter emission in a fixed order: titles when enabled,
     * from date, to date, then clear; the adapter is then fully refreshed. Returns early without a
     * context, since string and colour lookups need one.
     */
    private void updateFilters(ArchiveViewModel.DisplayFilters displayFilters) {
        Context context = getContext();
        if (context == null) return;

        Filters filters = displayFilters.filters;
        List<FilterAdapter.FilterItem> filterItems = new ArrayList<>();

        // The titles chip shows either the all-titles text or a plural count; with 3 enabled
        // titles the x_selected_plural string is chosen for quantity 3 and formatted with 3.
        if (displayFilters.showTitleSelector) {
            boolean allTitlesEnabled = filters.titles.isAllSelected;

            FilterAdapter.FilterItem.Builder builderTitles =
                    new FilterAdapter.FilterItem.Builder(getContext(), FILTER_ID_TITLES)
                            .setLabel(getString(R.string.action_titles));
            if (allTitlesEnabled) {
                builderTitles.setValue(getString(R.string.all_titles));
            } else {
                int nbrOfTitles = filters.titles.getEnabledTitles().size();

                Resources resources = context.getResources();
                String selectedPlural =
                        resources.getQuantityString(
                                R.plurals.x_selected_plural, nbrOfTitles, nbrOfTitles);

                builderTitles.setValue(selectedPlural);
            }

            filterItems.add(builderTitles.build());
        }

        // A missing date yields an empty value, and the medium date format string is supplied as
        // placeholder text for that case.
        FilterAdapter.FilterItem fromDateBuilder =
                new FilterAdapter.FilterItem.Builder(getContext(), FILTER_ID_FROM_DATE)
                        .setLabel(getString(R.string.from))
                        .setValue(createDisplayString(filters.fromDate))
                        .setPlaceholder(getString(R.string.medium_date_format))
                        .build();
        filterItems.add(fromDateBuilder);

        FilterAdapter.FilterItem.Builder builderToDate =
                new FilterAdapter.FilterItem.Builder(getContext(), FILTER_ID_TO_DATE)
                        .setLabel(getString(R.string.to))
                        .setValue(createDisplayString(filters.toDate))
                        .setPlaceholder(getString(R.string.medium_date_format));
        filterItems.add(builderToDate.build());

        // The clear chip is always present so the row keeps its shape; it is enabled and red only
        // when a filter other than the search query is set, otherwise disabled and greyed out.
        if (filters.isNonQueryFilterSet()) {
            FilterAdapter.FilterItem.Builder builderClearDates =
                    new FilterAdapter.FilterItem.Builder(getContext(), FILTER_ID_CLEAR)
                            .setLabel(getString(R.string.button_clear))
                            .setTextColor(ContextCompat.getColor(context, se.synenia.media.reader.R.color.delete_red));
            filterItems.add(builderClearDates.build());
        } else {
            FilterAdapter.FilterItem.Builder builderClearDates =
                    new FilterAdapter.FilterItem.Builder(getContext(), FILTER_ID_CLEAR)
                            .setLabel(getString(R.string.button_clear))
                            .setEnabled(false)
                            .setTextColor(
                                    ContextCompat.getColor(context, se.synenia.media.reader.R.color.disabled_color));
            filterItems.add(builderClearDates.build());
        }
        filterAdapter.setItems(filterItems);
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Returns an empty string when either the wrapper or its date is null.
     */
    private String createDisplayString(DisplayDate displayDate) {
        if (displayDate != null
                && displayDate.date != null) {
            return DateUtils.toMediumDateStamp(displayDate.date);
        }
        return "";
    }

    /**
     * Focus is cleared and the keyboard hidden before the query is sent, so results are not
     * covered; the text goes to the view model as typed, untrimmed. Without a context nothing
     * happens.
     */
    private void performSearch(final TextView searchView) {
        Context context = getContext();
        if (context == null) return;

        searchView.clearFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }

        viewModel.searchQuery(searchView.getText().toString());
    }

    /*
     * Items fetch
     */
    private void updateItems(ArchiveItemData archiveItemData) {
        // isOccupied stays true after an error as well as while loading, so scrolling does not
        // keep re-requesting a failed page; retries come only from the retry item or the
        // connection error view.
        hasDataLoaded = archiveItemData.getHasDataLoaded();
        isFinished = archiveItemData.isFinished();
        isOccupied = archiveItemData.isLoading() || archiveItemData.isError();
        // The filter row is shown as soon as any result arrives and is never hidden here.
        toggleFiltersVisibility(true);

        long previousRequestId = currentRequestId;

        // The hit count is announced once per loaded request while the fragment is on screen; if
        // it is not visible, currentRequestId is left unchanged, so a later emission of the same
        // request can still be announced.
        if (archiveItemData.getHasDataLoaded() && previousRequestId != archiveItemData.getRequest().getId()) {
            if (isFragmentVisible()) {
                currentRequestId = archiveItemData.getRequest().getId();
                int totalEntries = archiveItemData.getRequest().getTotalEntries();
                talkbackManager.talkback(getResources().getQuantityString(R.plurals.x_hits_plural, totalEntries, totalEntries));
            }
        }

        // Items are replaced on every emission, including loading and error states.
        archiveAdapter.setItems(archiveItemData.getItems());
    }

    /**
     * Only the confirm button forwards the delete to the view model; both buttons dismiss the
     * dialog.
     */
    private void openRemoveIssueDialog(RemovableItem item) {
        new PrenlyDialogBuilder(
                requireActivity(),
                getString(R.string.archive_delete_issue),
                getString(R.string.archive_delete_issue_sub),
                dialog -> {
                    viewModel.deleteItemClicked(item);
                    dialog.dismiss();
                },
                dialog -> dialog.dismiss())
                .setOkButtonContentDescription(getString(R.string.ok_delete_download))
                .show();
    }

    private void onRetryClicked(PublicationPreviewAdapter.PublicationPreviewActions.RetryClickAction action) {
        // The action's contents are unused; a retry just requests the next page again.
        viewModel.loadNextPage();
    }

    private void onMyContentClicked(PublicationPreviewAdapter.PublicationPreviewActions.OpenMyContentClickAction action) {
        // Does nothing if the fragment is no longer attached to a StartPageActivity.
        if (activity != null) {
            activity.openMyContentTab();
        }
    }

    /**
     * Delete clicks are held back for a confirmation dialog; every other action goes straight to
     * the view model.
     */
    private void handleActions(PublicationPreviewAdapter.PublicationPreviewActions action) {
        if (action instanceof PublicationPreviewAdapter.PublicationPreviewActions.DeleteClickAction) {
            PublicationPreviewAdapter.PublicationPreviewActions.DeleteClickAction dc =
                    (PublicationPreviewAdapter.PublicationPreviewActions.DeleteClickAction) action;
            openRemoveIssueDialog(dc.getItem());
            return;
        }

        viewModel.handleAction(action);
    }

    /*
     * Titles filter
     */
    private void openTitlesPicker(boolean showOnlySearchableItems, boolean isSingleTitleSelection) {
        // The filtermode argument is 2 for searchable-only titles and 1 otherwise. The listener is
        // set on the same instance right after show, and onViewCreated sets it again if the dialog
        // is restored.
        ArchiveTitleFilterFragment archiveTitleFilterFragment = new ArchiveTitleFilterFragment();

        Bundle args = new Bundle();
        if (showOnlySearchableItems) {
            args.putInt("filtermode", 2);
        } else {
            args.putInt("filtermode", 1);
        }
        args.putBoolean("singleTitleSelection", isSingleTitleSelection);
        archiveTitleFilterFragment.setArguments(args);

        archiveTitleFilterFragment.show(getChildFragmentManager(), DIALOG_TAG_TITLES);
        setupTitlesPickerListener(archiveTitleFilterFragment);
    }

    /*
     * Date filter
     */
    private void showFromDateFrom(
            final DisplayDate from, final DisplayDate to, final DisplayDate selected) {
        // Selected date and start bound are applied only when present; the end bound falls back to
        // today when no to-date is set, so the from-date picker is limited by the chosen to-date
        // or the current day.
        DatePickerBottomDialog.Builder builder = new DatePickerBottomDialog.Builder();
        if (selected.date != null) {
            builder.setSelectedDate(selected.date);
        }

        if (from.date != null) {
            builder.setStart(from.date);
        }

        LocalDate toDate = to.date != null ? to.date : LocalDate.now();
        builder.setEnd(toDate).setTitleText(R.string.from_date);

        DatePickerBottomDialog dialog = builder.build();
        dialog.show(getChildFragmentManager(), DIALOG_TAG_FROM_DATE);
        setupFromDatePickerListeners(dialog);
    }

    /**
     * Shared by a fresh dialog and one restored in onViewCreated, so both forward picks and clears
     * to the view model.
     */
    private void setupFromDatePickerListeners(DatePickerBottomDialog initialFromDatePickerInstance) {
        initialFromDatePickerInstance.setDatePickListener(date -> onFromDatePicked(date));
        initialFromDatePickerInstance.setClearListener(() -> onClearFromDate());
    }

    private void showToDatePicker(
            final DisplayDate from, final DisplayDate to, final DisplayDate selected) {
        // Same bounds as the from picker: the start comes from the from-date when set and the end
        // from the to-date or today.
        DatePickerBottomDialog.Builder builder = new DatePickerBottomDialog.Builder();
        if (selected.date != null) {
            builder.setSelectedDate(selected.date);
        }

        if (from.date != null) {
            builder.setStart(from.date);
        }

        LocalDate toDate = to.date != null ? to.date : LocalDate.now();
        builder.setEnd(toDate).setTitleText(R.string.to_date);

        DatePickerBottomDialog dialog = builder.build();
        dialog.show(getChildFragmentManager(), DIALOG_TAG_TO_DATE);
        setupToDatePickerListeners(dialog);

    }

    /**
     * Picks go straight to the view model; clearing goes through onClearToDate.
     */
    private void setupToDatePickerListeners(DatePickerBottomDialog initialToDatePickerInstance) {
        initialToDatePickerInstance.setDatePickListener(date -> viewModel.setToDate(date));
        initialToDatePickerInstance.setClearListener(() -> onClearToDate());
    }

    /*
     * Visibility
     */
    private void showPromptLoginMessage() {
        // The login action reaches the host only when it implements ArchiveFragmentListener;
        // otherwise tapping it does nothing.
        SnackBarHelper.showSnackBarWithAction(
                getString(R.string.login_or_register_to_search_archive),
                getString(R.string.login),
                v -> {
                    FragmentActivity activity = ArchiveFragment.this.getActivity();
                    if (activity instanceof ArchiveFragmentListener) {
                        ((ArchiveFragmentListener) activity).onOpenLoginPageButtonClicked();
                    }
                });
    }

    /**
     * Unboxes the view model's flag, so it is true when that flag is set or any text is typed;
     * false with "abc" gives true, false with "" gives false.
     */
    private static Boolean shouldShowClearButton(Boolean filters, CharSequence searchText) {
        return filters || !searchText.toString().isEmpty();
    }

    /**
     * Visibility is only set when it actually changes, avoiding needless layout passes.
     */
    private void showSearchView(final boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (searchHolder.getVisibility() != visibility) {
            searchHolder.setVisibility(visibility);
        }
    }

    private void toggleFiltersVisibility(final boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (fragmentArchiveBinding.filterList.getVisibility() != visibility) {
            fragmentArchiveBinding.filterList.setVisibility(visibility);
        }
    }

    /**
     * Because && binds tighter than ||, this accepts either of the two action ids, or else an
     * Enter key event in its down phase.
     */
    private static boolean isSearchActionEvent(TextViewEditorActionEvent i) {
        return i.getActionId() == 3
                || i.getActionId() == 6
                || i.getKeyEvent() != null
                && i.getKeyEvent().getAction() == KeyEvent.ACTION_DOWN
                && i.getKeyEvent().getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    /**
     * Supplies no creation extras to view model factories that use this fragment as owner; the
     * view models above use the activity as owner instead.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * setupTopBar is posted through Dispatch to the main thread so view work runs there whatever
     * thread the start page flow emits on.
     */
    public void updateStartPage() {
        Dispatch.async
                .main(
                        () -> setupTopBar());
    }

    /**
     * Implemented by the host activity to open the login page from the snackbar action.
     */
    public interface ArchiveFragmentListener {
        void onOpenLoginPageButtonClicked();
    }

    /**
     * Skipped when the error view is already showing or when data has loaded, so existing results
     * are never covered by it. Its retry hides the view and asks for the next page again.
     */
    private void showConnectionErrorView(NoInternetCause noInternetCause) {
        if (fragmentArchiveBinding.noInternetHolder.getRoot().getVisibility() == View.VISIBLE) {
            // View is already visible
            return;
        }
        if (!hasDataLoaded) {
            int tabBarTintColor = activity != null ? activity.getTabBarTintColor() : 0;
            ConnectionErrorViewUtil.INSTANCE.displayConnectionErrorView(
                    noInternetCause,
                    fragmentArchiveBinding.noInternetHolder,
                    myContentClickListener -> onConnectionErrorMyContentClicked(myContentClickListener),
                    retryClickListener -> {
                        hideConnectionErrorView();
                        viewModel.loadNextPage();
                    },
                    tabBarTintColor);
            return;
        }
    }

    /**
     * Hiding only the root of the error layout is enough to uncover the list behind it.
     */
    private void hideConnectionErrorView() {
        fragmentArchiveBinding.noInternetHolder.getRoot().setVisibility(View.GONE);
    }

    /**
     * All three checks must hold; a fragment that is added but paused or hidden does not count as
     * visible.
     */
    private boolean isFragmentVisible() {
        return isAdded() && isVisible() && isResumed();
    }

    /**
     * Same behaviour as the adapter's my-content action, reached from the connection error view.
     */
    private void onConnectionErrorMyContentClicked(View view) {
        if (activity != null) {
            activity.openMyContentTab();
        }
    }


    /**
     * Forwards a picked from-date; the view model then emits updated filters that redraw the
     * chips.
     */
    private void onFromDatePicked(LocalDate date) {
        viewModel.setFromDate(date);
    }

    /**
     * Removes only the from-date; the to-date and titles stay as they are.
     */
    private void onClearFromDate() {
        viewModel.clearFromDate();
    }

    /**
     * Removes only the to-date, after which the from picker's end bound falls back to today.
     */
    private void onClearToDate() {
        viewModel.clearToDate();
    }
}
