/*
 * Shows one replica page or a multi-page spread inside a zoomable scroll view, as one item of the
 * replica activity's ViewPager. init or newInstance stores the adapter item in a persistent model.
 * onCreateView then binds the two page views, wires the zoom view's listeners and starts a media
 * download whose callback feeds both page views. Zoom and scroll events redraw the visible pages
 * and load media when the gesture ends, and horizontal overscroll is passed to the pager as a fake
 * drag. Taps are mapped into page coordinates to open article or URL boxes, a double tap toggles
 * zoom, and a static zoom state carries the zoom across fragment recreation.
 */
package se.synenia.media.reader.replica;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.ReplicaPage;
import se.synenia.domain.model.ReplicaSpread;
import se.synenia.domain.model.archive.ReplicaPageBox;
import se.synenia.domain.model.archive.ReplicaPageBoxType;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.adapter.ReplicaAdapter;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.math.Vector;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.touch_dispatcher.DoubleClickListener;
import se.synenia.media.reader.touch_dispatcher.TouchEventDispatcher;
import se.synenia.media.reader.utils.ActivityLifecycleIndependentDataCache;
import se.synenia.media.reader.utils.ReplicaBoxUtilsKt;
import se.synenia.media.reader.utils.ScrollTracker;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.media.reader.utils.analytics.Analytics;
import se.synenia.media.reader.widget.MagicLayout;
import se.synenia.media.reader.widget.PrenlyScrollView;
import se.synenia.media.reader.widget.ZoomView;

import unnamed.AppLogger;

public class ReplicaSpreadFragment extends BaseFragment {

  private static final String TAG = ReplicaSpreadFragment.class.getSimpleName();
  /**
   * Shared by every instance. onSaveInstanceState stores the visible fragment's zoom here. The
   * next attached zoom view whose item page mode equals savedSinglePageMode applies it and clears
   * it, so a saved state is restored at most once.
   */
  private static ZoomView.State savedZoomState = null;
  private static boolean savedSinglePageMode = false;

  // Model
  private ReplicaPersistentMember persistentMember = null;

  // View
  private MagicLayout root = null;
  private ZoomView zoomView = null;
  private ReplicaPageView leftPageView = null;
  private ReplicaPageView rightPageView = null;
  private ProgressBar leftImageLoader = null;
  private ProgressBar rightImageLoader = null;
  private ReplicaSearchBoxes searchBoxes = null;
  /**
   * Set by the first box tap and cleared in onResume, so later box taps are ignored until the
   * fragment resumes again.
   */
  private boolean hasClickedBox = false;
  /**
   * Limits the zoom analytics event to one per fragment instance.
   */
  private boolean zoomedOnce = false;
  /**
   * Once one page view has received a non-empty search box list, every later page view is
   * initialised with an empty list.
   */
  private boolean hasSearchBoxesBeenShown = false;

  @Override
  public void finalize() {
    // Tag bort referensen i cachen.
    ActivityLifecycleIndependentDataCache.removeMember(this);
  }

  // Lifecycle --------------------------------------------------------------------------------------------------------

  public static ReplicaSpreadFragment newInstance(ReplicaAdapter.Item item, ReplicaSearchBoxes searchBoxes,
                                                  int scrollPosition) {
    ReplicaSpreadFragment fragment = new ReplicaSpreadFragment();
    fragment.init(item, searchBoxes, scrollPosition);
    return fragment;
  }

