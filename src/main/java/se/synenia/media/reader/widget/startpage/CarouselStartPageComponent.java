/*
 * Shows a horizontal row of issue covers whose contents come from one of three sources chosen by
 * the params: issue filters load historical issues per year, a day count loads recent carousel
 * issues for the titles, and otherwise the issues come from a local data source. The constructor
 * picks the title ids and attaches the data source, which triggers the first load. create()
 * inflates the layout, shows a placeholder image until the adapter reports a bound item, and fills
 * in the header and description. Event-bus handlers reload or patch the list, and
 * updateAdapterIssues records the new list on the calling thread before applying it to the adapter
 * on the main thread.
 */
package se.synenia.media.reader.widget.startpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import se.synenia.domain.model.Duration;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.net.DataResult;
import se.synenia.domain.model.startpage.CarouselStartPageComponentParams;
import se.synenia.domain.model.startpage.IssueFilter;
import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.database.IssueComponentDataSource;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.database.TitleListUpdatedEvent;
import se.synenia.media.reader.event.IssueManagerDeletedEvent;
import se.synenia.media.reader.event.IssueUpdatedEvent;
import se.synenia.media.reader.event.IssuesUpdatedEvent;
import se.synenia.media.reader.event.UpdateComponentsEvent;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.titlemanager.TitleManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.ColorMapperKt;

import unnamed.AppLogger;

/** Horizontal recycler view showing a row of issue covers. */
public class CarouselStartPageComponent extends StartPageIssueComponent implements StartPageComponentWithHeader {

    /**
     * Receives hidePlaceholderFor as its callback, so the placeholder image is removed once the
     * adapter reports an item.
     */
    private final CarouselAdapter listAdapter;
    private CarouselStartPageComponentParams params;
    /**
     * Set in create(); getPlaceholder and setupContent read it, so they only work after create()
     * has run.
     */
    private Context context = null;
    private View.OnLayoutChangeListener viewChangeListener = null;

    private ViewGroup contentLayout = null;
    private IssueComponentDataSource dataSource;
    private RecyclerView recyclerView = null;
    /**
     * Kept in step with issueIdentifiers by updateAdapterIssues, so the IssueUpdatedEvent handler
     * can first test identifiers and then scan the matching infos.
     */
    private List<IssueInfo> issues = new ArrayList<>();
    private List<IssueIdentifier> issueIdentifiers = new ArrayList<>();
    private TitleManager titleManager;
    /**
     * Worked out once in the constructor; header text and network loads reuse it, so later
     * favourite or title-selection changes do not alter it.
     */
    private List<Integer> titles;


    public CarouselStartPageComponent (CarouselStartPageComponentParams params) {
        this.params = params;
        // Registers before the data source is created, so events posted while loading already
        // reach this component.
        registerOnEventBus();
        listAdapter = new CarouselAdapter(params, this::hidePlaceholderFor);
        listAdapter.setIssueFilters(params.issues);

        // titleManager must be assigned before getTitles reads it on the next line.
        titleManager = TitleManagerImpl.getInstance();
        titles = getTitles(params);
        IssueComponentDataSource dataSource = new IssueComponentDataSource(titles);
        // setDataSource also runs updateIssueList, so constructing the component already starts
        // the first load.
        setDataSource(dataSource);
    }

    private void fetchHeaderText() {
        CustomStringBuilder customStringBuilder = new CustomStringBuilder();
        TextView headerTextView = contentLayout.findViewById(R.id.header_text_view);
        // A header already set, for example through setHeaderText, is kept, so title-list updates
        // do not replace it.
        if (headerTextView.getText() == null || headerTextView.getText().toString().isEmpty()) { // Don't override if set already
            customStringBuilder.addFetcher("title", this::buildTitleNames);
            // Each [title] in the header pattern is replaced by the comma-joined title names; if
            // no names are delivered, the header stays empty.
            customStringBuilder.make(params.header, false, headerTextView::setText);
        }
    }

