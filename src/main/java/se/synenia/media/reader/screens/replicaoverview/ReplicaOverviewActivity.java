/*
 * Shows an issue's pages as a grid of thumbnails and returns the page the user picks to the
 * activity that started it. The launch extras or the saved state fill the issue container and the
 * spread position, which init hands to the view model. The view model's streams drive the adapter
 * items, the bookmark navigator bar, the scroll targets, the page-opening result and the error
 * toasts. Scroll events feed the hovered bookmark back to the view model. A programmatic smooth
 * scroll sets a shared flag that mutes that feedback until scrolling goes idle.
 */
package se.synenia.media.reader.screens.replicaoverview;

import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.activity.ReadingModeActivity;
import se.synenia.media.reader.layout.CenterSmoothScroller;
import se.synenia.media.reader.screens.replicaoverview.adapter.ReplicaOverviewAdapter;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.OverviewItem;
import se.synenia.media.reader.screens.replicaoverview.effect.ErrorMessageEffect;
import se.synenia.media.reader.screens.replicaoverview.effect.OpenPageEffect;
import se.synenia.media.reader.screens.replicaoverview.state.BookmarkNavigatorState;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ViewUtils;

import autodispose2.AutoDispose;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

public class ReplicaOverviewActivity extends BaseFragmentActivity {

    /**
     * Request code passed to startActivityForResult; the caller matches it in onActivityResult to
     * read the RESULT_* extras set by openReplicaPage.
     */
    public static final int REQUEST_SPREAD_POS = 2;
    public static final String RESULT_SPREAD_ID = "spreadId";
    public static final String RESULT_PAGE_NUMBER = "pageId";
    public static final String RESULT_ISSUE_IDENTIFIER = "IssueIdentifier";
    /**
     * The same key is used for the launch extras and the saved instance state, so setState reads
     * both the same way.
     */
    private static final String STATE_SPREAD_POS = "spread_pos";

    public static final float ENABLED_ALPHA_BUTTON = 1f;
    public static final float DISABLED_ALPHA_BUTTON = 0.5f;
    public static final int PAGETHUMB_WIDTH_DP = 180;

    private ReplicaOverviewViewModel viewModel;
    private RecyclerView recyclerView = null;
    private ReplicaOverviewAdapter adapter;
    /**
     * Set to true when a programmatic smooth scroll starts, and reset to false when scrolling goes
     * idle; while true, onScrolled does not report hovered bookmarks.
     */
    private Boolean automaticScroll = false;
    private ReadingModeActivity.IssueContainer issueContainer = new ReadingModeActivity.IssueContainer();
    /**
     * A negative value means init does not scroll; setState replaces it with 0 when the bundle has
     * no position, so -1 only survives when both bundles are null.
     */
    public int spreadPos = -1;
    private View backButton;
    private TextView partLabel;
    private View nextBookmarkButton;
    private View previousBookmarkButton;
    private View browseButton;
    private View nextBookmarkImage;
    private View previousBookmarkImage;

    /**
     * The issue may be null and then only the primary identifier is stored, but primaryIssue is
     * dereferenced and must not be null.
     */
    public static void startActivity(Activity activity, Issue issue, Issue primaryIssue, int spreadPos) {
        IssueIdentifier issueIdentifier = null;
        if (issue != null) {
            issueIdentifier = issue.getIdentifier();
        }
        Bundle bundle = new Bundle();
        ReadingModeActivity.IssueContainer.putExtras(bundle, issueIdentifier, primaryIssue.getIdentifier());
        bundle.putInt(STATE_SPREAD_POS, spreadPos);
        Intent intent = new Intent(activity, ReplicaOverviewActivity.class);
        intent.replaceExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_SPREAD_POS);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        viewModel = new ViewModelProvider(this).get(ReplicaOverviewViewModel.class);

        // setContentView must come before every findViewById below. The buttons must be found
        // before init, because init attaches the back button's click listener.
        setContentView(R.layout.activity_replica_overview);

        if (state != null) {
            setState(state);
        } else {
            Bundle extras = getIntent().getExtras();
            setState(extras);
        }

        recyclerView = findViewById(R.id.replica_overview_recyclerview);
        setupOverviewList();

        backButton = findViewById(R.id.back_button);
        partLabel = findViewById(R.id.part_name_label);
        nextBookmarkButton = findViewById(R.id.nextSpreadView);
        previousBookmarkButton = findViewById(R.id.prevSpreadView);
        browseButton = findViewById(R.id.replica_overview_browse_holder);
        nextBookmarkImage = findViewById(R.id.icSpreadNext);
        previousBookmarkImage = findViewById(R.id.icSpreadPrev);
        previousBookmarkButton.setOnClickListener(this::onPreviousBookmarkClicked);
        nextBookmarkButton.setOnClickListener(this::onNextBookmarkClicked);

