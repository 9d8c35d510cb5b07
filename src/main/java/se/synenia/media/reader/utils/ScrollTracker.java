/*
 * Turns touch events into a scroll position for content larger than its view, with rubber-band
 * overscroll, flings and animated scroll-to. Each event passes through beforeTouchTracker, which
 * stops any running animation, then the TouchTracker, which holds the live drag delta and feeds
 * the VelocityTracker, then afterTouchTracker, which decides whether the gesture is accepted,
 * commits the delta through endScroll and starts a queued fling. The committed scrollPos plus the
 * live delta forms a raw position that Bounds limits against a range derived from content size,
 * content scale, view size and anchor, filling reusable ScrollPosInfo objects. Flings and smooth
 * scrolls are values appended to the shared IndefiniteAnimator that write back into scrollPos on
 * each update, while ScrollListener and TouchAcceptListener receive progress and gesture
 * decisions.
 */
package se.synenia.media.reader.utils;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import se.synenia.media.reader.utils.IndefiniteAnimator.AtLimitListener;
import se.synenia.media.reader.utils.IndefiniteAnimator.DeceleratingValue;
import se.synenia.media.reader.utils.IndefiniteAnimator.Initializer;
import se.synenia.media.reader.utils.IndefiniteAnimator.InterpolatedValue;
import se.synenia.media.reader.utils.IndefiniteAnimator.InvalidArgumentException;
import se.synenia.media.reader.utils.IndefiniteAnimator.Value;
import se.synenia.media.reader.utils.IndefiniteAnimator.ValueCollector;
import se.synenia.media.reader.utils.ViewUtils.Point;
import se.synenia.media.reader.utils.ViewUtils.PointPropertyModifier;
import se.synenia.media.reader.utils.ViewUtils.Size;
import se.synenia.media.reader.utils.ViewUtils.SizePropertyModifier;
import unnamed.Predicate;

import static java.lang.Math.abs;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static se.synenia.media.reader.utils.ViewUtils.nullPoint;
import static se.synenia.media.reader.utils.ViewUtils.pointXModifier;
import static se.synenia.media.reader.utils.ViewUtils.pointYModifier;
import static se.synenia.media.reader.utils.ViewUtils.sizeHeightModifier;
import static se.synenia.media.reader.utils.ViewUtils.sizeWidthModifier;

public class ScrollTracker {
    /**
     * Fling and smooth-scroll values carry these names, and purgePredicate matches on the same
     * strings, so renaming either changes which animator values it spares.
     */
    public static final String SMOOTH_ANIMATION = "ScrollTracker.smooth.xy";
    public static final String VELOCITY_ANIMATION = "ScrollTracker.velocity.xy";
    static final String TAG = ScrollTracker.class.getSimpleName();
    /**
     * Spring strength for pulling an overscrolled position back, set in the constructor as
     * baseForce divided by the BounceStiffness divider, so a smaller divider gives a stiffer
     * spring.
     */
    final double springForceConstant;
    /**
     * Returns false for the fling and smooth-scroll names and true for every other value name; it
     * is handed to indefiniteAnimator.purgeValues before a fling or smooth scroll is added.
     */
    static final Predicate<Value> purgePredicate = new Predicate<Value>() {
        @Override
        public boolean apply(Value input) {
            String name = input.getName();

            // A null name would throw NullPointerException here, since a string switch calls
            // hashCode on its operand.
            switch (name) {
                case VELOCITY_ANIMATION:
                case SMOOTH_ANIMATION:
                    return false;
            }

            return true;
        }
    };
    /**
     * May be null; every notification site checks for null before calling it.
     */
    ScrollListener scrollListener;
    /**
     * Fling built by the velocity callback when a drag ends; afterTouchTracker runs it once after
     * handling the event and clears it, and onPointerDown of the internal listener discards it.
     */
    Runnable pendingVelocityAnimation;
    final IndefiniteAnimator indefiniteAnimator;
    /**
     * Axis set the current gesture has committed to; null from ACTION_DOWN until a move passes the
     * slop, and for EITHER it only ever becomes HORIZONTAL or VERTICAL. It gates the fling and,
     * for EITHER, decides which axes Bounds writes.
     */
    Orientation acceptedOrientation;
    /**
     * Minimum accumulated drag distance in pixels, 10 dp, before a move can accept or dismiss the
     * gesture.
     */
    private final float touchSlopThreshold;
    private final Orientation orientation;
    /**
     * Per-axis overscroll distance in unscaled content units; Bounds multiplies it by contentScale
     * to get minOverscroll and maxOverscroll.
     */
    private final ViewUtils.Point overscrollLimit;
    /**
     * Resistance used by the spring limit while dragging beyond the range; unlike
     * springForceConstant it ignores the chosen stiffness and is always baseForce / 500.
     */
    private final double dragForceConstant;
    private final TouchTracker touchTracker;
    private final TouchTracker.Listener touchTrackerListener;
    /**
     * Per-axis fraction that places the range: Bounds sets maxScroll to room × anchor, so anchor 0
     * gives [-room, 0] and anchor 0.5 centres the range on 0.
     */
    private final ViewUtils.Point anchor;
    /**
     * Shared results returned by queryScrollPos and queryStableScrollPos; they are refilled on
     * every query, so callers that keep a reference see later values.
     */
    private final ScrollPosInfo scrollPosInfo;
    private final ScrollPosInfo stableScrollPosInfo;
    private final ViewInfoProvider viewInfoProvider;
    private VelocityTracker velocityTracker;
    /**
     * Smooth scroll deferred while the content size has a zero side; setContentSize runs and
     * clears it.
     */
    private Runnable pendingSmoothScroll;
    final Bounds bounds;
    /**
     * Unscaled content size; multiplied by contentScale to get the extent compared with the view
     * size.
     */
    private ViewUtils.Size contentSize;
    /**
     * Current zoom per axis, starting at 1; queryRawScrollPosAfterScale treats it as the old scale
     * when computing a ratio.
     */
    private ViewUtils.Point contentScale;
    /**
     * Committed scroll position without the touch tracker's live drag delta; endScroll adds the
     * delta, and fling and smooth-scroll values write into it directly.
     */
    final ViewUtils.Point scrollPos;
    private TouchAcceptListener touchAcceptListener;

