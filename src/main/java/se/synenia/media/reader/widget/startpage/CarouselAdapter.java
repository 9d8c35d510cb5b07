/*
 * Backs a horizontal carousel of issue cells in a RecyclerView. updateList turns a collection of
 * IssueInfo into IssueViewData entries (one per shown part or one per issue, plus one per shown
 * insert), replaces the SortedList contents in one batch, and then rebuilds the set of insert
 * items consulted at bind time. The SortedList keeps entries ordered by SortIssueCallback: newest
 * publication date first, then configured title order, then entries without a context issue, then
 * part id. The context starts null and is read when building view data, inflating cells and
 * resolving dimensions, so setContext has to run before either. Clicking a cell opens the issue
 * through IssueDownloadService, marks it read and sends an analytics event.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.joda.time.LocalDate;

import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssuePart;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.startpage.CarouselStartPageComponentParams;
import se.synenia.domain.model.startpage.IssueFilter;
import se.synenia.media.reader.R;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.media.reader.utils.analytics.Analytics;

import unnamed.AppLogger;

public class CarouselAdapter extends RecyclerView.Adapter<IssueViewHolder> {
    private static final String TAG = "CarouselAdapter";

    /**
     * Elevations are in dp and converted with dpToPx; the progress bar holder sits higher than the
     * card so it draws above the card's shadow.
     */
    private static final float OPEN_PROGRESS_BAR_ELEVATION = 3f;
    private static final float CARD_ELEVATION = 2f;

    @NonNull
    private final CarouselStartPageComponentParams params;
    /**
     * Null until setContext is called; every method that inflates views, resolves dimensions or
     * builds view data depends on it.
     */
    private Context context = null;
    /**
     * Set only in onAttachedToRecyclerView; while it is null, updateList skips the scroll-to-top
     * step.
     */
    private RecyclerView parentRecyclerview;
    @Nullable
    private final IssueViewHolder.OnThumbnailSetListener onThumbnailSetListener;
    /**
     * Matched to incoming issues by position: the n-th filter goes with the n-th IssueInfo of the
     * collection passed to updateList.
     */
    @Nullable
    private List<IssueFilter> issueFilters = null;

    // Used to determine if issue is an insert issue.
    private Set<InsertItem> issueInserts = new HashSet<>();

    /**
     * The callback given to this SortedList forwards insert, remove, move and change events to
     * this adapter.
     */
    @NonNull
    private final SortedList<IssueViewData> issues;

    public CarouselAdapter(
            @NonNull CarouselStartPageComponentParams params,
            @Nullable IssueViewHolder.OnThumbnailSetListener onThumbnailSetListener
    ) {
        this.params = params;
        this.onThumbnailSetListener = onThumbnailSetListener;

        // Maps each title id to its position in params.titles, for example titles [12, 7] gives
        // 12→0 and 7→1, so on the same date title 12 sorts before title 7; if a title id repeats,
        // the later put overwrites it and its last position wins.
        SparseIntArray indices = new SparseIntArray();
        for (int i = 0; i < params.titles.size(); i++) {
            indices.put(params.titles.get(i), i);
        }

        this.issues = new SortedList<>(IssueViewData.class, new SortIssueCallback(this, indices));
    }

    @NonNull
    private List<IssueViewData> createIssueViewData(@NonNull Collection<IssueInfo> issueInfos) {
        String cellHeader = params.cellHeader;
        String cellSubheader = params.cellSubheader;
        int cellTextColor = ColorMapperKt.getParsedTextColorCellHeader(params);
        IssueViewData.Factory factory = new IssueViewData.Factory(context, cellTextColor, cellHeader, cellSubheader);

        ArrayList<IssueViewData> viewData = new ArrayList<>();

        int i = 0;
        for (IssueInfo issue : issueInfos) {
            IssueFilter filter = null;
            if (issueFilters != null && issueFilters.size() > i) {
                filter = issueFilters.get(i);
            }
            i++;
            List<IssuePart> parts = issue.getParts();
            // Add one entry for each part when parts are configured to be shown for this title
            if (parts != null && !parts.isEmpty() && params.showPartsForTitle(issue.getTitleId())) {
                for (IssuePart part : parts) {
                    viewData.add(factory.create(issue, filter, part));
                }
            }
            // Add one entry for the issue
            else {
                viewData.add(factory.create(issue, filter));
            }

            // Add one entry for each insert (if option to show inserts is set)
            if (params.showInsertsForTitle(issue.getTitleId())) {
                List<InsertIssue> inserts = issue.getInsertIssues();
                if (inserts != null) {
                    for (InsertIssue insert : inserts) {
                        viewData.add(factory.create(insert, issue));
                    }
                }
            }
        }

        return viewData;
    }

    @NonNull
    private View createView(@NonNull ViewGroup parent) {
        // Each cell is inflated with attachToRoot false, because the RecyclerView attaches the
        // view itself.
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.carousel_cell, parent, false);
        ImageView thumbnailImageView = layout.findViewById(R.id.issue_cell_thumbnail_image);
        View progressBarHolder = layout.findViewById(R.id.issue_cell_progress_bar_holder);
        // With a transparent cell background the shadow is given to the thumbnail image alone;
        // otherwise the whole cell holder gets the configured background color and the shadow.
        View holder = ColorMapperKt.isCellBackgroundTransparent(params)
                ? thumbnailImageView
                : layout.findViewById(R.id.carousel_cell_holder);
        if (holder != thumbnailImageView) {
            holder.setBackgroundColor(ColorMapperKt.getParsedBackgroundColorCell(params));
        }
        holder.setElevation((float) ViewUtils.dpToPx(CARD_ELEVATION));
        // BOUNDS makes the elevation shadow follow the holder's rectangle.
        holder.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        progressBarHolder.setElevation((float) ViewUtils.dpToPx(OPEN_PROGRESS_BAR_ELEVATION));
        updateThumbnailViewHeight(thumbnailImageView);
        return layout;
    }

    @Nullable
    private InsertItem findInsertIssue(int titleId, @NonNull String issueId) {
        // Iterate over a copy of the set, as the field may be replaced while iterating.
        ArrayList<InsertItem> copy = new ArrayList<>(issueInserts);
        for (InsertItem insertIssue : copy) {
            if (titleId == insertIssue.titleId && Objects.equals(issueId, insertIssue.issueId)) {
                return insertIssue;
            }
        }
        return null;
    }

    private boolean isInsertIssue(int titleId, @NonNull String issueId) {
        return findInsertIssue(titleId, issueId) != null;
    }

    private int getThumbnailHeight() {
        @DimenRes
        int dim;
        // Any size other than small, medium or large falls through to the extra large height.
        switch (params.getSize()) {
            case small:
                dim = R.dimen.start_page_component_carousel_cell_height_small;
                break;
            case medium:
                dim = R.dimen.start_page_component_carousel_cell_height_medium;
                break;
            case large:
                dim = R.dimen.start_page_component_carousel_cell_height_large;
                break;
            default:
                dim = R.dimen.start_page_component_carousel_cell_height_extra_large;
                break;
        }
        // getDimension returns pixels as a float, and the cast drops the fraction.
        return (int) context.getResources().getDimension(dim);
    }

    private void openIssue(@NonNull IssueViewHolder issueViewHolder) {
        // The progress bar is shown before anything else and is hidden again from the download
        // callback, either through hideProgressBar or when the issue is ready.
        issueViewHolder.showProgressBar();

        IssueIdentifier issue = issueViewHolder.getIssueIdentifier();
        if (issue == null) {
            return;
        }

        IssueViewData viewData = issueViewHolder.getViewData();

        // The context issue's identifier, when the view data has one, and the part id go along
        // with the issue so the service opens the right entry.
        IssueDownloadService.forIssue(
                viewData.getContextIssue() != null ? viewData.getContextIssue().getIdentifier() : null,
                issue,
                viewData.getPartId()
        ).with(new IssueDownloadService.BasicCallback() {
            @Override
            public void hideProgressBar() {
                issueViewHolder.hideProgressBar();
            }

            @Override
            public void onAccessDenied() {}

            @Override
            public void onDownloadProgress(long downloaded, long total) {}

            @Override
            public void onDownloadStarted() {}

            @Override
            public void onIssueReady(IssueIdentifier issue, Issue issueFile, int givenNumber, int totalNumber, int pageNumber) {
                issueViewHolder.hideProgressBar();
            }
        }).open();

        // The issue is marked read as soon as opening starts, without waiting for the download
        // callback.
        IssueInfoCache.getWriter(issue)
                .setRead(true)
                .commit();
        // A null header is sent as an empty string, and the source label is "carousel-" followed
        // by the string form of the configured size.
        Analytics.sendIssueOpen(context, issue, params.header != null ? params.header : "", "carousel-" + params.getSize().toString());
    }

    /**
     * Fixes the thumbnail height to the size dimension and lets the width wrap, so the image's own
     * proportions decide how wide each cell gets.
     */
    private void updateThumbnailViewHeight(@NonNull ImageView imageView) {
        int thumbnailHeight = getThumbnailHeight();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) layoutParams;
            constraintParams.height = thumbnailHeight;
            constraintParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(constraintParams);
        }
        else {
            // Without ConstraintLayout params the height is left as inflated and only a log line
            // records it.
            AppLogger.instance.log("Carousel thumbnail must be child of ConstraintLayout");
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.parentRecyclerview = recyclerView;
        // Scrolling needs a layout manager, so the jump to the first item is skipped when none is
        // set yet.
        if (parentRecyclerview.getLayoutManager() != null) {
            parentRecyclerview.scrollToPosition(0);
        }
        parentRecyclerview.requestLayout();
    }

    @Override
    public int getItemCount() {
        // The issue limit only applies when no number of days is set; a limit of 0 means no limit.
        int maximum = params.numberOfDays > 0
                ? issues.size()
                : params.issueLimit != 0 ? params.issueLimit : issues.size();
        return Math.min(issues.size(), maximum);
    }

    @Override
    public void onBindViewHolder(@NonNull IssueViewHolder holder, int position) {
        // A title missing from TitleCache leaves the download button hidden.
        IssueViewData data = issues.get(position);
        Title title = TitleCache.getTitle(data.getTitleId());
        boolean showDownloadButton = false;
        if (title != null) {
            boolean insertIssue = isInsertIssue(title.getId(), data.getIssueId());
            // The button shows when the params enable it and the entry is either not an insert or
            // its title is visible in automatic downloads.
            if (params.showIssueDownloadButton && (!insertIssue || title.isVisibleInAutomaticDownloads())) {
                showDownloadButton = true;
            }
        }
        holder.bind(new IssueIdentifier(data.getTitleId(), data.getIssueId()), data, showDownloadButton);
    }

    @NonNull
    @Override
    public IssueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single click listener is installed per holder, and it reads the holder's bound data
        // only at click time, so the listener stays valid when the holder is rebound to other
        // data.
        View view = createView(parent);
        IssueViewHolder issueViewHolder = new IssueViewHolder(view, onThumbnailSetListener);
        view.setOnClickListener(v -> openIssue(issueViewHolder));
        return issueViewHolder;
    }

    @Override
    public void onViewRecycled(@NonNull IssueViewHolder holder) {
        super.onViewRecycled(holder);
        // Releases the thumbnail bitmap as the holder leaves the screen, before it is rebound.
        holder.recycleBitmap();
    }

    public void updateList(@NonNull Collection<IssueInfo> issueInfos) {
        updateList(issueInfos, true);
    }

    /**
     * Batching lets SortedList merge the changes from replaceAll into combined adapter
     * notifications; replaceAll uses the callback's areItemsTheSame and areContentsTheSame to tell
     * moved or changed items from new ones.
     */
    public void updateList(@NonNull Collection<IssueInfo> issueInfos, boolean scrollToTop) {
        issues.beginBatchedUpdates();
        issues.replaceAll(createIssueViewData(issueInfos));
        issues.endBatchedUpdates();
        if (parentRecyclerview != null && scrollToTop) {
            parentRecyclerview.scrollToPosition(0);
            parentRecyclerview.requestLayout();
        }

        // The insert set is rebuilt after the list is replaced, from the same source collection.
        updateInsertsToShow(issueInfos);
    }

    private void updateInsertsToShow(@NonNull Collection<IssueInfo> source) {
        // Built in a fresh set and assigned at the end as a whole, so findInsertIssue never sees a
        // half-filled set; equal InsertItems collapse into one.
        HashSet<InsertItem> orderedSet = new HashSet<>();
        for (IssueInfo issueInfo : source) {
            int currentTitleId = issueInfo.getTitleId();
            if (params.showInsertsForTitle(currentTitleId)) {
                List<InsertIssue> insertIssues = issueInfo.getInsertIssues();
                if (insertIssues != null) {
                    for (InsertIssue insertIssue : insertIssues) {
                        orderedSet.add(new InsertItem(
                                insertIssue.getTitleId(),
                                insertIssue.getIssueUId(),
                                insertIssue.getIssueName(),
                                insertIssue.getPublicationDate()
                        ));
                    }
                }
            }
        }
        issueInserts = orderedSet;
    }

    /**
     * Returns the live SortedList, so changes made through it notify this adapter as well.
     */
    public SortedList<IssueViewData> getIssueList() {
        return this.issues;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Filters are read only while building view data, so they take effect on the next updateList
     * call.
     */
    public void setIssueFilters(@Nullable List<IssueFilter> issueFilters) {
        this.issueFilters = issueFilters;
    }

    /**
     * Equality and hash cover all four fields, so two inserts differing only in name or date are
     * kept as separate set members.
     */
    public static class InsertItem {
        private final int titleId;
        private final String issueId;
        private final LocalDate publicationDate;
        private final String issueName;

        public InsertItem(int titleId, String issueId, String issueName, LocalDate publicationDate) {
            this.titleId = titleId;
            this.issueId = issueId;
            this.publicationDate = publicationDate;
            this.issueName = issueName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            InsertItem that = (InsertItem) o;
            return  titleId == that.titleId &&
                    Objects.equals(issueId, that.issueId) &&
                    Objects.equals(publicationDate, that.publicationDate) &&
                    Objects.equals(issueName, that.issueName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(titleId, issueId, publicationDate, issueName);
        }
    }

    public static class SortIssueCallback extends SortedListAdapterCallback<IssueViewData> {
        @NonNull
        public final SparseIntArray titleIndices;

        public SortIssueCallback(RecyclerView.Adapter adapter, @NonNull SparseIntArray titleIndices) {
            super(adapter);
            this.titleIndices = titleIndices;
        }

        /**
         * Prefers the context issue's title so an entry built from a parent issue sorts with that
         * parent's title; a title not in the map gets 0, the same as the first configured title.
         */
        public int getIndex(@NonNull IssueViewData item) {
            IssueInfo contextIssue = item.getContextIssue();
            if (contextIssue != null && titleIndices.indexOfKey(contextIssue.getTitleId()) >= 0) {
                return titleIndices.get(contextIssue.getTitleId());
            } else if (titleIndices.indexOfKey(item.getTitleId()) >= 0) {
                return titleIndices.get(item.getTitleId());
            } else {
                return 0;
            }
        }

        @Override
        public int compare(@Nullable IssueViewData item1, @Nullable IssueViewData item2) {
            if (item1 != null && item2 != null) {
                int cmp = item2.getPublicationDate().compareTo(item1.getPublicationDate());
                if (cmp != 0) {
                    return cmp;
                }
                else {
                    int index1 = getIndex(item1);
                    int index2 = getIndex(item2);
                    if (index1 == index2) {
                        IssuePart part1 = item1.getPart();
                        IssuePart part2 = item2.getPart();
                        boolean noContext1 = item1.getContextIssue() == null;
                        boolean noContext2 = item2.getContextIssue() == null;
                        if (noContext1 != noContext2) {
                            return Integer.compare(noContext1 ? 0 : 1, noContext2 ? 0 : 1);
                        }

                        return Integer.compare(part1 != null ? part1.getPartId() : 0, part2 != null ? part2.getPartId() : 0);
                    }
                    else {
                        // Subtraction is used as the result; the indices are list positions or 0.
                        return index1 - index2;
                    }
                }
            }
            else {
                return 0;
            }
        }

        @Override
        public boolean areContentsTheSame(@Nullable IssueViewData oldItem, @Nullable IssueViewData newItem) {
            // A null on either side is reported as unchanged content.
            if (newItem == null || oldItem == null) {
                return true;
            }
            return newItem.isContentTheSame(oldItem);
        }

        @Override
        public boolean areItemsTheSame(@Nullable IssueViewData item1, @Nullable IssueViewData item2) {
            // A null on either side is reported as the same item; otherwise identity rests on
            // IssueViewData.equals.
            if (item1 == null || item2 == null) {
                return true;
            }
            return item1.equals(item2);
        }
    }
}
