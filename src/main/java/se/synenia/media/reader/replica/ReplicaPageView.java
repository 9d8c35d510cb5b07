/*
 * Displays one page of a replica issue by decoding its downloaded PDF, JPEG or bitmap file into
 * tiles off the main thread and drawing them scaled to fit the enclosing zoom view. init stores
 * the page data and starts loadMedia when the file is on disk; otherwise onMediaFetched starts it
 * later. loadMedia checks its inputs, lets one load run at a time through MediaGuard, and posts
 * doLoadMedia to a worker thread. The first pass only reports the page's real size through
 * applyPageSize, which reloads; later passes run the tile jobs and request a redraw. The view also
 * fades page-box overlays in and out on the root layout, and destroy cancels queued jobs and frees
 * the decoder.
 */
package se.synenia.media.reader.replica;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.MediaType;
import se.synenia.domain.model.ReplicaPage;
import se.synenia.domain.model.archive.ReplicaPageBox;
import se.synenia.domain.model.archive.ReplicaPageBoxType;
import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.libjpeg.TiledJpeg;
import se.synenia.media.reader.math.Vector;
import se.synenia.media.reader.replica.renderer.Tile;
import se.synenia.media.reader.replica.renderer.TileGrid;
import se.synenia.media.reader.replica.renderer.TileJob;
import se.synenia.media.reader.replica.renderer.TileJobFactory;
import se.synenia.media.reader.replica.renderer.bitmap.BitmapTileJobFactory;
import se.synenia.media.reader.replica.renderer.jpeg.JpegTileJobFactory;
import se.synenia.media.reader.replica.renderer.pdf.PdfTileJobFactory;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.AnimatedValue;
import se.synenia.media.reader.utils.MathUtils;
import se.synenia.media.reader.utils.ReplicaBoxUtilsKt;
import se.synenia.media.reader.utils.ScrollTracker;
import se.synenia.media.reader.utils.StorageUtils;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.media.reader.widget.MagicLayout;
import se.synenia.media.reader.widget.MagicLayoutParams;
import se.synenia.media.reader.widget.PrenlyScrollView;
import se.synenia.media.reader.widget.ZoomView;

import unnamed.AppLogger;

public class ReplicaPageView extends View implements View.OnLayoutChangeListener, PrenlyScrollView.OnScrollListener {

    /**
     * Serializes media loads: while one load is in flight, a new request is stored as pending and
     * replaces any earlier pending one, so only the latest rectangle is loaded once the current
     * load ends.
     */
    public class MediaGuard {
        private boolean inLoadMedia = false;
        private Runnable pendingLoadMediaCall = null;

        /**
         * Returns true when the caller may start a load and false when the request was stored
         * instead; synchronized so the check and set of the flag cannot interleave between the
         * main thread and the worker.
         */
        public synchronized boolean acquire(final double x, final double y, final double w, final double h) {
            if (inLoadMedia) {
                pendingLoadMediaCall = () -> loadMedia(x, y, w, h);
                return false;
            } else {
                inLoadMedia = true;
                return true;
            }
        }

        /**
         * Called from doLoadMedia's finally block on the worker; the pending call is reposted to
         * the main thread, where its acquire waits on this same lock and so sees the flag already
         * cleared.
         */
        public synchronized void release() {
            if (pendingLoadMediaCall != null) {
                Dispatch.async.main(pendingLoadMediaCall);
                pendingLoadMediaCall = null;
            }
            inLoadMedia = false;
        }

        private MediaGuard() {
            super();
        }

    }

    private static final String TAG = ReplicaPageView.class.getSimpleName();

    /**
     * Size used by onMeasure until init or applyPageSize supplies the page's own dimensions.
     */
    private static final int DEFAULT_PAGE_WIDTH = 500;
    private static final int DEFAULT_PAGE_HEIGHT = 700;

