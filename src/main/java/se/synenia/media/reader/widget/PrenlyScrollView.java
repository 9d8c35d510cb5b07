/*
 * Scrolls and scales a stack of overlapping children by setting their translation and scale, while
 * a ScrollTracker built in the constructor handles touch, bounds, bounce and overscroll. Measuring
 * sends each visible child through a pluggable MeasureAdapter, stores the result in childSizes and
 * passes the padded content size to the tracker. Layout then places each child from that cache
 * according to the Gravity. Position updates from the tracker come back through one listener,
 * which moves the children and forwards the events to the registered scroll and overscroll
 * listeners.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.synenia.media.reader.R;
import se.synenia.media.reader.utils.IndefiniteAnimator;
import se.synenia.media.reader.utils.ScrollTracker;
import se.synenia.media.reader.utils.ViewUtils;


/**
 * Iterable over its child views, so it can be used in for-each loops. The measure, layout and
 * scale loops all skip GONE children this way.
 */
public class PrenlyScrollView extends ViewGroup implements Iterable<View> {
    @SuppressWarnings("unused")
    private static final String TAG = PrenlyScrollView.class.getSimpleName();

    /**
     * Builds child measure specs from the child's own LayoutParams, ignoring the parent's spec
     * modes. For example, with a parent width of 1080 and padding of 16 + 16, MATCH_PARENT becomes
     * 1048 AT_MOST and WRAP_CONTENT becomes UNSPECIFIED. The measured size is written into
     * outSize, not returned.
     */
    private static void measureChildWithPaddingInternal(PrenlyScrollView scrollView,
                                                        View child, final int parentWidthMeasureSpec,
                                                        final int parentHeightMeasureSpec,
                                                        ViewUtils.Size outSize) {
        final int parentWidth = MeasureSpec.getSize(parentWidthMeasureSpec);
        final int parentHeight = MeasureSpec.getSize(parentHeightMeasureSpec);
        final int horizontalPadding = scrollView.getPaddingLeft() + scrollView.getPaddingRight();
        final int verticalPadding = scrollView.getPaddingTop() + scrollView.getPaddingBottom();

        final LayoutParams lp = child.getLayoutParams();

        final int childWidthMeasureSpec;
        // A non-negative value is an explicit pixel size, so it is forced EXACTLY.
        if (lp.width >= 0) {
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        } else if (lp.width == LayoutParams.WRAP_CONTENT) {
            // UNSPECIFIED lets a wrapped child grow past the viewport, which is what makes the
            // content scrollable.
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
            // Any other negative value, which includes MATCH_PARENT, is capped at the padded
            // parent size rather than fixed to it.
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    parentWidth - horizontalPadding, MeasureSpec.AT_MOST);
        }
        final int childHeightMeasureSpec;
        if (lp.height >= 0) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else if (lp.height == LayoutParams.WRAP_CONTENT) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    parentHeight - verticalPadding, MeasureSpec.AT_MOST);
        }

        // The caller reads the size from outSize, so it must be filled only after measure() has
        // run.
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        outSize.set(child.getMeasuredWidth(), child.getMeasuredHeight());
    }

    private OnOverscrollListener onOverscrollListener;

    /**
     * Scratch size reused for every child on each measure pass, so no object is allocated per
     * child.
     */
    private ViewUtils.Size measuredSize = new ViewUtils.Size();

    /**
     * The list is iterated on every tracker callback. Adding or removing a listener from inside
     * such a callback would change the list while it is being iterated.
     */
    private final List<OnScrollListener> onScrollListeners = new ArrayList<>();

    /**
     * Cached measured size of each child, keyed by view. Entries are created and dropped by the
     * hierarchy listener, and onLayout reads the sizes onMeasure wrote.
     */
    private Map<View, ViewUtils.Size> childSizes = new HashMap<>();
    /**
     * Scratch margins. onMeasure and onLayout refill it for each child, and onLayout reads it for
     * its bounds before the loop starts.
     */
    private ViewUtils.Margins margins = new ViewUtils.Margins();

    private final IndefiniteAnimator animator;
    /**
     * Strategy used by onMeasure for every visible child. It defaults to measureChildWithPadding.
     */
    private MeasureAdapter measureAdapter;

    private Gravity gravity;
    /**
     * Overscroll limits in pixels from the XML attributes. They go to the tracker and are also
     * reported as getMaxOverscroll.
     */
    private int overscrollLimitX;
    private int overscrollLimitY;
    private ScrollTracker scrollTracker;

    public PrenlyScrollView(Context context) {
        this(context, null);
    }

    public PrenlyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrenlyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getResourceName fails for an id with no resource entry, so NO_ID is handled separately.
        // The name only labels the animator.
        final String rId = getId() == View.NO_ID
                ? "no-id" : context.getResources().getResourceName(getId());
        animator = new IndefiniteAnimator("ScrollView[" + rId + "]");

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollView);
        // Orientation and gravity are read as ordinals and used as indexes into enum values(), so
        // the XML value must be a valid index.
        int orientationOrdinal = a.getInt(R.styleable.ScrollView_orientation, 0);
        // A default of 1 maps to MEDIUM. Any value outside 0 to 2 keeps the MEDIUM set before the
        // switch.
        int bounceStiffnessOrdinal = a.getInt(R.styleable.ScrollView_bounceStiffness, 1);
        overscrollLimitX = a.getDimensionPixelSize(R.styleable.ScrollView_overscrollX, 0);
        overscrollLimitY = a.getDimensionPixelSize(R.styleable.ScrollView_overscrollY, 0);
        gravity = Gravity.values()[a.getInt(R.styleable.ScrollView_gravity, 0)];
        a.recycle();

        ScrollTracker.Orientation orientation = ScrollTracker.Orientation.values()[orientationOrdinal];
        ScrollTracker.BounceStiffness bounceStiffness = ScrollTracker.BounceStiffness.MEDIUM;
        switch (bounceStiffnessOrdinal) {
            case 0: bounceStiffness = ScrollTracker.BounceStiffness.SOFT; break;
            case 1: bounceStiffness = ScrollTracker.BounceStiffness.MEDIUM; break;
            case 2: bounceStiffness = ScrollTracker.BounceStiffness.HARD; break;
        }

        // The gravity anchor is passed to the tracker and also used later as the fraction for each
        // child's scale pivot, so scrolling and scaling share one reference point.
        ViewUtils.Point anchor = gravity.getAnchor();
        scrollTracker = new ScrollTracker(
                orientation,
                overscrollLimitX,
                overscrollLimitY,
                anchor.x, anchor.y, bounceStiffness, animator, new ScrollTracker.ViewInfoProvider() {
            @Override
            public View getView() {
                return PrenlyScrollView.this;
            }

            @Override
            public ViewUtils.Size getViewSize() {
                // A new Size is built from the current width and height on each call, so the
                // tracker always sees the live view size.
                return new ViewUtils.Size(getWidth(), getHeight());
            }
        }
        );
        // The one listener on the tracker. It turns position updates into child translations and
        // fans every event out to the public listeners.
        scrollTracker.setScrollListener(new ScrollTracker.ScrollListener() {
            // Track whether the previous update was overscrolled on each axis, so that exactly one
            // end event fires when the overscroll stops.
            public boolean hadOverscrollX = false;
            public boolean hadOverscrollY = false;

            @Override
            public void onScrollStart(ScrollTracker.ScrollPosInfo scrollPosInfo) {
                // Seeded from the state at scroll start, so a scroll that begins already
                // overscrolled still gets an end event once it returns.
                hadOverscrollX = scrollPosInfo.hasOverscrolledX();
                hadOverscrollY = scrollPosInfo.hasOverscrolledY();
                for (OnScrollListener l : onScrollListeners) {
                    l.onScrollStart(scrollPosInfo);
                }
            }

            @Override
            public void onScrollSpeedThresholdExceededX(double increase) {
                for (OnScrollListener l : onScrollListeners) {
                    l.onScrollSpeedLimitExceededX(increase);
                }
            }

            @Override
            public void onScrollSpeedThresholdExceededY(double increase) {
                for (OnScrollListener l : onScrollListeners) {
                    l.onScrollSpeedLimitExceededY(increase);
                }
            }

            @Override
            public void onScrollPosUpdated(final ScrollTracker.ScrollPosInfo scrollPosInfo) {
                ViewUtils.Point position = scrollPosInfo.getScrollPos();


                OverscrollInfo overscrollEventX = null;
                OverscrollInfo overscrollEventY = null;
                boolean overscrollXEnd = false;
                if (scrollPosInfo.hasOverscrolledX()) {
                    hadOverscrollX = true;
                    // The getters read scrollPosInfo lazily, so they report its values at the
                    // moment they are called rather than copied values.
                    overscrollEventX = new OverscrollInfo() {
                        @Override
                        public double getOverscroll() {
                            return scrollPosInfo.getOverscroll().x;
                        }

                        @Override
                        public double getRawOverscroll() {
                            return scrollPosInfo.getRawOverscroll().x;
                        }

                        @Override
                        public double getMaxOverscroll() {
                            return overscrollLimitX;
                        }
                    };
                } else if (hadOverscrollX) {
                    // Reaching here means this update left the overscroll that the previous update
                    // had, so the flag is cleared and one end event is queued.
                    hadOverscrollX = false;
                    overscrollXEnd = true;
                }

                boolean overscrollYEnd = false;
                if (scrollPosInfo.hasOverscrolledY()) {
                    hadOverscrollY = true;
                    overscrollEventY = new OverscrollInfo() {
                        @Override
                        public double getOverscroll() {
                            return scrollPosInfo.getOverscroll().y;
                        }

                        @Override
                        public double getRawOverscroll() {
                            return scrollPosInfo.getRawOverscroll().y;
                        }

                        @Override
                        public double getMaxOverscroll() {
                            return overscrollLimitY;
                        }
                    };
                } else if (hadOverscrollY) {
                    overscrollYEnd = true;
                    hadOverscrollY = false;
                }

                // Scrolling moves children by translation, not by scrollTo. Their laid-out
                // positions stay fixed, and the scroll offset is added on top.
                for (View child : PrenlyScrollView.this) {
                    if (child.getVisibility() == View.GONE) {
                        continue;
                    }

                    child.setTranslationX((float) position.x);
                    child.setTranslationY((float) position.y);
                    if (onOverscrollListener != null) {
                        if (overscrollEventX != null) {
                            onOverscrollListener.onOverscrollX(overscrollEventX);
                        } else if (overscrollXEnd) {
                            onOverscrollListener.onOverscrollXEnd();
                        }

                        if (overscrollEventY != null) {
                            onOverscrollListener.onOverscrollY(overscrollEventY);
                        } else if (overscrollYEnd) {
                            onOverscrollListener.onOverscrollYEnd();
                        }
                    }
                }

                // Scroll listeners are called after every child has been moved, so they see the
                // new positions.
                for (OnScrollListener l : onScrollListeners) {
                    l.onScroll(scrollPosInfo);
                }
            }

            @Override
            public void onScrollEnd(final ScrollTracker.ScrollPosInfo scrollPosInfo) {
                for (OnScrollListener l : onScrollListeners) {
                    l.onScrollEnd(scrollPosInfo);
                }
            }

        });

        // Default adapter. Replace it with setMeasureAdapter to change how children are sized.
        measureAdapter = PrenlyScrollView::measureChildWithPadding;

        // Measure and layout call childSizes.get(child) without a null check. They depend on this
        // listener having created an entry for each child added after construction.
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                childSizes.put(child, new ViewUtils.Size());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                childSizes.remove(child);
            }
        });
    }

    /**
     * Public entry point matching the MeasureAdapter signature. This lets a custom adapter fall
     * back to the default sizing for some children.
     */
    public static void measureChildWithPadding(PrenlyScrollView scrollView,
                                               View child, int x,
                                               int y, ViewUtils.Size out_size) {
        measureChildWithPaddingInternal(scrollView, child, x, y, out_size);
    }

    public void addOnScrollListener(OnScrollListener l) {
        onScrollListeners.add(l);
    }

    /**
     * Only MarginLayoutParams are accepted, because ViewUtils.getMargins reads margins from every
     * child.
     */
    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Children added without params fill the parent on both axes, and measuring turns that into an
     * AT_MOST cap.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    public IndefiniteAnimator getAnimator() {
        return animator;
    }

    public Gravity getGravity() {
        return gravity;
    }

    public RectF getScrollBounds() {
        return scrollTracker.getScrollBounds();
    }

    public ViewUtils.Point getScrollPos() {
        return scrollTracker.getScrollPosInfo().getScrollPos();
    }

    public ScrollTracker getScrollTracker() {
        return scrollTracker;
    }

    /**
     * Asks the tracker where the scroll will settle, as opposed to getScrollPos, which is the
     * current possibly animating position.
     */
    public ViewUtils.Point getStableScrollPos() {
        return scrollTracker.queryStableScrollPos().getScrollPos();
    }

    /**
     * The same query as above, but for a hypothetical scale about the given anchor. Nothing is
     * scaled, so callers can plan a zoom first.
     */
    public ViewUtils.Point getStableScrollPosAfterScale(
            double scaleX, double scaleY, double anchorX,
            double anchorY) {
        return scrollTracker.queryStableScrollPosAfterScale(
                scaleX, scaleY, anchorX, anchorY)
                .getScrollPos();
    }

    public boolean isDragging() {
        return scrollTracker.isDragging();
    }

    @Override
    public Iterator<View> iterator() {
        return new ChildIterator(this);
    }

    @Override
    public void measureChild(View child, int parentWidthMeasureSpec,
                                int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Gravity picks each child's alignment within the padded area. Its anchor also sets the
        // scale pivot below.
        ViewUtils.Point vp = gravity.getAnchor();

        int xStart = getPaddingLeft() + margins.left;
        int xEnd = getWidth() - getPaddingRight() - margins.right;
        int yStart = getPaddingTop() + margins.top;
        int yEnd = getHeight() - getPaddingBottom() - margins.bottom;

        for (View child : this) {
            if (child.getVisibility() == GONE) {
                continue;
            }

            // Refilled for each child, but the bounds above were computed from whatever margins
            // held before the loop.
            ViewUtils.getMargins(child, margins);
            // Uses the cached size from onMeasure instead of getMeasuredWidth, so a custom
            // MeasureAdapter's out_size decides the layout size.
            int cw = childSizes.get(child).width;
            int ch = childSizes.get(child).height;

            switch (gravity) {
                case TOP_LEFT:
                    child.layout(
                            xStart, yStart,
                            xStart + cw, yStart + ch
                    );
                    break;
                case TOP_CENTER: {
                    // Centers within the start and end bounds. With xStart 10, xEnd 1070 and cw
                    // 500, cl is (1080 - 500) / 2 = 290. Integer division rounds odd differences
                    // down.
                    int cl = ((xStart + xEnd) - cw) / 2;
                    child.layout(
                            cl, yStart,
                            cl + cw, yStart + ch
                    );
                    break;
                }
                case TOP_RIGHT: {
                    // Right-aligned. A child wider than the area gets a negative left edge and
                    // overflows to the left.
                    int cl = xEnd - cw;
                    child.layout(
                            cl, yStart,
                            cl + cw, yStart + ch
                    );
                    break;
                }
                case CENTER_LEFT: {
                    int ct = ((yStart + yEnd) - ch) / 2;
                    child.layout(
                            xStart, ct,
                            xStart + cw, ct + ch
                    );
                    break;
                }
                case CENTER: {
                    int cl = ((xStart + xEnd) - cw) / 2;
                    int ct = ((yStart + yEnd) - ch) / 2;
                    child.layout(
                            cl, ct,
                            cl + cw, ct + ch
                    );
                    break;
                }
                case CENTER_RIGHT: {
                    int cl = xEnd - cw;
                    int ct = ((yStart + yEnd) - ch) / 2;
                    child.layout(
                            cl, ct,
                            cl + cw, ct + ch
                    );
                    break;
                }
                case BOTTOM_LEFT: {
                    int ct = yEnd - ch;
                    child.layout(
                            xStart, ct,
                            xStart + cw, ct + ch
                    );
                    break;
                }
                case BOTTOM_CENTER: {
                    int cl = ((xStart + xEnd) - cw) / 2;
                    int ct = yEnd - ch;
                    child.layout(
                            cl, ct,
                            cl + cw, ct + ch
                    );
                    break;
                }
                case BOTTOM_RIGHT: {
                    int cl = xEnd - cw;
                    int ct = yEnd - ch;
                    child.layout(
                            cl, ct,
                            cl + cw, ct + ch
                    );
                    break;
                }
            }

            // The anchor components are fractions of the child's size. For example, an anchor x of
            // 0.5 on a 400 px child gives a pivot x of 200, so scaling happens about the same
            // point the tracker uses.
            child.setPivotX((float) (child.getWidth() * vp.x));
            child.setPivotY((float) (child.getHeight() * vp.y));
        }
    }

    @Override
    public void onMeasure(int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();

        int contentWidth = 0;
        int contentHeight = 0;

        for (View child : this) {
            if (child.getVisibility() == GONE) {
                continue;
            }

            ViewUtils.getMargins(child, margins);
            // The adapter writes into the shared measuredSize, which is then copied into this
            // child's cache entry before the next child overwrites it.
            measureAdapter.measureChild(this, child, parentWidthMeasureSpec, parentHeightMeasureSpec, measuredSize);
            childSizes.get(child).set(measuredSize);

            // Each step keeps the larger of the running total and this child's own size plus its
            // margins, so children overlap instead of stacking.
            contentWidth = Math.max(contentWidth, measuredSize.width + margins.getX());
            contentHeight = Math.max(contentHeight, measuredSize.height + margins.getY());
        }

        // The tracker gets the content size including padding. The view's own size is computed
        // from the unpadded content.
        scrollTracker.setContentSize(horizontalPadding + contentWidth, verticalPadding + contentHeight);

        // This local hides the measuredSize field. It is the view's own size, derived from the
        // parent specs and the content size.
        ViewUtils.Size measuredSize =
                ViewUtils.getMeasuredSize(parentWidthMeasureSpec, parentHeightMeasureSpec,
                        contentWidth, contentHeight);
        setMeasuredDimension(measuredSize.width, measuredSize.height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event goes to the tracker, which decides whether to drag, fling or ignore it.
        scrollTracker.onTouchEvent(ev);

        // Returning true claims the whole gesture, so this view receives the following move and up
        // events.
        return true;
    }

    public void removeOnScrollListener(OnScrollListener l) {
        onScrollListeners.remove(l);
    }

    /**
     * Scales each visible child and tells the tracker about the new scale about the given anchor,
     * so bounds and position stay consistent. It then asks for a new layout.
     */
    public void setContentScale(double scaleX, double scaleY,
                                double anchorX, double anchorY) {
        for (View child : this) {
            if (child.getVisibility() == GONE) {
                continue;
            }

            child.setScaleX((float) scaleX);
            child.setScaleY((float) scaleY);
        }

        scrollTracker.setContentScale(scaleX, scaleY, anchorX, anchorY);

        requestLayout();
    }

    /**
     * Like setContentScale, but the tracker gets an explicit scroll position instead of an anchor,
     * so scale and position change together.
     */
    public void setContentScaleAndScrollPos(
            double scaleX, double scaleY, double posX, double posY) {
        for (View child : this) {
            if (child.getVisibility() == GONE) {
                continue;
            }

            child.setScaleX((float) scaleX);
            child.setScaleY((float) scaleY);
        }

        scrollTracker.setContentScaleAndScrollPos(
                scaleX, scaleY, posX, posY);

        requestLayout();
    }

    /**
     * A null argument is ignored and the current adapter is kept. A new adapter triggers a new
     * measure pass.
     */
    public void setMeasureAdapter(MeasureAdapter measureAdapter) {
        if (measureAdapter != null) {
            this.measureAdapter = measureAdapter;
            requestLayout();
        }
    }

    public void setOnOverscrollListener(
            OnOverscrollListener l) {
        onOverscrollListener = l;
    }

    public void setScrollPos(double x, double y) {
        scrollTracker.setScrollPos(x, y);
    }

    public void setTouchAcceptListener(ScrollTracker.TouchAcceptListener l) {
        scrollTracker.setTouchAcceptListener(l);
    }

    public void smoothScrollTo(int x, int y) {
        scrollTracker.smoothScrollTo(x, y);
    }

    /**
     * Fills out_size with the size a child should have. onMeasure and onLayout use that size
     * instead of the child's own measured size.
     */
    public interface MeasureAdapter {
        void measureChild(PrenlyScrollView scrollView, View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec, ViewUtils.Size out_size);
    }

    /**
     * The X and Y callbacks are sent on each tracker position update while that axis is
     * overscrolled, and the End callbacks once after it stops.
     */
    public interface OnOverscrollListener {
        void onOverscrollX(OverscrollInfo OverscrollInfo);

        void onOverscrollXEnd();

        void onOverscrollY(OverscrollInfo OverscrollInfo);

        void onOverscrollYEnd();
    }

    public interface OnScrollListener {
        void onScroll(ScrollTracker.ScrollPosInfo scrollPosInfo);

        void onScrollEnd(ScrollTracker.ScrollPosInfo scrollPosInfo);

        void onScrollSpeedLimitExceededX(double increase);

        void onScrollSpeedLimitExceededY(double increase);

        void onScrollStart(ScrollTracker.ScrollPosInfo scrollPosInfo);
    }

    /**
     * getMaxOverscroll is the configured pixel limit for the axis, and the other two come from the
     * tracker's overscroll and raw overscroll for that axis.
     */
    public interface OverscrollInfo {
        double getMaxOverscroll();

        double getOverscroll();

        double getRawOverscroll();
    }
}