    public ScrollTracker(Orientation orientation,
                         int overscrollX,
                         int overscrollY,
                         double anchorX,
                         double anchorY,
                         BounceStiffness bounceStiffness,
                         IndefiniteAnimator indefiniteAnimator,
                         ViewInfoProvider viewInfoProvider) {

        this.acceptedOrientation = null;
        this.contentScale = new ViewUtils.Point(1.0, 1.0);
        this.contentSize = new ViewUtils.Size();
        this.scrollPos = new ViewUtils.Point();
        this.scrollPosInfo = new ScrollPosInfo();
        this.stableScrollPosInfo = new ScrollPosInfo();
        this.overscrollLimit = new ViewUtils.Point();
        this.anchor = new ViewUtils.Point();
        this.bounds = new Bounds();
        this.touchTrackerListener = new TouchTracker.Listener() {
            @Override
            public void onScrollDeltaChanged(TouchTracker touchTracker, ViewUtils.Point scrollDelta) {
            }

            @Override
            public void onPointerDown(TouchTracker touchTracker, int trackingId) {
                pendingVelocityAnimation = null;
            }

            @Override
            public void onPointerMove(TouchTracker touchTracker, int trackingId) {

            }

            @Override
            public void onPointerUp(TouchTracker touchTracker, int trackingId) {

            }
        };
        this.pendingSmoothScroll = null;
        this.pendingVelocityAnimation = null;
        this.touchSlopThreshold = ViewUtils.dpToPx(10);
        this.orientation = orientation;

        this.overscrollLimit.set(overscrollX, overscrollY);
        this.anchor.set(anchorX, anchorY);
        this.indefiniteAnimator = indefiniteAnimator;
        this.touchTracker = new TouchTracker(viewInfoProvider.getView());
        this.viewInfoProvider = viewInfoProvider;

        // Example: where dpToPx(1600) is 3200 px, MEDIUM gives a spring constant of 3200 / 30 ≈
        // 106.7 and the drag constant is 3200 / 500 = 6.4. baseForce is also handed to the fling
        // value.
        final double baseForce = ViewUtils.dpToPx(1600);
        this.springForceConstant = baseForce / bounceStiffness.divider;
        this.dragForceConstant = baseForce / (5 * BounceStiffness.SOFT.divider);

        // The callback only prepares a fling; it runs at the end of afterTouchTracker, after the
        // release has been handled.
        this.velocityTracker = new VelocityTracker(0.1, new VelocityTracker.Callback() {
            @Override
            public void onActionUp(final double velocityX, final double velocityY, boolean wasDragging) {
                // A release that did not end a drag starts no fling.
                if (!wasDragging) {
                    return;
                }

                // A drag that never passed the slop, or one that was dismissed, has no accepted
                // orientation and gets no fling.
                if (acceptedOrientation == null) {
                    return;
                }

                // Velocity on an axis the accepted gesture does not scroll is set to 0, so the
                // fling cannot move that axis.
                final double horizontalVelocity = !acceptedOrientation.horizontal ? 0 : velocityX;
                final double verticalVelocity = !acceptedOrientation.vertical ? 0 : velocityY;

                pendingVelocityAnimation = new Runnable() {
                    @Override
                    public void run() {
                        // The fling is appended only when purgeValues with purgePredicate returns
                        // an empty result; otherwise the prepared fling is dropped.
                        if (!indefiniteAnimator.purgeValues(purgePredicate).isEmpty()) {
                            return;
                        }

                        indefiniteAnimator.appendAnimation(new Initializer() {
                            @Override
                            public void onInitialize(ValueCollector collector) {
                                // Bounds are refreshed at initialization so the limits match the
                                // content and view sizes when the fling starts, not when it was
                                // prepared.
                                bounds.update();

                                // Both axes are always passed; onValueUpdated writes back only the
                                // axes the orientation allows.
                                double[] pos = new double[]{scrollPos.x, scrollPos.y};
                                double[] vel = new double[]{horizontalVelocity, verticalVelocity};
                                double[] limitMin = new double[]{bounds.minScroll.x, bounds.minScroll.y};
                                double[] limitMax = new double[]{bounds.maxScroll.x, bounds.maxScroll.y};
                                DeceleratingValue value;

                                // Speeds seen at a limit are stored here by the limit listener and
                                // reported by the next onValueUpdated or by end; an array lets the
                                // anonymous classes change entries of a captured final local.
                                final double[] exceededSpeed = new double[]{0, 0};

                                try {
                                    value = new DeceleratingValue(ScrollTracker.VELOCITY_ANIMATION,
                                            pos,
                                            vel,
                                            baseForce,
                                            springForceConstant,
                                            limitMin,
                                            limitMax) {
                                        @Override
                                        public void start() {

                                        }

                                        @Override
                                        public void end() {
                                            // Reports any speed still pending when the fling
                                            // finishes, then commits through endScroll, which
                                            // sends onScrollPosUpdated and onScrollEnd.
                                            if (scrollListener != null) {
                                                if (exceededSpeed[1] != 0) {
                                                    scrollListener.onScrollSpeedThresholdExceededY(exceededSpeed[1]);
                                                    exceededSpeed[1] = 0;
                                                }

                                                if (exceededSpeed[0] != 0) {
                                                    scrollListener.onScrollSpeedThresholdExceededX(exceededSpeed[0]);
                                                    exceededSpeed[0] = 0;
                                                }
                                            }

                                            endScroll();
                                        }

                                        @Override
                                        public void onValueUpdated(double[] values) {
                                            // Axes follow the configured orientation, not
                                            // acceptedOrientation.
                                            if (orientation.horizontal) {
                                                scrollPos.x = values[0];
                                            }

                                            if (orientation.vertical) {
                                                scrollPos.y = values[1];
                                            }

                                            if (scrollListener != null) {
                                                scrollListener.onScrollPosUpdated(queryScrollPos());

                                                // Each pending speed is sent once and reset to 0, so
                                                // a limit hit produces a single callback.
                                                if (exceededSpeed[1] != 0) {
                                                    scrollListener.onScrollSpeedThresholdExceededY(exceededSpeed[1]);
                                                    exceededSpeed[1] = 0;
                                                }

                                                if (exceededSpeed[0] != 0) {
                                                    scrollListener.onScrollSpeedThresholdExceededX(exceededSpeed[0]);
                                                    exceededSpeed[0] = 0;
                                                }
                                            }
                                        }
                                    };

                                    value.setAtLimitListener(new AtLimitListener() {

                                        // One flag per axis, so each axis reports reaching a limit
                                        // at most once per fling.
                                        boolean[] limitReached = new boolean[]{false, false};

                                        @Override
                                        public void atLimit(Value value,
                                                            int ix,
                                                            double limitValue,
                                                            double position,
                                                            double distance,
                                                            double velocity,
                                                            double minPosition,
                                                            double maxPosition) {
                                            // Index 0 is x and index 1 is y; axes the orientation
                                            // does not scroll are ignored.
                                            boolean valueIsUsed = (orientation.horizontal && ix == 0) || (orientation.vertical && ix == 1);
                                            if (valueIsUsed && !limitReached[ix] && limitValue == 0) {
                                                // Example: a velocity that pxToMm converts to -200
                                                // passes the 150 check by magnitude and is reported
                                                // as -200; 100 is not reported, yet the axis is
                                                // still marked so later hits on that axis are
                                                // ignored.
                                                double mmVelocity = ViewUtils.pxToMm(velocity);
                                                if (Math.abs(mmVelocity) > 150) {
                                                    exceededSpeed[ix] = mmVelocity;
                                                }

                                                limitReached[ix] = true;
                                            }
                                        }
                                    });
                                } catch (InvalidArgumentException e) {
                                    // On invalid arguments nothing is added to the collector, so
                                    // no fling runs and no end() follows for it.
                                    Log.e(TAG, e.getMessage(), e);
                                    return;
                                }

                                collector.add(value);

                            }
                        });
                    }
                };
            }
        });
    }