  /**
   * Builds the persistent model from the item's issue id, position and page flag, then stores the
   * item and scroll code in it. Any exception is only logged, which leaves persistentMember null
   * so onCreateView falls back to the saved bundle.
   */
  public void init(ReplicaAdapter.Item item, ReplicaSearchBoxes searchBoxes, int scrollPosition) {
    try {
      // Allokera modell
      this.persistentMember =
          ReplicaPersistentMember.fromId(item.getContextIssueIdentifier(), item.getPosition(), item.isPage());
      this.persistentMember.setItem(item);
      this.persistentMember.setScrollPosition(scrollPosition);
      this.searchBoxes = searchBoxes;
    } catch (Exception e) {
      AppLogger.INSTANCE.d(Log.getStackTraceString(e));
    }
  }

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return CreationExtras.Empty.INSTANCE;
  }

  /**
   * Both page views are assigned in onCreateView, so this call needs the view to exist.
   */
  public void invalidatePageViews() {
    this.leftPageView.invalidate();
    this.rightPageView.invalidate();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The hint can arrive before onCreateView, when the page views are still null;
    // setVisibleToUser skips null views.
    this.setVisibleToUser(leftPageView, isVisibleToUser);
    this.setVisibleToUser(rightPageView, isVisibleToUser);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    root.requestLayout();
    setArticleBoxesVisible(false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View viewRoot;
    try {
      viewRoot = inflater.inflate(R.layout.fragment_replica_spread, container, false);

      root = viewRoot.findViewById(R.id.replica_spread_root_layout);
      zoomView = viewRoot.findViewById(R.id.zoom_view);
      leftPageView = viewRoot.findViewById(R.id.left_image_view);
      rightPageView = viewRoot.findViewById(R.id.right_image_view);
      leftImageLoader = root.findViewById(R.id.left_image_progress);
      rightImageLoader = root.findViewById(R.id.right_image_progress);

      // Hantera minnesrestaurering.
      if (persistentMember == null && savedInstanceState != null) {
        persistentMember = ReplicaPersistentMember.fromBundle(savedInstanceState);
      }
      // Without a model or an item, only the inflated layout is returned, with no page content or
      // listeners.
      if (persistentMember == null) {
        return viewRoot;  // --->
      }

      ReplicaAdapter.Item item = persistentMember.getItem();
      if (item == null) {
        return viewRoot;  // --->
      }

      // pageCount feeds the measure adapter and the double-tap zoom math. A page gives 1, a spread
      // gives its own page count, and any other item falls back to 1.
      int pageCount;
      if (item.isPage()) {
        pageCount = initSinglePageViews(item);
      } else if (item.isSpread()) {
        pageCount = initSpreadViews(item);
      } else {
        pageCount = 1;
      }

      // The visibility hint may have been set before the views existed, so it is applied to them
      // here.
      this.leftPageView.setVisibleToUser(getUserVisibleHint());
      this.rightPageView.setVisibleToUser(getUserVisibleHint());

      setupZoomView(pageCount);

      resetPadding();
      setArticleBoxesVisible(false);

      // Kolla media
      if (item.isPage()) {
        IssueDownloadService.downloadReplicaPage(item.getSourceIssue(), item.getPage(), false,
                                                 this::onLeftAndRightMediaFetched);
      } else {
        IssueDownloadService.downloadReplicaSpread(item.getSourceIssue(), item.getSpread(), false,
                                                   this::onLeftAndRightMediaFetchedAgain);
      }

    } catch (Exception e) {
      // On any failure the fragment returns no view at all.
      AppLogger.INSTANCE.d(Log.getStackTraceString(e));
      return null;
    }

    return viewRoot;
  }

  private int initSinglePageViews(ReplicaAdapter.Item item) {
    // A single page goes into the left view. The right view is initialised with a null page and
    // therefore no media.
    initPageView(item.getPage(), null, item.getSourceIssue().getIdentifier());
    return 1;
  }

  private int initSpreadViews(ReplicaAdapter.Item item) {
    ReplicaSpread spread = item.getSpread();
    ReplicaPage leftPage = spread.getLeftPage();
    ReplicaPage rightPage = spread.getRightPage();
    int pageCount = spread.getPageCount();

    initPageView(leftPage, rightPage, item.getSourceIssue().getIdentifier());
    return pageCount;
  }

  private void initPageView(ReplicaPage leftPage, ReplicaPage rightPage, IssueIdentifier contextIssueIdentifier) {
    initPageView(leftPageView, leftImageLoader, leftPage, contextIssueIdentifier);
    initPageView(rightPageView, rightImageLoader, rightPage, contextIssueIdentifier);
  }

  @SuppressLint("ClickableViewAccessibility")
  private void setupZoomView(int pageCount) {
    // Each listener is created per call; pageCount is captured by the measure adapter and the
    // attach listener, which passes it on to the double-click listener.
    this.zoomView.setMeasureAdapter(createZoomViewMeasureAdapter(pageCount));
    this.zoomView.addOnScrollListener(createZoomViewOnScrollListener());
    this.zoomView.setOnOverscrollListener(createZoomViewOnOverscollListener());
    this.zoomView.setOnZoomListener(createZoomViewOnZoomListener());
    this.zoomView.addOnAttachStateChangeListener(createZoomViewOnAttachStateChangeListener(pageCount));
    // Scroll bounds depend on size, so whenever the zoom view's bounds change the recorded
    // position is reapplied: 101 calls scrollToLeft and 102 calls scrollToRight. Any other code
    // leaves the scroll position alone.
    this.zoomView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
      if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
        // Försök hålla sidvänd på senaste position på nytt så snart storleken ändras.
        if (persistentMember.getScrollPosition() == 101) {
          scrollToLeft();
        } else if (persistentMember.getScrollPosition() == 102) {
          scrollToRight();
        }
      }
    });
    // On ACTION_DOWN while the activity reports scrolling, the pager gets a fake drag started if
    // needed and then ended, which makes ViewPager settle on a page. Every ACTION_DOWN returns
    // true unless the pager is missing; other actions return false.
    this.zoomView.setOnTouchListener((v1, motionEvent) -> {
      if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
        ReplicaActivity activity = ((ReplicaActivity) getActivity());
        if (activity != null && activity.isScrolling()) {
          ViewPager viewPager = getViewPagerFromParent();
          if (viewPager == null) {
            return false;  // --->
          }
          if (!viewPager.isFakeDragging()) {
            viewPager.beginFakeDrag();
          }
          viewPager.endFakeDrag();
        }
        return true;  // --->
      }
      return false;  // --->
    });
  }

  private PrenlyScrollView.MeasureAdapter createZoomViewMeasureAdapter(int pageCount) {
    return (scrollView, child, widthMeasureSpec, heightMeasureSpec, size) ->
        measureZoomChild(pageCount, scrollView, child, widthMeasureSpec, heightMeasureSpec, size);
  }

  private ZoomView.OnZoomListener createZoomViewOnZoomListener() {
    return new ZoomView.OnZoomListener() {
      @Override
      public void onZoomStart(double newScale) {
        root.requestLayout();

        if (leftPageView.getVisibility() == View.VISIBLE) {
          leftPageView.invalidate();
        }
        if (rightPageView.getVisibility() == View.VISIBLE) {
          rightPageView.invalidate();
        }
      }

      @Override
      public void onZoom(double newScale) {
        root.requestLayout();

        if (leftPageView.getVisibility() == View.VISIBLE) {
          leftPageView.invalidate();
        }
        if (rightPageView.getVisibility() == View.VISIBLE) {
          rightPageView.invalidate();
        }
      }

      @Override
      public void onZoomEnd(double newScale) {
        // Sends the issue-read analytics event the first time a zoom ends above scale 2. For
        // example, ending at 2.5 sends it and ending at 2.0 does not.
        if (newScale > 2 && !zoomedOnce) {
          ReplicaAdapter.Item item = persistentMember.getItem();

          ReplicaActivity activity = ((ReplicaActivity) getActivity());
          if (activity != null) {
            activity.sendAnalyticsIssueReadEvent(item);
          }

          zoomedOnce = true;
        }

        // Page media is loaded only when a zoom ends; during the zoom the visible pages are only
        // redrawn.
        if (leftPageView.getVisibility() == View.VISIBLE) {
          leftPageView.loadMedia();
        }

        if (rightPageView.getVisibility() == View.VISIBLE) {
          rightPageView.loadMedia();
        }
        root.requestLayout();
      }
    };
  }

  private PrenlyScrollView.OnScrollListener createZoomViewOnScrollListener() {
    return new PrenlyScrollView.OnScrollListener() {
      @Override
      public void onScrollStart(ScrollTracker.ScrollPosInfo pos) {
      }

      @Override
      public void onScroll(ScrollTracker.ScrollPosInfo pos) {
        if (leftPageView.getVisibility() == View.VISIBLE) {
          leftPageView.invalidate();
        }
        if (rightPageView.getVisibility() == View.VISIBLE) {
          rightPageView.invalidate();
        }

        root.requestLayout();
      }

      @Override
      public void onScrollSpeedLimitExceededX(double dx) {
        ReplicaActivity activity = ((ReplicaActivity) getActivity());
        if (activity == null) {
          return;  // --->
        }

        // Only the fragment that is the pager's current item turns pages, so a fast swipe in an
        // off-screen neighbour does nothing. Negative dx turns forward; zero or positive dx turns
        // back.
        if (activity.getViewPager().getCurrentItem() == persistentMember.getItemPosition()) {
          if (dx < 0) {
            activity.turnNextPage();
          } else {
            activity.turnPreviousPage();
          }
        }
      }

      @Override
      public void onScrollSpeedLimitExceededY(double dy) {
      }

      @Override
      public void onScrollEnd(ScrollTracker.ScrollPosInfo pos) {
        // Media for the visible pages is loaded once scrolling stops.
        if (leftPageView.getVisibility() == View.VISIBLE) {
          leftPageView.loadMedia();
        }
        if (rightPageView.getVisibility() == View.VISIBLE) {
          rightPageView.loadMedia();
        }
      }
    };
  }

  private PrenlyScrollView.OnOverscrollListener createZoomViewOnOverscollListener() {
    return new PrenlyScrollView.OnOverscrollListener() {
      // Per-listener state that lets each callback forward only the change in overscroll since the
      // previous callback.
      public boolean overscrollStarted = false;
      public double prevOverscroll = 0;

      @Override
      public void onOverscrollX(PrenlyScrollView.OverscrollInfo overscroll) {
        ViewPager viewPager = getViewPagerFromParent();
        if (viewPager == null) {
          return;  // --->
        }

        // Once the finger no longer drags the zoom view, any fake drag is ended instead of moved
        // further.
        if (!zoomView.isDragging()) {
          endFakeDrag(viewPager);
          return;  // --->
        }

        double rawOverscroll = overscroll.getRawOverscroll();
        double dt;
        // dt is the increment since the last callback; the first callback of an overscroll uses
        // the raw value. For example, raw values 10 then 25 give dt 10 then 15.
        if (overscrollStarted) {
          dt = rawOverscroll - prevOverscroll;
        } else {
          overscrollStarted = true;
          dt = rawOverscroll;
        }

        PagerAdapter adapter = viewPager.getAdapter();
        int adapterCount = (adapter == null ? 0 : adapter.getCount());

        // A positive dt while on item 0, or a negative dt with the current item at or past the
        // adapter count, ends the fake drag and resets prevOverscroll instead of moving the pager.
        if ((dt < 0 && viewPager.getCurrentItem() >= adapterCount) || (dt > 0 && viewPager.getCurrentItem() == 0)) {
          endFakeDrag(viewPager);
          prevOverscroll = 0;
          return;  // --->
        }

        prevOverscroll = rawOverscroll;

        // The pager is moved by dt, and exceptions from its fake-drag calls are only logged.
        try {
          if (!viewPager.isFakeDragging()) {
            viewPager.beginFakeDrag();
          }
          viewPager.fakeDragBy((float) dt);
        } catch (Exception e) {
          AppLogger.INSTANCE.i(e);
        }
      }

      @Override
      public void onOverscrollXEnd() {
        // Resetting overscrollStarted makes the next overscroll start again from its raw value.
        overscrollStarted = false;
        ViewPager viewPager = getViewPagerFromParent();
        endFakeDrag(viewPager);
      }

      @Override
      public void onOverscrollY(PrenlyScrollView.OverscrollInfo overscroll) {
      }

      @Override
      public void onOverscrollYEnd() {

      }
    };
  }

  /**
   * Does nothing for a null pager or one that is not fake dragging, so it can be called at any
   * point.
   */
  private void endFakeDrag(ViewPager viewPager) {
    if (viewPager != null && viewPager.isFakeDragging()) {
      viewPager.endFakeDrag();
    }
  }

  private ViewPager getViewPagerFromParent() {
    ReplicaActivity activity = ((ReplicaActivity) getActivity());
    if (activity == null) {
      return null;  // --->
    }

    return activity.getViewPager();
  }

  private View.OnAttachStateChangeListener createZoomViewOnAttachStateChangeListener(int pageCount) {
    return new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        // The double-click listener is registered with the activity's dispatcher only while the
        // zoom view is attached, and it is removed again on detach.
        TouchEventDispatcher dispatcher = getTouchEventDispatcher();
        if (dispatcher != null) {
          dispatcher
              .addClickListener(zoomView, createDoubleClickListener(pageCount));
        }

        // The static saved zoom state is applied by the first attached zoom view whose page mode
        // matches, then cleared so no other fragment reuses it.
        if (savedZoomState != null && savedSinglePageMode == persistentMember.getItem().isPage()) {
          zoomView.setCurrentState(savedZoomState);
          savedZoomState = null;
        }
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        TouchEventDispatcher dispatcher = getTouchEventDispatcher();
        if (dispatcher != null) {
          dispatcher.removeClickListener(zoomView);
        }
      }

      private TouchEventDispatcher getTouchEventDispatcher() {
        // The context is cast to ReplicaActivity; with no context there is no dispatcher and
        // registration is skipped.
        ReplicaActivity replicaActivity = (ReplicaActivity) getContext();
        return replicaActivity == null ? null : replicaActivity.getTouchEventDispatcher();
      }
    };
  }

  private DoubleClickListener createDoubleClickListener(int pageCount) {
    return new DoubleClickListener() {

      // Maps a point from zoom view coordinates into pageView's own coordinates, so a tap outside
      // that page gives values outside its bounds, such as a negative x.
      private Vector toPageCoords(ReplicaPageView pageView, double x, double y) {
        float[] pos = new float[]{(float) x, (float) y};

        // Omvandla till sidans koordinater.
        ViewUtils.toDescendantCoords(pos, zoomView, pageView);
        return new Vector(pos[0], pos[1]);
      }

      @Override
      public void onSingleClick(View view, float x, float y) {
        // The tap is tested against both pages; a page with no box at that point yields null.
        ReplicaPageBox boxLeft = leftPageView.getBoxAt(toPageCoords(leftPageView, x, y));
        ReplicaPageBox boxRight = rightPageView.getBoxAt(toPageCoords(rightPageView, x, y));

        // A tap outside every box flashes all boxes on both pages.
        if (boxLeft == null && boxRight == null) {
          // Visualisera alla boxar tillsammans
          leftPageView.flashAllBoxViews();
          rightPageView.flashAllBoxViews();
        } else {
          // When both pages report a box, only the left one is handled.
          if (!hasClickedBox) {
            hasClickedBox = true;

            ReplicaAdapter.Item item = persistentMember.getItem();
            if (boxLeft != null) {
              boxTapped(boxLeft, item.getContextIssueIdentifier(), item.getSourceIssue());
              leftPageView.flashBoxesRelatedToBox(boxLeft);
            } else {
              boxTapped(boxRight, item.getContextIssueIdentifier(), item.getSourceIssue());
              rightPageView.flashBoxesRelatedToBox(boxRight);
            }
          }
        }
      }

      @Override
      public void onDoubleClick(View view, float x, float y) {
        zoomView.setOverscrollEnabled(false);

        // Ga mellan min-zoom och halva max-zoom. Om inzoomad satt till min-zoom.
        double newZoom = zoomView.getCurrentState().minScale;
        boolean zoomedOut = (zoomView.getZoomScale() != newZoom);
        if (!zoomedOut) {
          newZoom = zoomView.getCurrentState().maxScale / 2;
        }

        // --- Omraka till centrerad position ---
        ViewUtils.Point zoomPoint = getZoomPoint(x, y, newZoom, zoomedOut);
        zoomView.setZoomScale(newZoom, zoomPoint);
      }

      // Builds the scroll point relative to the zoom view centre (origin). When zoomedOut, meaning
      // the target is minScale, the content is centred; otherwise the tapped page point is scaled
      // by newZoom. X is then clamped to plus or minus maxX.
      private ViewUtils.Point getZoomPoint(float x, float y, double newZoom, boolean zoomedOut) {
        Vector pagePos = toPageCoords(rightPageView, x, y);
        int zoomViewWidth = zoomView.getMeasuredWidth();
        int zoomViewHeight = zoomView.getMeasuredHeight();
        int leftPageWidth = leftPageView.getWidth();
        int rightPageWidth =
            rightPageView.getWidth();
        int paddingLeft =
            zoomView.getPaddingLeft();
        int paddingRight =
            zoomView.getPaddingRight();
        int pageWidth = Math.max(leftPageWidth, rightPageWidth);
        int horizontalPadding = Math.max(paddingLeft, paddingRight);
        boolean isWide = zoomViewWidth > zoomViewHeight;

        ViewUtils.Point origin =
            new ViewUtils.Point(zoomView.getX() + zoomViewWidth / 2, zoomView.getY() + zoomViewHeight / 2);
        double newY;
        double newX;
        double maxX;
        if (pageCount == 2) {
          // With two pages, a negative x in right-page coordinates puts the tap left of the right
          // page, so the left page's coordinates are used instead.
          if (pagePos.x < 0) {
            Vector pageLeftPos = toPageCoords(leftPageView, x, y);
            newX = zoomedOut ? origin.x : -newZoom * (pageLeftPos.x - leftPageWidth);
            newY = zoomedOut ? 0 : -newZoom * (pageLeftPos.y - origin.y);
          } else {
            float rightPageViewX = rightPageView.getX();
            newX = zoomedOut ? -(rightPageViewX - origin.x) : -newZoom * (pagePos.x + rightPageViewX - rightPageWidth);
            newY = zoomedOut ? 0 : -newZoom * (pagePos.y - origin.y);
          }

          // In a wide view, maxX is half the spread's overflow past the unpadded width plus the
          // growth of one page and its padding from zooming, never below 0. Going back to minScale
          // allows 0.
          if (isWide) {
            double pageW = leftPageWidth + rightPageWidth;
            double paddW = paddingLeft + paddingRight;
            double maxXZoomed = Math.max(0, (pageW - (zoomViewWidth - paddW)) / 2.f + (newZoom - 1.0) * (pageWidth + horizontalPadding));
            maxX = zoomedOut ? 0 : maxXZoomed;
          } else {
            // Narrow example: width 1000, left padding 0, page width 500 and newZoom 2 give maxX =
            // 1 * 1000 + 250 = 1250.
            maxX = Math.max(0, (newZoom - 1) * ((double) zoomViewWidth - paddingLeft) + pageWidth / 2.0);
          }
        } else {
          // A single page sits in the right view, so its coordinates alone drive the position.
          newY = zoomedOut ? 0 : -newZoom * (pagePos.y - origin.y);
          if (isWide) {
            newX = zoomedOut ? 0 : -newZoom * (pagePos.x - rightPageWidth / 2.0);
            double maxXZoomed = Math.max(0.0, (rightPageWidth / 2.0 - (zoomViewWidth / 2.0 - horizontalPadding)) + (newZoom - 1.0) * (rightPageWidth / 2.0 + horizontalPadding));
            maxX = zoomedOut ? 0 : maxXZoomed;
          } else {
            newX = zoomedOut ? 0 : -newZoom * (pagePos.x - origin.x);
            // Narrow single-page example: width 1000 and newZoom 3 give maxX = 2 * 500 = 1000. At
            // newZoom 1 maxX is 0, which pins x to 0.
            maxX = (newZoom - 1) * (zoomViewWidth / 2.0);
          }
        }

        // Clamps x to the range from -maxX to maxX; for example, maxX 300 and newX -500 give -300.
        // Y is not clamped.
        double clampedX = Math.min(maxX, Math.max(newX, -maxX));
        return new ViewUtils.Point(clampedX, newY);
      }

      private void boxTapped(ReplicaPageBox box, IssueIdentifier contextIssueIdentifier, Issue issue) {
        // Only URL and article boxes react to a tap; other box types are ignored.
        if (box.getType() instanceof ReplicaPageBoxType.Url) {
          urlBoxTapped((ReplicaPageBoxType.Url) box.getType(), issue);
        } else if (box.getType() instanceof ReplicaPageBoxType.Article) {
          articleBoxTapped((ReplicaPageBoxType.Article) box.getType(), contextIssueIdentifier, issue);
        }
      }

      private void articleBoxTapped(ReplicaPageBoxType.Article articleBox, IssueIdentifier contextIssueIdentifier,
                                    Issue sourceIssue) {
        int articleId = articleBox.getArticleId();
        // An article id of -1 means the box has no article, so nothing opens.
        if (articleId != -1) {
          Analytics.sendOldArticleOpen(getContext(), sourceIssue, sourceIssue.getArticle(articleId));
          ArticleReaderActivity.startActivity((BaseFragmentActivity) getActivity(), contextIssueIdentifier,
                                              sourceIssue,
                                              articleId);
        }
      }

      private void urlBoxTapped(ReplicaPageBoxType.Url urlBox, Issue issue) {
        String url = urlBox.getUrl();
        Intent intent = null;
        // Browser-suitable URLs open with ACTION_VIEW and mail-compose links with ACTION_SENDTO.
        // Anything else leaves intent null, and the tap does nothing.
        if (ReplicaBoxUtilsKt.isUrlValidForBrowser(url)) {
          intent = createOpenBrowserIntent(issue, url);
        } else if (ReplicaBoxUtilsKt.isUrlAComposeMailLink(url)) {
          intent = createComposeEmailIntent(url);
        }

        if (intent != null) {
          // startActivity throws when no app handles the intent; this is logged instead of
          // crashing.
          try {
            startActivity(intent);
          } catch (Exception e) {
            AppLogger.INSTANCE.logError(e, "Could NOT find an app to handle urlBox with url: %s", url);
          }
        }
      }
    };
  }

  private Intent createOpenBrowserIntent(Issue issue, String url) {
    // The external-link analytics event is sent while the intent is built, before startActivity is
    // attempted.
    Analytics.sendExternalUrlOpen(getContext(), issue, url);

    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    return intent;
  }

  private Intent createComposeEmailIntent(String url) {
    Intent intent;
    intent = new Intent(Intent.ACTION_SENDTO);
    // The bare mailto: data limits handlers to mail apps. The address goes in EXTRA_EMAIL with the
    // first "mailto:" removed, so "mailto:x" becomes "x".
    intent.setData(Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{url.replaceFirst("mailto:", "")});
    return intent;
  }

  private void onLeftAndRightMediaFetched(Media media) {
    // Both page views receive the same fetched media object.
    leftPageView.onMediaFetched(media);
    rightPageView.onMediaFetched(media);
  }

  private void onLeftAndRightMediaFetchedAgain(Media media) {
    leftPageView.onMediaFetched(media);
    rightPageView.onMediaFetched(media);
  }

  private void initPageView(ReplicaPageView pageView, ProgressBar imageLoader, ReplicaPage leftPage,
                            IssueIdentifier contextIssueIdentifier) {
    List<ReplicaPageBox> searchBoxes;
    // Search highlights go only to the first page view that gets a non-empty list for its page;
    // after the flag is set, later calls pass an empty list.
    if (!hasSearchBoxesBeenShown) {
      searchBoxes = getSearchBoxForPage(leftPage);
      if (searchBoxes != null && !searchBoxes.isEmpty()) {
        hasSearchBoxesBeenShown = true;
      }
    } else {
      searchBoxes = Collections.emptyList();
    }
    // A null page gives null media, as for the unused right view of a single page.
    Media media = leftPage != null ? leftPage.getImageMedia() : null;
    pageView.init(contextIssueIdentifier, getReplicaLayout(), root, leftPage, searchBoxes, media, imageLoader);
  }

  private List<ReplicaPageBox> getSearchBoxForPage(ReplicaPage page) {
    List<ReplicaPageBox> londonBoxes = new ArrayList<>();
    // Boxes are returned only when the page exists, search boxes were supplied and the page
    // numbers match; otherwise a new empty list is returned.
    if (page != null && searchBoxes != null && searchBoxes.getPageNumber() == page.getPageNumber()) {
      londonBoxes = searchBoxes.getSearchBoxes();
    }
    return londonBoxes;
  }

  private void resetPadding() {
    if (this.leftPageView == null || this.rightPageView == null) {
      return;
    }

    // When either page view is GONE there is no gutter. Otherwise each page gets padding on its
    // inner edge of ceil(max(left height at least 0, right height) * 0.00075); heights 2000 and
    // 1800 give ceil(1.5) = 2 px.
    if (this.leftPageView.getVisibility() == View.GONE || this.rightPageView.getVisibility() == View.GONE) {
      this.leftPageView.setPadding(0, 0, 0, 0);
      this.rightPageView.setPadding(0, 0, 0, 0);
    } else {
      int padding = (int) Math.ceil(
          (double) Math.max(Math.max(0, leftPageView.getPageHeight()), this.rightPageView.getPageHeight()) * 0.00075);
      this.leftPageView.setPadding(0, 0, padding, 0);
      this.rightPageView.setPadding(padding, 0, 0, 0);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Allows box taps again after returning, for example from an article opened by an earlier tap.
    hasClickedBox = false;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Only the fragment visible to the user writes its zoom into the shared static state.
    if (getUserVisibleHint()) {
      savedZoomState = zoomView.getCurrentState();
    }

    if (persistentMember != null) {
      persistentMember.saveInstanceState(outState);
    }
    outState.clear();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    setArticleBoxesVisible(false);
  }

  @Override
  public void onStop() {
    super.onStop();

    setArticleBoxesVisible(false);

    if (zoomView == null) {
      return;
    }

    // Se till att satta inte-zoomad-position till (0, 0)
    ZoomView.State currentState = zoomView.getCurrentState();
    double newZoom = currentState.minScale;
    boolean zoomedOut = (zoomView.getZoomScale() == newZoom);
    if (!zoomedOut) {
      zoomView.setZoomScale(newZoom, new ViewUtils.Point(0, 0));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Frigor bitar.
    leftPageView.destroy();
    rightPageView.destroy();

    // Request garbage collection right away.
    System.gc();

    // Frigor modellen.
    persistentMember = null;
  }

  /**
   * Null checks let this run before onCreateView has bound the views, or when it returned early.
   */
  private void setArticleBoxesVisible(boolean visibility) {
    if (leftPageView != null) {
      leftPageView.setArticleBoxesVisible(visibility);
    }
    if (rightPageView != null) {
      rightPageView.setArticleBoxesVisible(visibility);
    }
  }

  private MagicLayout getReplicaLayout() {
    // Returns null when the fragment is detached, and that null is passed on to the page view's
    // init.
    ReplicaActivity replicaActivity = (ReplicaActivity) getActivity();
    if (replicaActivity == null) {
      return null;  // --->
    }
    return replicaActivity.getReplicaLayout();
  }

  public void scrollToLeft() {
    // Records code 101 and moves the horizontal scroll to the right edge of the scroll bounds
    // while keeping y. The layout listener repeats this whenever the size changes.
    persistentMember.setScrollPosition(101);

    RectF scrollBounds = this.zoomView.getScrollBounds();
    this.zoomView.setScrollPos(scrollBounds.right, this.zoomView.getScrollPos().y);
  }

  public void scrollToRight() {
    // Records code 102 and moves the horizontal scroll to the left edge of the scroll bounds while
    // keeping y.
    persistentMember.setScrollPosition(102);

    RectF scrollBounds = this.zoomView.getScrollBounds();
    this.zoomView.setScrollPos(scrollBounds.left, this.zoomView.getScrollPos().y);
  }

  public int estimateCurrentScrollPos() {
    RectF scrollBounds = this.zoomView.getScrollBounds();
    // Returns 101 when x is at or right of the bounds' centre and 102 otherwise, matching the
    // codes that scrollToLeft and scrollToRight record.
    return (this.zoomView.getScrollPos().x - scrollBounds.centerX()) >= 0 ? 101 : 102;
  }

  private static void measureZoomChild(int pageCount, PrenlyScrollView prenlyScrollView, View child,
                                       int parentWidthMeasureSpec, int parentHeightMeasureSpec,
                                       ViewUtils.Size size) {
    // Measures the child unconstrained to learn its natural size. The per-page aspect ratio is
    // halved for more than one page and is 2/3 when either size is 0. ViewUtils.fit sizes that
    // ratio into the parent spec minus padding, and the natural size is scaled by fit's height
    // over the natural height. For example, natural 1200x800 with two pages gives ratio 0.75; if
    // fit returns height 1600, size becomes 2400x1600.
    prenlyScrollView
        .measureChild(child, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int spreadWidth = child.getMeasuredWidth();
    int spreadHeight = child.getMeasuredHeight();
    double aspectRatio;
    if (spreadWidth != 0 && spreadHeight != 0) {
      aspectRatio = (double) spreadWidth / (double) spreadHeight;
      if (pageCount > 1) {
        aspectRatio = aspectRatio * 0.5;
      }
    } else {
      aspectRatio = 2.0 / 3.0;
    }

    int horizontalPadding = prenlyScrollView.getPaddingLeft() + prenlyScrollView.getPaddingRight();
    int verticalPadding = prenlyScrollView.getPaddingTop() + prenlyScrollView.getPaddingBottom();
    ViewUtils.SizeF newArticleSize = ViewUtils
        .fit(View.MeasureSpec.getSize(parentWidthMeasureSpec) - horizontalPadding,
             View.MeasureSpec.getSize(parentHeightMeasureSpec) - verticalPadding,
             aspectRatio);

    double scaleFactor = newArticleSize.height / (double) spreadHeight;
    size.set((int) (spreadWidth * scaleFactor), (int) (spreadHeight * scaleFactor));
  }

  private void setVisibleToUser(ReplicaPageView view, boolean isVisibleToUser) {
    if (view != null) {
      // Becoming visible is applied 100 ms later through the view's post queue, while hiding takes
      // effect at once.
      if (isVisibleToUser) {
        view.postDelayed(() -> view.setVisibleToUser(isVisibleToUser), 100);
      } else {
        view.setVisibleToUser(isVisibleToUser);
      }
    }
  }
}