    private Drawable getPlaceholder() {
        Resources resources = context.getResources();

        // The index adds 1 for landscape, 2 for tablet and 4 or 8 for medium or large size; for
        // example, a medium tablet in landscape gives 1 + 2 + 4 = 7, the medium tablet landscape
        // drawable.
        int placeholderIndex = 0;
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            placeholderIndex += 1;
        }
        placeholderIndex += resources.getBoolean(se.synenia.media.reader.base.R.bool.isTablet) ? 2 : 0;
        switch (params.getSize()) {
            case medium:
                placeholderIndex += 4;
                break;
            case large:
                placeholderIndex += 8;
                break;
            default:
                break;
        }

        // The order must match the index sum above: size groups of four, each ordered phone
        // portrait, phone landscape, tablet portrait, tablet landscape.
        int[] placeholderIds = {
            R.drawable.small_carousel_component_phone_portrait,
            R.drawable.small_carousel_component_phone_landscape,
            R.drawable.small_carousel_component_tablet_portrait,
            R.drawable.small_carousel_component_tablet_landscape,
            R.drawable.medium_carousel_component_phone_portrait,
            R.drawable.medium_carousel_component_phone_landscape,
            R.drawable.medium_carousel_component_tablet_portrait,
            R.drawable.medium_carousel_component_tablet_landscape,
            R.drawable.large_carousel_component_phone_portrait,
            R.drawable.large_carousel_component_phone_landscape,
            R.drawable.large_carousel_component_tablet_portrait,
            R.drawable.large_carousel_component_tablet_landscape,
        };