    /**
     * Commits the current gesture; called when a drag ends, on dismissal and when a fling ends.
     * Listeners first see the position still including the live delta, then the delta is added to
     * scrollPos on the scrollable axes, the tracker is reset and onScrollEnd gets the position
     * after the commit.
     */
    final void endScroll() {
        if (scrollListener != null) {
            scrollListener.onScrollPosUpdated(queryScrollPos());
        }

        // The delta is read before touchTracker.reset() so the dragged distance is kept in
        // scrollPos; an axis whose delta is NaN is logged and left unchanged.
        Point scrollDelta = touchTracker.getScrollDelta();
        if (Double.isNaN(scrollDelta.x)) {
            Log.e(TAG, "scrollDeltaX is NaN", new Exception());
        } else {
            if (orientation.horizontal) {
                scrollPos.x = scrollPos.x + scrollDelta.x;
            }
        }

        if (Double.isNaN(scrollDelta.y)) {
            Log.e(TAG, "scrollDeltaY is NaN", new Exception());
        } else {
            if (orientation.vertical) {
                scrollPos.y = scrollPos.y + scrollDelta.y;
            }
        }

        touchTracker.reset();

        if (scrollListener != null) {
            scrollListener.onScrollEnd(queryScrollPos());
        }
    }

    /**
     * Turns a content offset into a scroll position: negated, then clamped to [-(content × scale −
     * view), 0], with the room floored at 0. Example: content 1000, scale 1, view 400 gives [-600,
     * 0]; toValue 200 yields -200, 800 yields -600 and -50 yields 0.
     */
    private double getToValue(int toValue, Size viewSize, PointPropertyModifier pointModifier, SizePropertyModifier sizeModifier) {
        double contentDistance = sizeModifier.get(contentSize) * pointModifier.get(contentScale);
        double viewDistance = sizeModifier.get(viewSize);
        double diff = contentDistance - viewDistance;
        diff = -Math.max(0, diff);
        double result = -toValue;
        // NaN compares false with everything, so a NaN result passes through unchanged and is only
        // logged below.
        result = result < diff ? diff : result > 0 ? 0 : result;

        if (Double.isNaN(result)) {
            Log.e(TAG, "Target value is NaN!");
            Log.e(TAG, Log.getStackTraceString(new Throwable()));
        }
        return result;
    }