        View layout = findViewById(R.id.replica_overview_layout);
        // Recomputes the column count from the layout's current width on every layout change, so
        // rotation or resizing changes the span without rebuilding the list.
        layout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int newSpan = getColumnCount(right - left);
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (manager != null) {
                manager.setSpanCount(newSpan);
            }
        });
        // Registration on the "replica" bus lasts for the whole activity lifetime and is undone in
        // onDestroy; the default bus is handled separately in onResume and onPause.
        EventBus.get("replica").register(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.get("replica").unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        issueContainer.onSaveInstanceState(outState);
        // Saved next to the issue container so that onCreate's setState restores the same spread
        // after recreation.
        outState.putInt(STATE_SPREAD_POS, spreadPos);
    }

    private void setupOverviewList() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Add margins to all sides of every child
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets are raw pixels, not dp, so the visible gap changes with screen density.
                outRect.set(10, 10, 10, 10);
            }
        });
        recyclerView.setFocusable(false);

        // Use the screen width to split the screen into columns, min 1 column
        final int widthPixels = getResources().getDisplayMetrics().widthPixels;

        // The initial span uses the full display width; the layout-change listener in onCreate
        // corrects it once the real layout width is known.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, getColumnCount(widthPixels)) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
                RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
                smoothScroller.setTargetPosition(position);
                automaticScroll = true;
                OverviewItem item = adapter.getItemAt(position);
                if (item != null) {
                    viewModel.updateBookmarkHovered(item.getBookmark());
                }
                startSmoothScroll(smoothScroller);
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);

        RecyclerView.OnScrollListener scrollListener = createScrollListener(gridLayoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        SimpleItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);

        adapter = new ReplicaOverviewAdapter();
        // Expanding or collapsing an issue only reaches the view model; the adapter gets the
        // resulting list later through itemsStream and updateItems.
        adapter.setIssueHandlerListener(new ReplicaOverviewAdapter.IssueHandlerListener() {
            @Override
            public void showIssues(IssueIdentifier instanceIdentifier) {
                viewModel.expandIssueAndFetchIfNeeded(instanceIdentifier);
            }

            @Override
            public void hideIssues(IssueIdentifier instanceIdentifier) {
                viewModel.collapseIssue(instanceIdentifier);
            }
        });
        adapter.setPageClickListener(this::onPageClicked);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes its issue and position from the new intent and reruns init, so
        // the view model switches to the new primary issue.
        setState(intent.getExtras());
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.invalidate();
        // The isRegistered checks stop a double registration if onResume runs again without a
        // matching onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Scroll to the selected item once the items have been delivered on the scheduler
        Observable<List<OverviewItem>> itemsStream = viewModel.itemsStream;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Objects.requireNonNull(itemsStream);
        // The zero delay moves the scroll to a later main-thread turn. When items arrive on the
        // main thread, updateItems below has already filled the adapter by then, which
        // scrollToSelectedItem needs for its item-count check.
        itemsStream.delay(0, unit, AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(scope)).subscribe(this::scrollToSelectedItem);

        Objects.requireNonNull(viewModel.itemsStream)
                .to(AutoDispose.autoDisposable(scope)).subscribe(this::updateItems);
        Objects.requireNonNull(viewModel.bookmarkStream)
                .to(AutoDispose.autoDisposable(scope)).subscribe(this::updatePartLabel);
        Objects.requireNonNull(viewModel.goToBookmarkEventStream)
                .to(AutoDispose.autoDisposable(scope)).subscribe(this::scrollToSpread);
        Objects.requireNonNull(viewModel.openReplicaPageStream)
                .to(AutoDispose.autoDisposable(scope)).subscribe(this::openPageEffect);
        Objects.requireNonNull(viewModel.errorMessageStream)
                .to(AutoDispose.autoDisposable(scope)).subscribe(this::showErrorEffect);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void onPageClicked(IssueIdentifier issue, int spreadId, int thumbId) {
        viewModel.pageClicked(issue, spreadId, thumbId);
    }

    public IssueIdentifier getIssueIdentifier() {
        // Assumes the container already holds an issue, which setState fills from the launch or
        // saved bundle.
        return issueContainer.getIssue().getIdentifier();
    }

    private void scrollToSpread(Integer spreadPos) {
        recyclerView.smoothScrollToPosition(spreadPos);
    }

    private void init() {
        // Runs on creation and on each new intent; the view model gets the container and position
        // before any stream is subscribed in onResume.
        viewModel.setPrimaryIssue(issueContainer, spreadPos);
        backButton.setOnClickListener(this::onBackClicked);
        if (spreadPos >= 0) {
            recyclerView.smoothScrollToPosition(spreadPos);
        }
    }

    private int getColumnCount(int widthPixels) {
        // Width in dp divided by 360, truncated, with at least one column. For example, 2560 px at
        // density 2 is 1280 dp, so 3.55 gives 3 columns; 1080 px at density 3 is 360 dp, giving 1
        // column.
        int columnCount = (int) (ViewUtils.pxToDp(widthPixels) / 360.0);
        if (columnCount <= 0) {
            columnCount = 1;
        }
        return columnCount;
    }

    private RecyclerView.OnScrollListener createScrollListener(GridLayoutManager mLayoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    automaticScroll = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips the frames of a programmatic smooth scroll, whose target bookmark was
                // already reported in smoothScrollToPosition.
                if (automaticScroll) {
                    return;
                }

                int firstCompletelyVisiblePosition =
                        mLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                // When only one item is fully visible, or none are (both finders return -1), first
                // and last are equal and this value is used unchanged.
                int positionInCenter = firstCompletelyVisiblePosition;
                if (firstCompletelyVisiblePosition != lastCompletelyVisibleItemPosition) {
                    // We have more than one item on screen
                    if (firstCompletelyVisiblePosition == 0) {
                        // If we have scrolled to 0, continue to use 0 as position in center
                        positionInCenter = firstCompletelyVisiblePosition;
                    } else if (lastCompletelyVisibleItemPosition == adapter.getItemCount() - 1) {
                        // At the end of the list the last item counts as the centre, since the
                        // middle of the visible range could never reach it.
                        positionInCenter = lastCompletelyVisibleItemPosition;
                    } else {
                        // Otherwise use the one in the middle of the visible items as position in center
                        positionInCenter = (firstVisibleItemPosition + lastVisibleItemPosition) / 2;
                    }
                }
                // Excludes RecyclerView.NO_POSITION (-1), reported when no item is fully visible.
                if (positionInCenter >= 0) {
                    OverviewItem item = adapter.getItemAt(positionInCenter);
                    if (item != null) {
                        viewModel.updateBookmarkHovered(item.getBookmark());
                    }
                }
            }
        };
    }

    private void updateItems(List<OverviewItem> items) {
        adapter.setItems(items);
    }

    public void updatePartLabel(BookmarkNavigatorState state) {
        // An empty navigator state hides the whole browse bar rather than only disabling its
        // buttons.
        if (state.isEmpty()) {
            browseButton.setVisibility(View.GONE);
        } else {
            browseButton.setVisibility(View.VISIBLE);
        }
        // The label text is only set when it differs from the current text, so repeated states do
        // not reset it.
        if (!partLabel.getText().equals(state.label)) {
            partLabel.setText(state.label);
        }
        updatePreviousButton(state);
        updateNextButton(state);

    }

    private void updateNextButton(BookmarkNavigatorState state) {
        if (state.hasNext) {
            // Full opacity when a next bookmark exists, half opacity otherwise, from the ENABLED
            // and DISABLED alpha constants.
            nextBookmarkImage.setAlpha(ENABLED_ALPHA_BUTTON);
            nextBookmarkImage.setEnabled(true);
        } else {
            nextBookmarkImage.setAlpha(DISABLED_ALPHA_BUTTON);
            nextBookmarkImage.setEnabled(false);
        }
    }

    private void updatePreviousButton(BookmarkNavigatorState state) {
        if (state.hasPrevious) {
            // Same alpha rule as updateNextButton, driven by hasPrevious.
            previousBookmarkImage.setAlpha(ENABLED_ALPHA_BUTTON);
            previousBookmarkButton.setEnabled(true);
        } else {
            previousBookmarkImage.setAlpha(DISABLED_ALPHA_BUTTON);
            previousBookmarkButton.setEnabled(false);
        }
    }

    private void onNextBookmarkClicked(View view) {
        viewModel.nextBookmarkClicked();
    }

    private void onPreviousBookmarkClicked(View view) {
        viewModel.previousBookmarkClicked();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void openPageEffect(OpenPageEffect effect) {
        openReplicaPage(effect.issueIdentifier, effect.spreadId, effect.pageId);
    }

    private void openReplicaPage(final IssueIdentifier primaryIssueNumber, int spreadId, int pageId) {
        // The caller reads these three extras with the RESULT_* keys; finish closes the overview
        // right after the result is set.
        Intent resultIntent = new Intent();
        resultIntent.putExtra(RESULT_SPREAD_ID, spreadId);
        resultIntent.putExtra(RESULT_PAGE_NUMBER, pageId);
        resultIntent.putExtra(RESULT_ISSUE_IDENTIFIER, primaryIssueNumber);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void showErrorEffect(ErrorMessageEffect effect) {
        showErrorMessage(effect.message);
    }

    private void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void setState(Bundle state) {
        // A null bundle leaves the container and spreadPos unchanged, which keeps the -1 default
        // on a launch without extras.
        if (state == null) {
            return;
        }
        issueContainer.setState(state);
        if (state.containsKey(STATE_SPREAD_POS)) {
            this.spreadPos = state.getInt(STATE_SPREAD_POS);
        }
        else {
            this.spreadPos = 0;
        }

    }

    private void scrollToSelectedItem(List<OverviewItem> items) {
        // Scrolls to the first selected item whose index the adapter already holds; selected items
        // past the adapter's current count are skipped.
        for (int i = 0; i < items.size(); i++) {
            OverviewItem item = items.get(i);
            if (item.isSelected()) {
                if (i < adapter.getItemCount()) {
                    recyclerView.smoothScrollToPosition(i);
                    break;
                }
            }
        }
    }

    /**
     * Holds a name with the position where that part starts.
     */
    public static class Part {
        public final String name;
        public final int startPos;

        public Part(String name, int startPos) {
            this.name = name;
            this.startPos = startPos;
        }
    }
}