        return resources.getDrawable(placeholderIds[placeholderIndex]);
    }

    private List<Integer> getTitles(CarouselStartPageComponentParams params) {
        UserTitleSelection userTitleSelection = titleManager.getUserTitle();
        List<Integer> result = new ArrayList<>();
        // Favourites take priority, then the user's selected title when asked for and one is
        // selected, then the fixed title list; a null list gives an empty result.
        if (params.useFavoriteTitles) {

            result.addAll(titleManager.favoriteTitles().getFavoriteTitleIds());

        } else if (params.useUserPreferredTitle && userTitleSelection instanceof UserTitleSelection.SelectedTitle) {
            UserTitleSelection.SelectedTitle title = (UserTitleSelection.SelectedTitle) userTitleSelection;
            result.add(title.titleId);
        } else  {
            if (params.titles != null) {
                result.addAll(params.titles);
            }
        }
        return result;
    }

    private void buildTitleNames(CustomStringBuilder.FetchCallback callback) {
        String comma = ", ";
        List<Integer> titleIds = titles;
        StringBuilder builder = new StringBuilder();
        for (Integer titleId : titleIds) {
            Title title = TitleCache.getTitle(titleId);
            // If any title is not cached yet, the method returns without calling back, so the
            // header is left for the next TitleListUpdatedEvent to fill.
            if (title == null) {
                return;
            }
            builder.append(title.getName());
            // A comma follows every name except the one at the last index, so ids 3, 8 give
            // "Name3, Name8".
            if (titleIds.indexOf(titleId) != titleIds.size() - 1) {
                builder.append(comma);
            }
        }
        callback.onFetched(builder.toString());
    }

    public CarouselStartPageComponentParams getParams() {
        return params;
    }

    @Override
    public View create(Context context, ViewGroup containerView, StartPageView startPageView, Bundle state, String instanceId) {
        // Context is stored first because getPlaceholder and setupContent below read it.
        this.context = context;
        listAdapter.setContext(context);
        contentLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.widget_carousel_component, containerView, false);
        contentLayout.setBackgroundColor(ColorMapperKt.getParsedBackgroundColor(this.params));
        ImageView placeholderImageView = contentLayout.findViewById(R.id.placeholder_imageview);
        placeholderImageView.setImageDrawable(getPlaceholder());
        recyclerView = contentLayout.findViewById(R.id.carousel_view);
        // Nested scrolling is turned off so the horizontal list does not pass scrolling to an
        // enclosing scroll view.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        setupDisableSwipeRefreshListener(startPageView);
        recyclerView.setAdapter(listAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10-pixel gap to the right of every cover.
                outRect.right = 10;
            }
        });
        setupContent();
        return contentLayout;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupDisableSwipeRefreshListener(StartPageView startPageView) {
        // While a finger drags the row, the start page's swipe-to-refresh is off, and it comes
        // back on lift or cancel; returning false leaves the touch to the RecyclerView.
        recyclerView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    startPageView.setSwipeToRefreshEnabled(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startPageView.setSwipeToRefreshEnabled(true);
                    break;
            }
            return false;
        });
    }

    @Override
    public void hidePlaceholder() {
        ImageView placeholderImageView = contentLayout.findViewById(R.id.placeholder_imageview);
        // After the first call the view is gone from the layout, so later lookups return null and
        // further calls do nothing.
        if (placeholderImageView != null) {
            placeholderImageView.setImageDrawable(null);
            placeholderImageView.removeOnLayoutChangeListener(viewChangeListener);

            ((ViewGroup) placeholderImageView.getParent()).removeView(placeholderImageView);
        }
    }

    @Override
    public void invalidate() {
        // Hiding and detaching the layout takes the component off the page; a null issue list
        // leads here.
        contentLayout.setVisibility(View.GONE);
        if (contentLayout.getParent() != null) {
            ((ViewGroup) contentLayout.getParent()).removeView(contentLayout);
        }
    }

    @Override
    public void onDestroyView() {
        onDestroyEntry();
    }

    @Override
    public void onDestroyEntry() {
        // Both the data source and this component stop receiving events; without this they would
        // keep reacting after the view is gone.
        dataSource.unregisterOnEventBus();
        unRegisterOnEventBus();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, String instanceId) {
        // Nothing
    }

    public synchronized void onEventMainThread(IssuesUpdatedEvent issuesUpdatedEvent) {
        // Only events from this component's own data source count, and only in local-data mode,
        // because the filter and day modes load from the network instead.
        if (issuesUpdatedEvent.dataSource == dataSource) {
            if (params.issues == null && params.numberOfDays == 0) {
                updateIssueList();
            }
        }
    }

    public void reloadThumbnailsIfNeeded() {
        if (recyclerView == null) {
            return;
        }
        // Only the children currently attached are visited, so covers scrolled off screen reload
        // when they are bound again.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            IssueViewHolder holder = (IssueViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));

            holder.reloadThumbnailIfEmpty();
        }
    }

    @Override
    public boolean shouldAddToScrollView() {
        return true;
    }

    @Override
    public View getContentView() {
        return contentLayout;
    }

    @Override
    public void setDataSource(IssueComponentDataSource dataSource) {
        this.dataSource = dataSource;
        // Replacing the data source reloads the list straight away.
        updateIssueList();
    }

    @Override
    public void setupContent() {
        // Header
        TextView headerTextView = contentLayout.findViewById(R.id.header_text_view);
        headerTextView.setTypeface(Font.LATO.getTypeface(context, FontWeight.BOLD));
        headerTextView.setTextColor(ColorMapperKt.getParsedTextColorHeader(this.params));
        // Description
        TextView descriptionTextView = contentLayout.findViewById(R.id.description_text_view);
        // Without a description, the description view is removed from the layout with GONE, not
        // left blank.
        if (params.description != null && !params.description.isEmpty()) {
            descriptionTextView.setText(params.description);
            descriptionTextView.setTypeface(Font.LATO.getTypeface(context, FontWeight.REGULAR));
            descriptionTextView.setTextColor(ColorMapperKt.getParsedTextColorDescription(this.params));
        } else {
            descriptionTextView.setVisibility(View.GONE);
        }

        fetchHeaderText();
    }

    @Override
    public void setHeaderText(String headerText) {
        TextView headerTextView = contentLayout.findViewById(R.id.header_text_view);
        headerTextView.setText(headerText);
    }

    /**
     * Update the recycler view content.
     *
     * @param issueList The updated issue list, or <code>null</code> to remove the component.
     * @param animate Passed on to the adapter's list update.
     */
    private void updateAdapterIssues(List<IssueInfo> issueList, boolean animate) {
        // The fields are updated on the calling thread so later events see the new list even
        // before the main-thread update runs.
        if (issueList != null) {
            this.issues = issueList;
            this.issueIdentifiers = ArrayUtils.convert(issueList, IssueInfo::getIdentifier);
        } else {
            this.issues = new ArrayList<>();
            this.issueIdentifiers = new ArrayList<>();
        }
        Dispatch.async.main(() -> {
            // A null list means nothing could be loaded, so the whole component is removed; an
            // empty list only hides it.
            if (issueList == null) {
                invalidate();
                return;
            }
            listAdapter.updateList(issueList, animate);
            contentLayout.setVisibility((issueList.isEmpty()) ? View.GONE : View.VISIBLE);
        });
    }

    public void onEventMainThread(TitleListUpdatedEvent event) {
        fetchHeaderText();
    }

    public void onEventMainThread(UpdateComponentsEvent updateComponentsEvent) {
        updateIssueList();
    }

    private void updateIssueList() {
        if (params == null) {
            return;
        }
        // Issue filters take precedence over numberOfDays; only when both are unset is the local
        // data source read synchronously.
        if (params.issues == null) {
            if (params.numberOfDays != 0) {
                ApiRequestHandler.postRequest(this::loadAndShowIssueDays);
            } else {
                // An issueLimit of 0 falls back to 30 issues from startIndex.
                int issueLimit = params.issueLimit == 0 ? 30 : params.issueLimit;
                updateAdapterIssues(dataSource.getIssues(params.startIndex, issueLimit));
            }
        } else {
            ApiRequestHandler.postRequest(this::loadAndShowHistoricIssues);
        }
    }

    public void onEventMainThread(IssueManagerDeletedEvent event) {
        // Finds the first adapter item with the deleted issue's id and rebinds only that row;
        // other rows are untouched.
        SortedList adapterIssueList = listAdapter.getIssueList();
        for (int i = 0; i < adapterIssueList.size(); i++) {
            IssueViewData issueViewData = (IssueViewData) adapterIssueList.get(i);
            if (!Objects.equals(issueViewData.getIssueId(), event.issueIdentifier.getIssueId())) continue;
            listAdapter.notifyItemChanged(i);
            break;
        }
    }

    public synchronized void onEventMainThread(IssueUpdatedEvent issueUpdatedEvent) {
        // TODO improve, one loop is uneccesary
        if (this.issueIdentifiers.contains(issueUpdatedEvent.mIssueIdentifier)) {
            // The list is rebuilt only when the issue's offline availability changed; any other
            // update is ignored here.
            boolean containsUpdatedIssue = false;
            for (IssueInfo issue : this.issues) {
                if (!issue.getIdentifier().equals(issueUpdatedEvent.mIssueIdentifier)) continue;
                IssueInfo updatedInfo = IssueInfoCache.get(issueUpdatedEvent.mIssueIdentifier);
                if (updatedInfo.isAvailableOffline() == issue.isAvailableOffline()) break;
                containsUpdatedIssue = true;
                break;
            }
            if (containsUpdatedIssue) {
                // Builds a copy of the list with the matching issue swapped for its cached
                // version, and applies it without animation.
                List<IssueInfo> convert = ArrayUtils.convert(issues, (issue) -> {
                    if (issue.getIdentifier().equals(issueUpdatedEvent.mIssueIdentifier)) {
                        return IssueInfoCache.get(issueUpdatedEvent.mIssueIdentifier);
                    }
                    return issue;
                });
                updateAdapterIssues(convert, false);
            }
        }
    }

    private void hidePlaceholderFor(IssueViewHolder issueViewHolder) {
        hidePlaceholder();
    }

    private List<IssueInfo> loadHistoricIssues() {
        // Only the first title is used. An empty titles list gives null, which removes the component.
        if (titles.isEmpty()) return null;
        // Only the first title is queried, even when several are configured.
        int titleId = titles.get(0);
        List<IssueInfo> result = new ArrayList<>();
        if (params.issues == null) return result;

        try {
            DataResult<List<IssueInfo>> dataResult;
            // Each filter's amount becomes a year duration, and the number of filters is passed as
            // the issue count.
            List<Duration> historicDurations = ArrayUtils.convert(params.issues, CarouselStartPageComponent::yearDuration);
            if (!historicDurations.isEmpty()) {
                // Fetch issues for the requested periods
                dataResult = PrenlyIssueManager.getInstance().requestHistoricalIssues(titleId, params.issues.size(), historicDurations);
            } else {
                // Load latest
                dataResult = PrenlyIssueManager.getInstance().requestLatestIssues(titleId, params.issues.size(), null);
            }

            //noinspection ConstantConditions
            List<IssueInfo> issues = dataResult.getData();
            // If getData() returns null this throws, and the catch below logs it, leaving result
            // empty.
            result.addAll(issues);
            IssueInfoCache.update(titleId, issues);
        } catch (Exception e) {
            AppLogger.log(e);
        }
        // An empty result becomes null, so an empty fetch removes the component rather than
        // showing an empty row.
        if (result.size() == 0) {
            return null;
        }
        return result;
    }

    private List<IssueInfo> loadIssueDays(List<Integer> titles) {
        List<IssueInfo> result = new ArrayList<>();
        List<Integer> allTitleIds = titles;
        if (!allTitleIds.isEmpty()) {
            try {
                DataResult<List<IssueInfo>> dataResult = PrenlyIssueManager.getInstance().requestCarouselIssues(
                        allTitleIds, params.numberOfDays, params.startDay, params.isCountIssuesPerTitle());
                // A request error is thrown so that it takes the same logging path as any other
                // failure.
                if (dataResult.error != null) {
                    throw dataResult.error;
                }
                List<IssueInfo> issues = dataResult.getData();
                result.addAll(issues);
                // Groups the issues by title so the cache is updated once per title; issues for
                // titles 5, 5 and 7 give two updates, one with two issues and one with one.
                SparseArray<List<IssueInfo>> sparseArray = new SparseArray<>();
                for (IssueInfo issue : issues) {
                    int tId = issue.getTitleId();
                    if (sparseArray.get(tId) == null) {
                        sparseArray.put(tId, new ArrayList<>());
                    }
                    sparseArray.get(tId).add(issue);
                }
                for (int i = 0; i < sparseArray.size(); i++) {
                    int key = sparseArray.keyAt(i);
                    List<IssueInfo> list = sparseArray.get(key);
                    IssueInfoCache.update(key, list);
                }
            } catch (Throwable e) {
                AppLogger.log(e);
            }
        }
        // Null here makes updateAdapterIssues remove the component, the same as on failure.
        if (result.size() == 0) {
            // If we didn't find anything we return null instead of empty list.
            return null;
        }
        return result;

    }

    private static Duration yearDuration(IssueFilter issueFilter) {
        // A filter amount of 2 gives Duration.year(2).
        return Duration.year(issueFilter.getAmount());
    }

    private void loadAndShowIssueDays() {
        updateAdapterIssues(loadIssueDays(titles));
    }

    private void loadAndShowHistoricIssues() {
        updateAdapterIssues(loadHistoricIssues());
    }

    /**
     * Loads from network and data source go through here and animate the change; only the
     * single-issue patch skips animation.
     */
    private void updateAdapterIssues(List<IssueInfo> issueList) {
        updateAdapterIssues(issueList, true);
    }
}