    /**
     * Computes the scroll position that keeps the content point under (deltaX, deltaY) fixed on
     * screen while the scale goes from contentScale to the new scale, writing it into res. Scroll
     * position plus delta is first turned into the content's screen offset by adding the anchor
     * share of (view − scaled content); that offset is scaled about the focus point by new/old
     * scale, then the anchor share for the new scaled size is removed.
     */
    private void queryRawScrollPosAfterScale(double newScaleX, double newScaleY,
                                             double deltaX, double deltaY, Point scrollDelta, Point res) {
        Size viewSize = viewInfoProvider.getViewSize();

        int contentWidth = contentSize.width;
        double contentScaleX = contentScale.x;
        int contentHeight = contentSize.height;
        double contentScaleY = contentScale.y;

        double contentX = contentWidth * contentScaleX;
        double viewX = viewSize.width;
        double relX = viewX - contentX;
        relX = relX * anchor.x;
        //Position
        double posX = relX;
        posX += scrollPos.x;
        posX += scrollDelta.x;

        double contentY = contentHeight * contentScaleY;
        double viewY = viewSize.height;
        double relY = viewY - contentY;
        relY = relY * anchor.y;
        double posY = relY;
        posY += scrollPos.y;
        posY += scrollDelta.y;

        // Example with anchor 0: scrollPos.x -100, delta 0, scale 1 to 2, focus 200 gives posX
        // -100, then (-100 − 200) × 2 + 200 = -400, and the content point that was at screen 200
        // (content 300) lands at -400 + 600 = 200 again. A contentScale of 0 makes the ratio
        // infinite or NaN.
        posX = (posX - deltaX) * (newScaleX / contentScaleX) + deltaX;
        posY = (posY - deltaY) * (newScaleY / contentScaleY) + deltaY;

        double scrollX = posX - ((viewX - (contentWidth * newScaleX)) * anchor.x);
        double scrollY = posY - ((viewY - (contentHeight * newScaleY)) * anchor.y);

        res.x = scrollX;
        res.y = scrollY;
    }

    /**
     * Returns a new ScrollPosInfo with spring limiting applied, leaving the shared scrollPosInfo
     * untouched.
     */
    private ScrollPosInfo queryScrollPosAfterScale(double newScaleX,
                                                   double newScaleY,
                                                   double deltaX,
                                                   double deltaY) {
        Point tmpScrollPos = new Point();
        Point scrollDelta = this.touchTracker.getScrollDelta();
        queryRawScrollPosAfterScale(newScaleX, newScaleY, deltaX, deltaY, scrollDelta, tmpScrollPos);
        ScrollPosInfo scrollPosInfo = new ScrollPosInfo();
        // The first point already includes the touch delta, so nullPoint() is given as the second
        // point that Bounds adds to it.
        this.bounds.updateScrollPosInfo(tmpScrollPos, nullPoint(), scrollPosInfo);
        return scrollPosInfo;
    }