    /**
     * Indices of the four rectangles that onDraw hands to TileGrid.setRect on every frame.
     */
    public static final int RECT_ON_SCREEN = 0;
    public static final int RECT_VIEW_SCALED = 1;
    public static final int RECT_VIEW = 2;
    public static final int RECT_PAGE = 3;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-lays out and redraws this view; posting it through handler keeps those calls on the main
     * thread.
     */
    public final Runnable invalidateJob =
            new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                    invalidate();
                }
            };

    /**
     * This view's bounds mapped into replicaLayout coordinates by updateViewRect; loadMedia and
     * onDraw both refresh it before use.
     */
    private final RectF viewRect = new RectF();

    private final Paint paint = new Paint();

    private final MediaGuard mediaGuard = new MediaGuard();

    /**
     * Created once in onLayout from the first laid-out size; onDraw dereferences it, so drawing
     * depends on a layout pass having run.
     */
    private TileGrid tileGrid = null;

    private ViewUtils.Size pageSize = new ViewUtils.Size(DEFAULT_PAGE_WIDTH, DEFAULT_PAGE_HEIGHT);
    /**
     * Stays false until applyPageSize runs; doLoadMedia gets a copy of it and reports the size
     * when false but renders tiles when true.
     */
    private boolean pageSizeIsSet = false;

    private IssueIdentifier issueIdentifier = null;
    private View replicaLayout = null;
    MagicLayout rootLayout =
            null;
    private ProgressBar progressBar = null;
    private Media media = null;

    private MediaType mediaType = null;

    /**
     * Stays -1 unless init receives a page; isJobForThisPage compares queued tile jobs against
     * this number.
     */
    private int pageNr = -1;

    private boolean visibleToUser = false;
    /**
     * Makes the URL boxes flash once per period of visibility; setVisibleToUser(false) clears it.
     */
    private boolean hasFlashedBoxes = false;

    private List<ReplicaPageBox> boxes;
    private final List<View> boxViews = new ArrayList<>();

    /**
     * Shared by the fade-in and fade-out animations; each new one stops the previous so the two
     * never adjust alpha at the same time.
     */
    private AnimatedValue animator = null;

    private Timer boxFlashTimer = null;

    private TileJobFactory jobFactory = null;

    private SearchBoxContainer searchBoxes = null;

    /**
     * Volatile because cancelRenderJobs sets it on the calling thread while doLoadMedia reads it
     * on a worker between tile jobs; nothing in this class resets it, so later loads return at
     * once.
     */
    private volatile boolean isDestroyed = false;

    public ReplicaPageView(final Context context) {
        super(context, null);
    }

    public ReplicaPageView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ReplicaPageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Removes this page's queued tile jobs from the activity thread and cancels each one; setting
     * isDestroyed afterwards makes a doLoadMedia already running stop after its current tile.
     */
    private void cancelRenderJobs() {
        final BaseFragmentActivity context = (BaseFragmentActivity) getContext();
        if (context != null) {
            context.removeFromActivityThread(
                    boundActivityRunnable -> isJobForThisPage(ReplicaPageView.this, boundActivityRunnable),
                    ReplicaPageView::cancelTileJob);
        }
        isDestroyed = true;
    }

    @SuppressLint("NewApi")
    private void doLoadMedia(
            final double x,
            final double y,
            final double w,
            final double h,
            final double parentWidth,
            final double parentHeight,
            final int width,
            final int height,
            final boolean pageSizeIsSet,
            final boolean visibleToUser,
            final File file) {
        final long startTime = System.currentTimeMillis();
        try {
            TileJobFactory jobFactory;
            if (isDestroyed) {
                return;
            }
            // The factory is built once and reused; later calls only pass it the new visibility
            // and parent size. If construction throws, the field stays null and the method
            // returns, and since the finally block still frees the guard, the next loadMedia tries
            // again.
            if (this.jobFactory == null) {
                try {
                    switch (mediaType) {
                        case PDF:
                            jobFactory =
                                    new PdfTileJobFactory(
                                            pageNr, tileGrid, visibleToUser, parentWidth, parentHeight, file);
                            break;
                        case JPEG:
                            // JPEG first tries the native tiled decoder and falls back to the
                            // bitmap factory when the native library is missing or the file cannot
                            // be opened by it.
                            try {
                                jobFactory =
                                        new JpegTileJobFactory(
                                                pageNr, tileGrid, visibleToUser, parentWidth, parentHeight, file);
                            } catch (UnsatisfiedLinkError | TiledJpeg.OpenedFailedException e) {
                                Log.w(TAG, "Falling back to built in BitmapRegionDecoder");
                                jobFactory =
                                        new BitmapTileJobFactory(
                                                pageNr, tileGrid, visibleToUser, parentWidth, parentHeight, file);
                            }
                            break;
                        default:
                            jobFactory =
                                    new BitmapTileJobFactory(
                                            pageNr, tileGrid, visibleToUser, parentWidth, parentHeight, file);
                            break;
                    }
                    this.jobFactory = jobFactory;
                } catch (final Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                    return;
                }
            } else {
                this.jobFactory.update(visibleToUser, parentWidth, parentHeight);
                jobFactory = this.jobFactory;
            }

            // Keep aspect ratio while updating viewRect - set the rect size to have the same w/h ratio
            // as the page.
            final RectF adjustedViewRect =
                    makeAdjustedViewRect(
                            x, y, w, h, (double) jobFactory.getPageWidth() / jobFactory.getPageHeight());

            // Uses the copy taken when the load was requested, so a size applied later on the main
            // thread takes effect on the next pass.
            if (pageSizeIsSet) {
                // Jobs run one after another on this thread; isDestroyed is checked only between
                // jobs, so destroy stops rendering after the tile in progress.
                for (final TileJob job : jobFactory.createJobs(adjustedViewRect, width, height)) {
                    job.run();
                    if (isDestroyed) {
                        Log.d(TAG, "Stop rendering of page " + pageNr);
                        break;
                    }
                }
                if (!isDestroyed) {
                    // View and layout changes must happen on the main thread; search boxes are
                    // added and URL boxes flashed only if the page was visible when the load was
                    // requested.
                    Dispatch.async.main(() -> {
                        getParent().requestLayout();
                        requestLayout();
                        invalidate();
                        if (visibleToUser) {
                            searchBoxes.addSearchBoxViewsToLayout(ReplicaPageView.this);
                            if (!hasFlashedBoxes) {
                                flashBoxViews(ReplicaBoxUtilsKt.getUrlBoxes(boxes));
                                hasFlashedBoxes = true;
                            }
                        }
                    });
                }
                AppLogger.instance.log(
                        "Background job completed after "
                                + (System.currentTimeMillis() - startTime) / 1E3
                                + " secs");
            } else {
                // First pass: the decoder's real dimensions go to the main thread. If the reload
                // started by applyPageSize arrives before the finally block frees the guard, it is
                // stored as pending and reposted by release, so the render pass still follows.
                final int pageWidth = jobFactory.getPageWidth();
                final int pageHeight = jobFactory.getPageHeight();
                Dispatch.async.main(() -> applyPageSize(this, pageWidth, pageHeight));
                final long endTime = System.currentTimeMillis();
                Log.d(TAG, "Waiting for page after " + (endTime - startTime) / 1E3 + " secs ");
            }
        } catch (final Exception e) {
            AppLogger.logException(e);
        } finally {
            // Frees the guard on every exit, including the early returns and caught exceptions
            // above.
            mediaGuard.release();
        }
    }

    /**
     * Cancels any earlier timer so only one hide is pending, fades the given boxes in, then after
     * 1500 ms hides all box views; the Timer runs on its own thread, so the hide is posted to
     * rootLayout to reach the main thread.
     */
    private void flashBoxViews(final List<ReplicaPageBox> boxes) {
        if (boxFlashTimer != null) {
            boxFlashTimer.cancel();
            boxFlashTimer.purge();
            boxFlashTimer = null;
        }
        boxFlashTimer = new Timer("ReplicaPageView_boxFlashTimer");
        showBoxViews(boxes);
        boxFlashTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        rootLayout.post(() -> setArticleBoxesVisible(false));
                    }
                },
                1500L);
    }

    /**
     * Falls back to the display height when there is no zoom view or its width is still zero.
     */
    private double getParentHeight() {
        final View zoomView = getZoomView();
        if (zoomView == null || zoomView.getWidth() == 0) {
            return getContext().getResources().getDisplayMetrics().heightPixels;
        } else {
            return zoomView.getHeight();
        }
    }

    /**
     * Falls back to the display width when there is no zoom view or it has not been laid out to a
     * width yet.
     */
    private double getParentWidth() {
        final View zoomView = getZoomView();
        if (zoomView == null || zoomView.getWidth() == 0) {
            return getContext().getResources().getDisplayMetrics().widthPixels;
        } else {
            return zoomView.getWidth();
        }
    }

    /**
     * Returns 1.0 when the view is not inside a zoom view.
     */
    private double getZoom() {
        final ZoomView zoomView = getZoomView();
        if (zoomView == null) {
            return 1.0;
        } else {
            return zoomView.getZoomScale();
        }
    }

    /**
     * Expects the zoom view two levels up, as this view's grandparent, and casts it to ZoomView.
     */
    private ZoomView getZoomView() {
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return null;
        } else {
            return (ZoomView) parent.getParent();
        }
    }

    /**
     * Fades the box views out one after another, then removes them. Without a root layout the list
     * is just emptied, because the views cannot be removed from it.
     */
    private void removeBoxViews() {
        if (boxViews.isEmpty()) {
            return;
        }
        if (rootLayout == null) {
            boxViews.clear();
            return;
        }
        final float duration = 0.2f;
        final float staggerDelay = 0.05f;
        // Last fade starts (n - 1) × 0.05 s in and lasts 0.2 s; for n = 5 the total is 0.4 s.
        final float totalDuration = (boxes.size() - 1) * staggerDelay + duration;
        if (animator != null) {
            animator.stopAnimation();
        }
        animator =
                new AnimatedValue() {
                    @Override
                    public void onEnd(float value) {
                        // Clearing the list lets setArticleBoxesVisible(true) flash the boxes
                        // again later.
                        for (final View view : boxViews) {
                            rootLayout.removeView(view);
                        }
                        boxViews.clear();
                    }

                    @Override
                    public void onValueUpdated(float value) {
                        float delay = 0.0f;
                        for (final View view : boxViews) {
                            // Each view starts its fade 0.05 later than the one before; at value
                            // 0.1 the first view has alpha 0.5 and the third still has alpha 1.
                            final float clampedProgress =
                                    MathUtils.clamp((value - delay) / duration, 0.0f, 1.0f);
                            view.setAlpha(1.0f - clampedProgress);
                            delay += staggerDelay;
                        }
                    }
                };
        animator.from(0.0).to(totalDuration, totalDuration).animate();
    }

    /**
     * Adds one overlay per box to the root layout, placed relative to this page, starting
     * transparent, then fades them in with the same stagger as removeBoxViews. Boxes with no view
     * are skipped, and the views are appended to any already shown.
     */
    private void showBoxViews(final List<ReplicaPageBox> boxes) {
        if (boxes.isEmpty()) {
            return;
        }
        for (final ReplicaPageBox pageBox : boxes) {
            final View boxView = ReplicaBoxUtilsKt.createContentBoxView(getContext(), pageBox, rootLayout);
            if (boxView == null) {
                continue;
            }
            boxViews.add(boxView);
            rootLayout.addView(boxView);

            final MagicLayoutParams layoutParams = (MagicLayoutParams) boxView.getLayoutParams();
            // Passing a scale of 1.0 on both axes makes the box rectangle relative to this page's
            // own size.
            layoutParams.setRelativeTo(this, ReplicaBoxUtilsKt.getRectF(pageBox, 1.0, 1.0));
            boxView.setLayoutParams(layoutParams);

            boxView.setAlpha(0.0f);
            boxView.setVisibility(View.VISIBLE);
        }
        float duration = 0.2f;
        float staggerDelay = 0.05f;
        float totalDuration = (boxes.size() - 1) * staggerDelay + duration;
        if (animator != null) {
            animator.stopAnimation();
        }
        animator =
                new AnimatedValue() {
                    @Override
                    public void onValueUpdated(float value) {
                        float delay = 0.0f;
                        for (final View view : boxViews) {
                            final float clampedProgress = MathUtils.clamp((value - delay) / duration, 0.0f, 1.0f);
                            view.setAlpha(clampedProgress);
                            delay += staggerDelay;
                        }
                    }
                };
        animator.from(0.0).to(totalDuration, totalDuration).animate();
    }

    /**
     * One tile per 250 px on each axis, using integer division: a 1080 × 1512 view gives 4 × 6
     * tiles.
     */
    private TileGrid createNewTileGrid(final int width, final int height) {
        return new TileGrid(this, width / 250, height / 250, 4);
    }

    /**
     * Runs on the main thread: stores the real size, re-lays out parent and page so onMeasure uses
     * the new aspect ratio, then reloads, which now takes the rendering path.
     */
    private static void applyPageSize(final ReplicaPageView pageView, final int width, final int height) {
        pageView.pageSize.set(width, height);
        pageView.pageSizeIsSet = true;
        pageView.getParent().requestLayout();
        pageView.requestLayout();
        pageView.invalidate();
        pageView.loadMedia();
    }

    /**
     * Other runnables on the activity thread are left untouched; only TileJob instances are
     * cancelled.
     */
    private static void cancelTileJob(final Runnable runnable) {
        if (runnable instanceof TileJob) {
            ((TileJob) runnable).cancel();
        }
    }

    /**
     * Matches on page number alone, so any queued tile job with this page's number counts as this
     * page's.
     */
    private static boolean isJobForThisPage(final ReplicaPageView pageView, final Runnable runnable) {
        return ((runnable instanceof TileJob)
                && (((TileJob) runnable).getPageNr() == pageView.pageNr));
    }

    /**
     * Shrinks one side of the rectangle so it matches the page's aspect ratio and keeps it centred
     * on the original. For x = 0, y = 0, 800 × 800 and ratio 0.5, the view ratio 1 is larger, so
     * the width becomes (int) (800 × 0.5) = 400 and the rectangle spans 200 to 600 across and 0 to
     * 800 down.
     */
    private RectF makeAdjustedViewRect(
            final double x,
            final double y,
            final double w,
            final double h,
            final double pdfAspectRatio) {
        double adjustedW = w;
        double adjustedH = h;
        final double viewAspectRatio = w / h;
        if (pdfAspectRatio > viewAspectRatio) {
            adjustedH = (int) (adjustedW / pdfAspectRatio);
        } else {
            adjustedW = (int) (adjustedH * pdfAspectRatio);
        }
        final double centerX = x + w / 2.0;
        final double centerY = y + h / 2.0;
        final RectF adjustedViewRect =
                new RectF(
                        (float) (centerX - adjustedW / 2.0),
                        (float) (centerY - adjustedH / 2.0),
                        (float) (centerX + adjustedW / 2.0),
                        (float) (centerY + adjustedH / 2.0));
        return adjustedViewRect;
    }

    /**
     * Queued jobs for this page are cancelled before the tile bitmaps are recycled and the factory
     * is closed; nulling the factory makes a later load build a new one.
     */
    public void destroy() {
        cancelRenderJobs();
        if (tileGrid != null) {
            tileGrid.recycleBitmaps();
        }
        if (jobFactory != null) {
            jobFactory.close();
            jobFactory = null;
        }
    }

    /**
     * Only boxes marked visible whose type is Article or Url are flashed.
     */
    public void flashAllBoxViews() {
        final List<ReplicaPageBox> visibleBoxes = new ArrayList<>();
        for (final ReplicaPageBox pageBox : boxes) {
            if (pageBox.isVisible()
                    && (pageBox.getType() instanceof ReplicaPageBoxType.Article
                    || pageBox.getType() instanceof ReplicaPageBoxType.Url)) {
                visibleBoxes.add(pageBox);
            }
        }
        flashBoxViews(visibleBoxes);
    }

    /**
     * Shows the boxes related to the searched box without starting the hide timer, so they stay
     * until removed.
     */
    public void flashBoxesRelatedToBox(final ReplicaPageBox searchedBox) {
        final List<ReplicaPageBox> boxes = new ArrayList<>();
        for (final ReplicaPageBox pageBox : this.boxes) {
            if (ReplicaBoxUtilsKt.areBoxesRelated(searchedBox, pageBox)) {
                boxes.add(pageBox);
            }
        }
        showBoxViews(boxes);
    }

    /**
     * Converts a point in view pixels to percent of the view's size before comparing it with the
     * box bounds: x = 540 on a 1080 px wide view gives 50. Points outside 0 to 100 on either axis
     * give null.
     */
    public ReplicaPageBox getBoxAt(final Vector point) {
        final double x = 100.0 * point.x / getWidth();
        final double y = 100.0 * point.y / getHeight();
        if (x < 0.0 || x > 100.0 || y < 0.0 || y > 100.0) {
            return null;
        }
        ReplicaPageBox hitBox = null;
        for (final ReplicaPageBox pageBox : boxes) {
            final double boxX = pageBox.getLeft();
            final double boxY = pageBox.getTop();
            final double boxRight = boxX + pageBox.getWidth();
            final double boxBottom = boxY + pageBox.getHeight();
            if (x >= boxX && x <= boxRight && y >= boxY && y <= boxBottom) {
                // Last of overlapping boxes wins.
                hitBox = pageBox;
            }
        }
        return hitBox;
    }

    public int getPageHeight() {
        return pageSize.height;
    }

    public int getPageNr() {
        return pageNr;
    }

    public int getPageWidth() {
        return pageSize.width;
    }

    public MagicLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Needs to be called before the view is drawn or scrolled, since onDraw and the scroll
     * callbacks use progressBar and searchBoxes. A null media hides the page and its spinner, and
     * media not yet on disk waits for onMediaFetched.
     */
    public void init(
            final IssueIdentifier issueIdentifier,
            final View replicaLayout,
            final MagicLayout rootLayout,
            final ReplicaPage replicaPage,
            final List<ReplicaPageBox> searchResult,
            final Media media,
            final ProgressBar progressBar) {

        this.replicaLayout = replicaLayout;
        this.issueIdentifier = issueIdentifier;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.media = media;
        searchBoxes = new SearchBoxContainer(getContext(), searchResult);

        if (replicaPage != null) {
            boxes = ReplicaBoxUtilsKt.convertToReplicaPageBoxes(replicaPage.getBoxes());
            pageNr = replicaPage.getPageNumber();
            // The page metadata sets the size, but pageSizeIsSet stays false, so the first load
            // still reports the decoder's own dimensions.
            pageSize.set((int) replicaPage.getWidth(), (int) replicaPage.getHeight());
        } else {
            this.boxes = new ArrayList<>();
        }
        if (media == null) {
            setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (mediaAvailable()) {
            this.progressBar.setVisibility(View.VISIBLE);
            loadMedia();
        } else {
            this.progressBar.setVisibility(View.VISIBLE);
            // onMediaFetched() will call loadMedia() when called and when media is available
        }
    }

    /**
     * Refreshes viewRect from the current bounds before loading.
     */
    public void loadMedia() {
        updateViewRect(getLeft(), getTop(), getWidth(), getHeight());
        loadMedia(viewRect.left, viewRect.top, viewRect.width(), viewRect.height());
    }

    /**
     * A page with no media counts as available, so callers do not wait on a download that will
     * never come.
     */
    public boolean mediaAvailable() {
        return media == null || StorageUtils.mediaExists(issueIdentifier, media.getId());
    }

    /**
     * Listens to the zoom view's layout changes and scrolls; onDetachedFromWindow removes both
     * listeners.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final ZoomView zoomView = getZoomView();
        if (zoomView == null) {
            return;
        }
        zoomView.addOnLayoutChangeListener(this);
        zoomView.addOnScrollListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        final ZoomView zoomView = getZoomView();
        if (zoomView == null) {
            return;
        }
        zoomView.removeOnLayoutChangeListener(this);
        zoomView.removeOnScrollListener(this);
    }

    /**
     * Paints white first and returns until every tile is valid, so a partly rendered page is never
     * shown. The rect updates and drawing are done while holding the tileGrid lock.
     */
    @Override
    public void onDraw(final Canvas canvas) {
        canvas.drawARGB(0xFF, 0xFF, 0xFF, 0xFF);
        updateViewRect(getLeft(), getTop(), getWidth(), getHeight());
        if (!tileGrid.areAllTilesValid()) {
            return;
        }
        final double parentWidth = getParentWidth();
        final double parentHeight = getParentHeight();
        synchronized (tileGrid) {
            tileGrid.setRect(RECT_ON_SCREEN, viewRect);
            tileGrid.setRect(RECT_VIEW_SCALED, 0.0, 0.0, viewRect.width(), viewRect.height());
            tileGrid.setRect(RECT_VIEW, 0.0, 0.0, getWidth(), getHeight());
            tileGrid.setRect(RECT_PAGE, 0.0, 0.0, getPageWidth(), getPageHeight());
            paint.setFilterBitmap(true);
            // When visible, only tiles on screen within the parent's size are drawn; otherwise
            // every tile is drawn.
            if (visibleToUser) {
                for (final Tile tile : tileGrid.tiles) {
                    if (tile.onScreen(parentWidth, parentHeight)) {
                        tile.draw(canvas, paint);
                    }
                }
            } else {
                for (final Tile tile : tileGrid.tiles) {
                    tile.draw(canvas, paint);
                }
            }
            // The first full draw hides the loading spinner.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The grid is sized once from the first layout and not rebuilt after that; a reload is started
     * only when the bounds changed.
     */
    @Override
    public void onLayout(
            final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (tileGrid == null) {
            tileGrid = createNewTileGrid(right - left, bottom - top);
        }
        if (changed) {
            updateViewRect(left, top, right - left, bottom - top);
            loadMedia(viewRect.left, viewRect.top, viewRect.width(), viewRect.height());
        }
    }

    /**
     * Ignores the measure specs and fits the page into the parent while keeping its aspect ratio:
     * a 1000 × 1400 page (0.714) in a 1080 × 1920 parent (0.5625) is wider, so it measures 1080 ×
     * 1512.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final double parentWidth = getParentWidth();
        final double parentHeight = getParentHeight();
        final double pageWidth = getPageWidth();
        final double pageHeight = getPageHeight();
        if (parentWidth == 0 || parentHeight == 0) {
            setMeasuredDimension((int) pageWidth, (int) pageHeight);
        } else {
            final double aspectRatio = pageWidth / pageHeight;
            final double desiredWidth;
            final double desiredHeight;
            if (aspectRatio > parentWidth / parentHeight) {
                desiredWidth = parentWidth;
                desiredHeight = desiredWidth / aspectRatio;
            } else {
                desiredHeight = parentHeight;
                desiredWidth = desiredHeight * aspectRatio;
            }
            setMeasuredDimension((int) desiredWidth, (int) desiredHeight);
        }
    }

    @Override
    public void onLayoutChange(
            final View view,
            final int pageLeft,
            final int pageTop,
            final int pageRight,
            final int pageBottom,
            final int left,
            final int top,
            final int right,
            final int bottom) {
        final boolean sizeChanged =
                (pageLeft != left || pageTop != top || pageRight != right || pageBottom != bottom);
        if (sizeChanged) {
            Dispatch.async.main(
                    () -> {
                        requestLayout();
                        invalidate();
                    });
        }
    }

    /**
     * Passes the current zoom to the search boxes on every scroll step.
     */
    @Override
    public void onScroll(final ScrollTracker.ScrollPosInfo pos) {
        searchBoxes.onScroll(getZoom());
    }

    /**
     * Reloads once scrolling stops, so tiles are rendered for the area now in view.
     */
    @Override
    public void onScrollEnd(final ScrollTracker.ScrollPosInfo pos) {
        loadMedia();
    }

    @Override
    public void onScrollSpeedLimitExceededX(final double speed) {}

    @Override
    public void onScrollSpeedLimitExceededY(final double speed) {}

    @Override
    public void onScrollStart(final ScrollTracker.ScrollPosInfo pos) {}

    /**
     * Loads only when the fetched media has the same id as this page's; other downloads are
     * ignored.
     */
    public void onMediaFetched(final Media media) {
        if (media != null && this.media != null) {
            if (media.getId().equals(this.media.getId())) {
                loadMedia();
            }
        }
    }

    /**
     * Showing flashes every box only when none are currently shown; hiding fades out all shown
     * boxes.
     */
    public void setArticleBoxesVisible(final boolean visible) {
        if (visible) {
            if (boxViews.isEmpty()) {
                flashAllBoxViews();
            }
        } else {
            removeBoxViews();
        }
    }

    /**
     * Hiding removes search results and lets the URL boxes flash again next time. A reload happens
     * only when visibility actually changed, because the factory update and tile drawing depend on
     * it.
     */
    public void setVisibleToUser(final boolean isVisible) {
        final boolean changed = (visibleToUser != isVisible);
        AppLogger.instance.log("Replica page visible to user: %s", isVisible);
        visibleToUser = isVisible;
        if (!visibleToUser) {
            hasFlashedBoxes = false;
            searchBoxes.removeSearchResults(rootLayout);
        }
        if (changed && mediaAvailable()) {
            loadMedia();
        }
    }

    /**
     * Maps the rectangle from parent coordinates into replicaLayout coordinates.
     */
    synchronized private void updateViewRect(
            final double x, final double y, final double w, final double h) {
        viewRect.set((float) x, (float) y, (float) (x + w), (float) (y + h));
        ViewUtils.transformToAncestor(viewRect, replicaLayout, (View) getParent());
    }

    /**
     * Each check that fails invalidates so onDraw still paints the white page. The media type is
     * read from the file once and cached. The geometry and flags are copied here on the main
     * thread for the worker to use.
     */
    private synchronized void loadMedia(final double x, final double y, final double w, final double h) {
        if (media == null) {
            invalidate();
            return;
        }

        if (w <= 0.0 || h <= 0.0) {
            invalidate();
            return;
        }

        final File file = StorageUtils.getMediaFile(issueIdentifier, media);

        if (!file.exists()) {
            invalidate();
            return;
        }

        if (mediaType == null) {
            mediaType = StorageUtils.getActualMediaType(file);
        }

        if (mediaType == null) {
            invalidate();
            return;
        }

        // When another load is running this request is stored as pending, and release reposts it
        // later.
        if (!mediaGuard.acquire(x, y, w, h)) {
            return;
        }
        final double parentWidth = getParentWidth();
        final double parentHeight = getParentHeight();
        final int width = getWidth();
        final int height = getHeight();
        final boolean pageSizeIsSet = this.pageSizeIsSet;
        final boolean visibleToUser = this.visibleToUser;
        final Runnable loadMediaCall =
                () ->
                        doLoadMedia(
                                x, y, w, h, parentWidth, parentHeight, width, height, pageSizeIsSet, visibleToUser, file);
        // PDF loads go to the activity thread, which cancelRenderJobs searches; other types go to
        // the background dispatcher.
        if (mediaType == MediaType.PDF) {
            ((BaseFragmentActivity) getContext()).postToActivityThread(loadMediaCall);
        } else {
            Dispatch.async.bg(loadMediaCall);
        }
    }

    @Override
    public String toString() {
        return "Page " + pageNr + ", " + pageSize.toString();
    }
}