    /**
     * Second half of event handling, called with the dragging state that beforeTouchTracker
     * captured before the touch tracker saw the event.
     */
    public void afterTouchTracker(MotionEvent ev, boolean wasDragging) {
        // The label lets a dismissal leave the outer switch, skipping the acceptance callback and
        // the position update for that move.
        actions:
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts undecided.
                this.acceptedOrientation = null;
                if (this.scrollListener != null) {
                    this.scrollListener.onScrollStart(queryScrollPos());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.acceptedOrientation == null) {
                    // The slop tests use the delta accumulated in the touch tracker since its last
                    // reset, not the movement of this event alone.
                    Point scrollDelta = this.touchTracker.getScrollDelta();
                    double diffX = abs(scrollDelta.x);
                    double diffY = abs(scrollDelta.y);

                    switch (orientation) {
                        case HORIZONTAL:
                            // Example with a 30 px slop: delta (40, 10) accepts, (10, 40)
                            // dismisses and (20, 25) does neither, so the next move tests again.
                            // The two tests need opposite axes to dominate, so at most one holds.
                            if (diffX > max(touchSlopThreshold, diffY)) {
                                acceptedOrientation = orientation;
                            }
                            if (diffY > max(touchSlopThreshold, diffX)) {
                                // Dismissal commits whatever was dragged on the scrollable axis
                                // and resets the tracker before telling the listener.
                                endScroll();
                                if (this.touchAcceptListener != null) {
                                    this.touchAcceptListener.onTouchGestureDismissed();
                                }
                                break actions;
                            }
                            break;

                        case VERTICAL:
                            if (diffY > max(touchSlopThreshold, diffX)) {
                                acceptedOrientation = orientation;
                            }
                            if (diffX > max(touchSlopThreshold, diffY)) {
                                endScroll();
                                if (this.touchAcceptListener != null) {
                                    this.touchAcceptListener.onTouchGestureDismissed();
                                }
                                break actions;
                            }
                            break;

                        case EITHER:
                            // Example with a 30 px slop: (50, 40) picks HORIZONTAL, (40, 40) picks
                            // VERTICAL because a tie falls to the else branch, (50, 10) picks
                            // HORIZONTAL and (10, 20) leaves the gesture undecided.
                            final boolean diffXOvertHreshold = diffX > touchSlopThreshold;
                            final boolean diffYOverThreshold = diffY > touchSlopThreshold;

                            if (diffXOvertHreshold && diffYOverThreshold) {
                                if (diffX > diffY) {
                                    acceptedOrientation = Orientation.HORIZONTAL;
                                } else {
                                    acceptedOrientation = Orientation.VERTICAL;
                                }
                            } else if (diffXOvertHreshold) {
                                acceptedOrientation = Orientation.HORIZONTAL;
                            } else if (diffYOverThreshold) {
                                acceptedOrientation = Orientation.VERTICAL;
                            }
                            break;

                        // ANY accepts on the first move with no slop check.
                        case ANY:
                            acceptedOrientation = orientation;
                            break;
                    }

                    // This sits inside the null check, so the acceptance callback fires once per
                    // gesture, on the move that decides it.
                    if (acceptedOrientation != null) {
                        if (this.touchAcceptListener != null) {
                            this.touchAcceptListener.onTouchGestureAccepted();
                        }
                    }
                }
                // Every move of an accepted gesture reports the position including the live delta.
                if (this.acceptedOrientation != null) {
                    if (this.scrollListener != null) {
                        this.scrollListener.onScrollPosUpdated(queryScrollPos());
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Ends the scroll only on the event that ended the drag: dragging before the
                // tracker handled it and not after.
                if (wasDragging && !isDragging()) {
                    this.endScroll();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (wasDragging && !isDragging()) {
                    this.endScroll();
                }
                break;
        }

        // Runs after the switch so that on a release endScroll has already committed the drag
        // delta into scrollPos; clearing it afterwards makes the fling run once.
        if (this.pendingVelocityAnimation != null) {
            this.pendingVelocityAnimation.run();
            this.pendingVelocityAnimation = null;
        }
    }

    /**
     * First half of event handling: stops any running fling or smooth scroll so touch takes over,
     * and returns whether a drag was in progress before the event.
     */
    public boolean beforeTouchTracker() {
        this.indefiniteAnimator.stopAnimation();
        return touchTracker.isDragging();
    }

    /**
     * Refreshes the bounds, then returns minScroll as left/top and maxScroll as right/bottom; with
     * anchor 0 this is (-roomX, -roomY, 0, 0).
     */
    public android.graphics.RectF getScrollBounds() {
        this.bounds.update();
        return new android.graphics.RectF((float) this.bounds.minScroll.x,
            (float) this.bounds.minScroll.y,
            (float) this.bounds.maxScroll.x,
            (float) this.bounds.maxScroll.y);
    }

    /**
     * Alternative to the middle step of onTouchEvent that also passes this class's own listener,
     * whose onPointerDown discards a queued fling; with a null l only that listener is passed.
     * onTouchEvent shows the surrounding order: beforeTouchTracker, the tracker, then
     * afterTouchTracker with the value the first returned.
     */
    public void invokeTouchTracker(MotionEvent ev, TouchTracker.Listener l) {
        if (l == null) {
            this.touchTracker.onTouchEvent(ev, this.touchTrackerListener, this.velocityTracker);
        } else {
            this.touchTracker.onTouchEvent(ev, l, this.touchTrackerListener, this.velocityTracker);
        }
    }

    /**
     * Returning true consumes every event, so the view keeps receiving the rest of the gesture.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        final boolean wasDragging = beforeTouchTracker();
        this.touchTracker.onTouchEvent(ev, this.velocityTracker);
        afterTouchTracker(ev, wasDragging);
        return true;
    }

    /**
     * Fills the shared scrollPosInfo from scrollPos plus the live delta, spring-limited past the
     * range; axes the orientation skips keep their earlier values.
     */
    public ScrollPosInfo queryScrollPos() {
        Point scrollDelta = this.touchTracker.getScrollDelta();
        this.bounds.updateScrollPosInfo(this.scrollPos, scrollDelta, scrollPosInfo);
        return scrollPosInfo;
    }

    /**
     * Same inputs as queryScrollPos, but clamped hard to the range with zero overscroll, into the
     * shared stableScrollPosInfo.
     */
    public ScrollPosInfo queryStableScrollPos() {
        Point scrollDelta = this.touchTracker.getScrollDelta();
        this.bounds.updateStableScrollPosInfo(this.scrollPos, scrollDelta, stableScrollPosInfo);
        return stableScrollPosInfo;
    }

    /**
     * Returns new objects: the spring-limited position after the scale change, then clamped into
     * the range.
     */
    public ScrollPosInfo queryStableScrollPosAfterScale(double newScaleX,
                                                        double newScaleY,
                                                        double deltaX,
                                                        double deltaY) {
        ScrollPosInfo afterScale = queryScrollPosAfterScale(newScaleX, newScaleY, deltaX, deltaY);
        ScrollPosInfo stablePos = new ScrollPosInfo();
        this.bounds.updateStableScrollPosInfo(afterScale.getScrollPos(), new Point(), stablePos);
        return stablePos;
    }

    /**
     * Changes the scale while keeping the screen point (deltaX, deltaY) fixed. The new scroll
     * position is computed before contentScale is replaced because queryRawScrollPosAfterScale
     * divides by the old scale; nullPoint() leaves the live drag delta out.
     */
    public void setContentScale(double contentScaleX, double contentScaleY, double deltaX, double deltaY) {

        queryRawScrollPosAfterScale(contentScaleX, contentScaleY, deltaX, deltaY, nullPoint(), this.scrollPos);
        this.contentScale.set(contentScaleX, contentScaleY);

        if (this.scrollListener != null) {
            this.scrollListener.onScrollPosUpdated(this.queryScrollPos());
        }
    }

    /**
     * Sets both values directly, with no listener notification and no masking of axes the
     * orientation cannot scroll.
     */
    public void setContentScaleAndScrollPos(double contentScaleX, double contentScaleY, double scrollPosX, double scrollPosY) {
        this.contentScale.set(contentScaleX, contentScaleY);
        this.scrollPos.set(scrollPosX, scrollPosY);
    }

    /**
     * A deferred smooth scroll runs on any call here, whatever the new size, including one with a
     * zero side.
     */
    public void setContentSize(int width, int height) {
        this.contentSize.set(width, height);
        if (this.pendingSmoothScroll != null) {
            this.pendingSmoothScroll.run();
            this.pendingSmoothScroll = null;
        }
    }

    /**
     * Axes the orientation cannot scroll are forced to 0; for VERTICAL, (50, -120) becomes (0,
     * -120).
     */
    public void setScrollPos(double scrollPosX, double scrollPosY) {
        scrollPosX = !this.orientation.horizontal ? 0 : scrollPosX;
        scrollPosY = !this.orientation.vertical ? 0 : scrollPosY;
        this.scrollPos.set(scrollPosX, scrollPosY);
        if (this.scrollListener != null) {
            this.scrollListener.onScrollPosUpdated(this.queryScrollPos());
        }
    }

    /**
     * Targets are converted to negated, clamped scroll positions when the scroll runs. If it is
     * deferred, the view size used is the one present at call time.
     */
    public void smoothScrollTo(final int x, final int y) {
        // The start position is captured here too, so a deferred scroll animates from where the
        // content was at call time even if scrollPos changed meanwhile.
        final Size viewSize = this.viewInfoProvider.getViewSize();
        final double fromX = this.scrollPos.x;
        final double fromY = this.scrollPos.y;

        Runnable tmp = new Runnable() {
            @Override
            public void run() {
                final double toX = getToValue(x, viewSize, pointXModifier, sizeWidthModifier);
                final double toY = getToValue(y, viewSize, pointYModifier, sizeHeightModifier);
                // Its result is ignored, unlike for the fling, so the smooth scroll is appended
                // either way.
                indefiniteAnimator.purgeValues(purgePredicate);
                indefiniteAnimator.appendAnimation(new Initializer() {
                    @Override
                    public void onInitialize(ValueCollector collector) {
                        // The per-axis values are not given to the collector themselves; the
                        // combined value below advances both.
                        final Value valueX = new InterpolatedValue("ScrollTracker.smooth.x",
                            fromX,
                            toX,
                            0.3) {
                            @Override
                            public void onValueUpdated(double value) {
                                ScrollTracker.this.scrollPos.x = value;
                            }
                        };
                        final Value valueY = new InterpolatedValue("ScrollTracker.smooth.y",
                            fromY,
                            toY,
                            0.3) {
                            @Override
                            public void onValueUpdated(double value) {
                                ScrollTracker.this.scrollPos.y = value;
                            }
                        };
                        // Keeps animating while either axis is still moving and reports the
                        // position after each step.
                        collector.add(new Value(SMOOTH_ANIMATION) {
                            @Override
                            public boolean animate(double deltaTime) {
                                boolean animatingX = valueX.animate(deltaTime);
                                boolean animatingY = valueY.animate(deltaTime);
                                if (scrollListener != null) {
                                    scrollListener.onScrollPosUpdated(queryScrollPos());
                                }
                                return animatingX || animatingY;
                            }

                            @Override
                            public void start() {

                            }

                            @Override
                            public void end() {

                            }
                        });
                    }
                });
            }
        };

        // Without a content size the target cannot be reached yet; run once it is known
        if (this.contentSize.width == 0 || this.contentSize.height == 0) {
            // Only the latest deferred scroll is kept; an earlier one is replaced.
            this.pendingSmoothScroll = tmp;
        } else {
            tmp.run();
        }
    }

    public IndefiniteAnimator getAnimator() {
        return indefiniteAnimator;
    }

    /**
     * Returns the same shared object that queryScrollPos refills, without refreshing it.
     */
    public ScrollPosInfo getScrollPosInfo() {
        return scrollPosInfo;
    }

    public TouchTracker getTouchTracker() {
        return touchTracker;
    }

    /**
     * Reflects the tracker's current state, so inside afterTouchTracker it is the post-event value
     * compared with wasDragging.
     */
    public boolean isDragging() {
        return this.touchTracker.isDragging();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setTouchAcceptListener(TouchAcceptListener touchAcceptListener) {
        this.touchAcceptListener = touchAcceptListener;
    }

    /**
     * Receives one axis's results from Bounds in the order: raw position, limited position, second
     * input point, limited overscroll, raw overscroll.
     */
    public interface ScrollPosSetter {
        void set(double rawCurrent, double current, double delta, double overscroll, double rawOverscroll);
    }

    /**
     * getViewSize is read on each bounds update, so a view size change takes effect on the next
     * query.
     */
    public interface ViewInfoProvider {
        Size getViewSize();

        View getView();
    }

    /**
     * HARD at 0.1 gives a spring constant of ten times baseForce and SOFT at 100 one hundredth of
     * it. SOFT's divider also fixes the drag constant whatever stiffness is chosen.
     */
    public enum BounceStiffness {
        SOFT(100d),
        MEDIUM(30d),
        HARD(0.1d);

        public final double divider;

        BounceStiffness(double divider) {
            this.divider = divider;
        }
    }

    /**
     * ANY and EITHER both scroll both axes; they differ in gesture acceptance, where ANY accepts
     * at once and EITHER locks to the dominant axis.
     */
    public enum Orientation {
        ANY(true, true), EITHER(true, true), HORIZONTAL(true, false), VERTICAL(false, true);

        public final boolean horizontal;
        public final boolean vertical;

        Orientation(boolean horizontal, boolean vertical) {
            this.horizontal = horizontal;
            this.vertical = vertical;
        }
    }

    public interface ScrollListener {
        void onScrollStart(ScrollPosInfo scrollPos);

        void onScrollPosUpdated(ScrollPosInfo scrollPos);

        void onScrollSpeedThresholdExceededX(double speedMmS);

        void onScrollSpeedThresholdExceededY(double speedMmS);

        void onScrollEnd(ScrollPosInfo scrollPos);
    }

    public interface TouchAcceptListener {
        void onTouchGestureAccepted();

        void onTouchGestureDismissed();
    }

    /**
     * Per-axis result of a position query: raw position, limited position, the second input point,
     * limited overscroll and raw overscroll. Being an inner class lets getStableScrollPos query
     * its tracker.
     */
    public class ScrollPosInfo {

        private final Point rawPos = new Point();
        private final Point boundPos = new Point();
        private final Point deltaPos = new Point();
        private final Point overscroll = new Point();
        private final Point rawOverscroll = new Point();
        /**
         * Each setter writes a single axis, so Bounds fills x and y through the same code.
         */
        private final ScrollPosSetter setX = new ScrollPosSetter() {
            @Override
            public void set(double rawCurrent, double current, double delta, double overscroll, double rawOverscroll) {
                ScrollPosInfo.this.rawPos.x = rawCurrent;
                ScrollPosInfo.this.boundPos.x = current;
                ScrollPosInfo.this.deltaPos.x = delta;
                ScrollPosInfo.this.overscroll.x = overscroll;
                ScrollPosInfo.this.rawOverscroll.x = rawOverscroll;
            }
        };
        private final ScrollPosSetter setY = new ScrollPosSetter() {
            @Override
            public void set(double rawCurrent, double current, double delta, double overscroll, double rawOverscroll) {
                ScrollPosInfo.this.rawPos.y = rawCurrent;
                ScrollPosInfo.this.boundPos.y = current;
                ScrollPosInfo.this.deltaPos.y = delta;
                ScrollPosInfo.this.overscroll.y = overscroll;
                ScrollPosInfo.this.rawOverscroll.y = rawOverscroll;
            }
        };

        public void set(ScrollPosInfo scrollPosInfo) {
            this.rawPos.set(scrollPosInfo.rawPos);
            this.boundPos.set(scrollPosInfo.boundPos);
            this.deltaPos.set(scrollPosInfo.deltaPos);
            this.overscroll.set(scrollPosInfo.overscroll);
            this.rawOverscroll.set(scrollPosInfo.rawOverscroll);
        }

        @Override
        public String toString() {
            return "Raw " + this.rawPos.toString() + ", bound " + this.boundPos.toString() + ", delta " +
                this.deltaPos.toString() + ", over " + this.overscroll.toString() + ", rawOver " +
                this.rawOverscroll.toString();
        }

        public Point getOverscroll() {
            return overscroll;
        }

        public Point getRawOverscroll() {
            return rawOverscroll;
        }

        /**
         * These return new Point objects built from the fields, unlike getOverscroll and
         * getRawOverscroll, which return the fields themselves.
         */
        public Point getRawPos() {
            return new Point(rawPos);
        }

        public Point getScrollPos() {
            return new Point(boundPos);
        }

        /**
         * Ignores this object's values: it runs a fresh stable query on the tracker and returns
         * the limited position from that.
         */
        public Point getStableScrollPos() {
            ScrollPosInfo stableScrollPosInfo = queryStableScrollPos();
            return stableScrollPosInfo.getScrollPos();
        }

        /**
         * Uses raw overscroll, so a position past the range counts even when the spring-limited
         * overscroll is small.
         */
        public boolean hasOverscrolled() {
            return hasOverscrolledX() || hasOverscrolledY();
        }

        public boolean hasOverscrolledX() {
            return ScrollPosInfo.this.rawOverscroll.x != 0;
        }

        public boolean hasOverscrolledY() {
            return ScrollPosInfo.this.rawOverscroll.y != 0;
        }
    }

    /**
     * Per-axis scroll range, recomputed from content size, scale, view size, anchor and
     * overscrollLimit on every update.
     */
    public class Bounds {
        public final Point scrollRoom;
        public final Point maxScroll;
        public final Point minScroll;
        public final Point maxOverscroll;
        public final Point minOverscroll;

        private Bounds() {
            this.scrollRoom = new Point();
            this.maxScroll = new Point();
            this.minScroll = new Point();
            this.maxOverscroll = new Point();
            this.minOverscroll = new Point();
        }

        /**
         * Limits one axis: the two input points are summed into rawPos, the range is [room ×
         * anchor − room, room × anchor], and a position outside it goes through
         * MathUtils.springLimit when applyBounce is set, which every caller here does.
         */
        private void queryScrollPos(Point scrollDelta,
                                    Point overscroll,
                                    PointPropertyModifier modifier,
                                    ScrollPosSetter setter,
                                    boolean applyBounce) {

            double rawPos = modifier.get(scrollDelta) + modifier.get(overscroll);
            double maxScrollMinusOverScrollX = (modifier.get(this.scrollRoom) * modifier.get(anchor));
            final double minScrollMinusOverScrollX = maxScrollMinusOverScrollX - modifier.get(this.scrollRoom);
            double bouncedPos;
            double bouncedOverscroll;
            double rawOverscroll;

            // Example with room 600 and anchor 0: range [-600, 0]; rawPos 80 gives rawOverscroll
            // 80 and an overscroll equal to the part of the spring-limited position above 0,
            // floored at 0; rawPos -300 has no overscroll.
            if (rawPos > maxScrollMinusOverScrollX) {
                bouncedPos = applyBounce ? MathUtils.springLimit(rawPos, minScrollMinusOverScrollX, maxScrollMinusOverScrollX, dragForceConstant, springForceConstant) : rawPos;
                bouncedOverscroll = max(0, bouncedPos - maxScrollMinusOverScrollX);
                rawOverscroll = max(0, rawPos - maxScrollMinusOverScrollX);
            } else if (rawPos < minScrollMinusOverScrollX) {
                bouncedPos = applyBounce ? MathUtils.springLimit(rawPos, minScrollMinusOverScrollX, maxScrollMinusOverScrollX, dragForceConstant, springForceConstant) : rawPos;
                bouncedOverscroll = min(0, bouncedPos - minScrollMinusOverScrollX);
                rawOverscroll = min(0, rawPos - minScrollMinusOverScrollX);
            } else {
                bouncedPos = rawPos;
                bouncedOverscroll = 0;
                rawOverscroll = 0;
            }

            setter.set(rawPos, bouncedPos, modifier.get(overscroll), bouncedOverscroll, rawOverscroll);
        }

        /**
         * Example with range [-600, 0]: rawPos 80 is clamped to 0 and -700 to -600, and overscroll
         * is always reported as 0.
         */
        private void queryStableScrollPos(Point scrollDelta,
                                          Point overscroll,
                                          PointPropertyModifier modifier,
                                          ScrollPosSetter setter) {
            double rawPos = modifier.get(scrollDelta) + modifier.get(overscroll);

            double maxScrollMinusOverScrollX = (modifier.get(this.scrollRoom) * modifier.get(anchor));
            final double minScrollMinusOverScrollX = maxScrollMinusOverScrollX - modifier.get(this.scrollRoom);
            double bouncedPos;

            if (rawPos > maxScrollMinusOverScrollX) {
                bouncedPos = maxScrollMinusOverScrollX;
            } else if (rawPos < minScrollMinusOverScrollX) {
                bouncedPos = minScrollMinusOverScrollX;
            } else {
                bouncedPos = rawPos;
            }

            setter.set(rawPos, bouncedPos, modifier.get(overscroll), 0, 0);
        }

        /**
         * Reads the view size once, then updates x and y from it.
         */
        public void update() {
            Size viewSize = ScrollTracker.this.viewInfoProvider.getViewSize();

            update(viewSize, ViewUtils.pointXModifier, ViewUtils.sizeWidthModifier);
            update(viewSize, ViewUtils.pointYModifier, ViewUtils.sizeHeightModifier);
        }

        /**
         * The first point is the base position and the second the offset added to it; callers pass
         * scrollPos and the touch delta. Only the axes the orientation allows (for EITHER, the
         * accepted one once chosen) are written, so other axes of the target keep earlier values.
         */
        public void updateScrollPosInfo(Point scrollDelta,
                                        Point overscroll,
                                        ScrollPosInfo scrollPosInfo) {
            this.update();

            switch (orientation) {
                case HORIZONTAL:
                    this.queryScrollPos(scrollDelta, overscroll, pointXModifier, scrollPosInfo.setX, true);
                    break;
                case VERTICAL:
                    this.queryScrollPos(scrollDelta, overscroll, pointYModifier, scrollPosInfo.setY, true);
                    break;
                case EITHER:
                    if (ScrollTracker.this.acceptedOrientation == null) {
                        this.queryScrollPos(scrollDelta, overscroll, pointXModifier, scrollPosInfo.setX, true);
                        this.queryScrollPos(scrollDelta, overscroll, pointYModifier, scrollPosInfo.setY, true);
                    } else {
                        if (ScrollTracker.this.acceptedOrientation.horizontal) {
                            this.queryScrollPos(scrollDelta, overscroll, pointXModifier, scrollPosInfo.setX, true);
                        }

                        if (ScrollTracker.this.acceptedOrientation.vertical) {
                            this.queryScrollPos(scrollDelta, overscroll, pointYModifier, scrollPosInfo.setY, true);
                        }
                    }
                    break;
                case ANY:
                    this.queryScrollPos(scrollDelta, overscroll, pointXModifier, scrollPosInfo.setX, true);
                    this.queryScrollPos(scrollDelta, overscroll, pointYModifier, scrollPosInfo.setY, true);
                    break;
            }
        }

        /**
         * Same axis selection as updateScrollPosInfo, with hard clamping instead of spring
         * limiting.
         */
        public void updateStableScrollPosInfo(Point scrollDelta,
                                              Point overscroll,
                                              ScrollPosInfo stableScrollPosInfo) {
            this.update();

            switch (orientation) {
                case HORIZONTAL:
                    this.queryStableScrollPos(scrollDelta, overscroll, pointXModifier, stableScrollPosInfo.setX);
                    break;
                case VERTICAL:
                    this.queryStableScrollPos(scrollDelta, overscroll, pointYModifier, stableScrollPosInfo.setY);
                    break;
                case EITHER:
                    if (ScrollTracker.this.acceptedOrientation == null) {
                        this.queryStableScrollPos(scrollDelta, overscroll, pointXModifier, stableScrollPosInfo.setX);
                        this.queryStableScrollPos(scrollDelta, overscroll, pointYModifier, stableScrollPosInfo.setY);
                    } else {
                        if (ScrollTracker.this.acceptedOrientation.horizontal) {
                            this.queryStableScrollPos(scrollDelta, overscroll, pointXModifier, stableScrollPosInfo.setX);
                        }

                        if (ScrollTracker.this.acceptedOrientation.vertical) {
                            this.queryStableScrollPos(scrollDelta, overscroll, pointYModifier, stableScrollPosInfo.setY);
                        }
                    }
                    break;
                case ANY:
                    this.queryStableScrollPos(scrollDelta, overscroll, pointXModifier, stableScrollPosInfo.setX);
                    this.queryStableScrollPos(scrollDelta, overscroll, pointYModifier, stableScrollPosInfo.setY);
                    break;
            }
        }

        /**
         * Example for x with content 1000, scale 1.5, view 400, anchor 0.5, overscrollLimit 40:
         * room 1100, maxScroll 550, minScroll -550, maxOverscroll 610, minOverscroll -610. Content
         * no larger than the view gives room 0 and a range of [0, 0].
         */
        private void update(Size viewSize, PointPropertyModifier pointPropertyModifier, SizePropertyModifier sizePropertyModifier) {
            double valueX = max(0, sizePropertyModifier.get(ScrollTracker.this.contentSize) * pointPropertyModifier.get(ScrollTracker.this.contentScale) - sizePropertyModifier.get(viewSize));
            pointPropertyModifier.set(this.scrollRoom, valueX);
            pointPropertyModifier.set(this.maxScroll, pointPropertyModifier.get(this.scrollRoom) * pointPropertyModifier.get(anchor));
            pointPropertyModifier.set(this.minScroll, pointPropertyModifier.get(maxScroll) - pointPropertyModifier.get(this.scrollRoom));
            pointPropertyModifier.set(this.maxOverscroll, pointPropertyModifier.get(maxScroll) + (pointPropertyModifier.get(overscrollLimit) * pointPropertyModifier.get(ScrollTracker.this.contentScale)));
            pointPropertyModifier.set(this.minOverscroll, pointPropertyModifier.get(minScroll) - (pointPropertyModifier.get(overscrollLimit) * pointPropertyModifier.get(ScrollTracker.this.contentScale)));
        }
    }
}
