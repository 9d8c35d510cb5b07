/*
 * Adds pinch zoom and animated zoom transitions on top of the scroll handling of PrenlyScrollView.
 * Every touch event goes to a ZoomTracker built over the superclass scroll tracker and animator.
 * The tracker reports back through a callback that applies content scale and scroll position, and
 * through a state adapter that builds, clamps and interpolates State objects carrying scale
 * bounds, scale and scroll. Because the adapter creates only ZoomView.State instances, the
 * callback and getters can cast the tracker's states to State. animateTo drives the same tracker
 * with one interpolated value, keeping the tracker in forced mode with overscroll off until the
 * value ends.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

import se.synenia.media.reader.R;
import se.synenia.media.reader.utils.IndefiniteAnimator;
import se.synenia.media.reader.utils.MathUtils;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.media.reader.utils.ZoomTracker;

/**
 * A view that is able to do zoom and drag operations.
 * <p>
 * It has a concept of states, which is a representation of what the current scroll position and zoom scale is.
 * <p>
 * See {@link se.synenia.media.reader.utils.ZoomTracker} for a description of the state system used.
 */
public class ZoomView extends PrenlyScrollView {

    /**
     * Name of the interpolated value appended by animateTo; it is one of the two names
     * isNotZoomStateName answers false for.
     */
    public static final String STATE_ANIMATION = "ZoomView.State";
    private ZoomTracker zoomTracker;

    /**
     * Optional; every notification checks it for null, so zooming works without a listener.
     */
    private OnZoomListener onZoomListener;

    /**
     * Predicate passed to the animator's purgeValues in animateTo: true for any value named other
     * than the tracker's or this view's state animation name.
     */
    private static boolean isNotZoomStateName(IndefiniteAnimator.Value value) {
        switch (value.getName()) {
            case "ZoomTracker.State":
            case "ZoomView.State":
                return false;
            default:
                return true;
        }
    }

    public ZoomView(Context context) throws ZoomTracker.InvalidArgumentException {
        this(context, null);
    }

    public ZoomView(Context context, AttributeSet attrs) throws ZoomTracker.InvalidArgumentException {
        this(context, attrs, 0);
    }

    public ZoomView(Context context, AttributeSet attrs, int defStyleAttr) throws ZoomTracker.InvalidArgumentException {
        super(context, attrs, defStyleAttr);

        // Defaults when an attribute is absent: zoom range 1 to 8 and overzoom range 1 to 8, so
        // without attributes overzoom adds no room beyond the normal range.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ZoomView);
        float minZoomScale = attributes.getFloat(R.styleable.ZoomView_minZoomScale, 1);
        float maxZoomScale = attributes.getFloat(R.styleable.ZoomView_maxZoomScale, 8);
        float overzoomMinScale = attributes.getFloat(R.styleable.ZoomView_overzoomMinScale, 1);
        float overzoomMaxScale = attributes.getFloat(R.styleable.ZoomView_overzoomMaxScale, 8);
        attributes.recycle();

        // Bounds go in the order overzoom minimum, minimum, maximum, overzoom maximum, the same
        // order State uses for farMinScale, minScale, maxScale, farMaxScale.
        zoomTracker = new ZoomTracker(getScrollTracker(),
                overzoomMinScale, minZoomScale, maxZoomScale, overzoomMaxScale,
                getAnimator(), new ZoomTracker.Callback() {
            @Override
            public void onSetState(ZoomTracker.State state) {
                // The cast holds because the state adapter below creates only State instances.
                // Scale pivots at the target scroll position before the scroll itself is applied.
                State s = (State) state;
                setContentScale(s.scale, s.scale, s.scrollX, s.scrollY);
                setScrollPos(s.scrollX, s.scrollY);
            }

            @Override
            public void onZoom(double scale, double pivotX, double pivotY) {
                setContentScale(scale, scale, pivotX, pivotY);
                if (onZoomListener != null) {
                    onZoomListener.onZoom(scale);
                }
            }

            @Override
            public void onZoomStart(double scale, double pivotX, double pivotY) {
                setContentScale(scale, scale, pivotX, pivotY);
                if (onZoomListener != null) {
                    onZoomListener.onZoomStart(scale);
                }
            }

            @Override
            public void onZoomEnd(double scale, double pivotX, double pivotY) {
                setContentScale(scale, scale, pivotX, pivotY);
                if (onZoomListener != null) {
                    onZoomListener.onZoomEnd(scale);
                }
            }
        });

        zoomTracker.setStateAdapter(new ZoomTracker.StateAdapter() {
            @Override
            public ZoomTracker.State makeInterpolatedState(ZoomTracker.State from, ZoomTracker.State to, double amount) {
                final State f = (State) from;
                final State t = (State) to;
                // Linear blend of all seven fields: amount 0 gives from, 1 gives to, and for scale
                // 1 to 3 at amount 0.5 the result is 2. The scale bounds are blended too, so an
                // animation can move between different ranges.
                return new State(
                        MathUtils.lerp(f.farMinScale, t.farMinScale, amount),
                        MathUtils.lerp(f.minScale, t.minScale, amount),
                        MathUtils.lerp(f.maxScale, t.maxScale, amount),
                        MathUtils.lerp(f.farMaxScale, t.farMaxScale, amount),
                        MathUtils.lerp(f.scale, t.scale, amount),
                        MathUtils.lerp(f.scrollX, t.scrollX, amount),
                        MathUtils.lerp(f.scrollY, t.scrollY, amount)
                );
            }

            @Override
            public ZoomTracker.State makeStableState(double farMinScale, double minScale, double maxScale, double farMaxScale, double scale) {
                // Clamped to the normal range, not the overzoom range: with minScale 1 and
                // maxScale 8, a scale of 10 becomes 8 and 0.5 becomes 1. The far bounds pass
                // through unchanged.
                scale = Math.min(Math.max(scale, minScale), maxScale);
                // The scroll position is derived for the clamped scale around the view's pivot, so
                // the returned state is one the view can rest in.
                ViewUtils.Point scroll = getStableScrollPosAfterScale(scale, scale, getPivotX(), getPivotY());
                return new State(farMinScale, minScale, maxScale, farMaxScale, scale, scroll);
            }

            @Override
            public ZoomTracker.State makeCurrentState(double farMinScale, double minScale, double maxScale, double farMaxScale, double scale) {
                // Unlike makeStableState, the scale is not clamped and the scroll is the present
                // position.
                return new State(farMinScale, minScale, maxScale, farMaxScale, scale, getScrollPos());
            }
        });
    }

    public void setOnZoomListener(OnZoomListener onZoomListener) {
        this.onZoomListener = onZoomListener;
    }

    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed; returning true keeps the rest of the gesture coming to this
        // view and its tracker.
        zoomTracker.onTouchEvent(event);
        performClick();
        return true;
    }

    //region State handling

    public void setOverscrollEnabled(boolean enabled) {
        setOverScrollMode(enabled ?
                View.OVER_SCROLL_ALWAYS :
                View.OVER_SCROLL_NEVER);
    }

    public synchronized void animateTo(State state, double duration) {
        IndefiniteAnimator animator = getAnimator();
        // The running animation is stopped before the start state is read, so a new animation
        // starts where the old one halted; this stop happens even when the target equals the
        // current state.
        animator.stopAnimation();

        State oldState = getCurrentState();
        // Field-by-field equality ends early with no animation, no forced mode and no onZoomEnd
        // call.
        if (oldState.equals(state)) {
           return;
        }

        // Forced mode and disabled overscroll last until end() runs, which restores both and
        // reports the final scale.
        zoomTracker.setForcedAnimation(true);
        setOverscrollEnabled(false);
        animator.purgeValues(ZoomView::isNotZoomStateName);
        // One value running from 0 to 1 over the given duration; each update feeds its progress,
        // through makeInterpolatedState, between the captured old state and the target.
        animator.appendAnimation(collector -> collector.add(new IndefiniteAnimator.InterpolatedValue(STATE_ANIMATION, 0, 1, duration) {
            @Override
            public void start() {
            }

            @Override
            public void onValueUpdated(double amount) {
                zoomTracker.setInterpolatedState(oldState, state, amount);
            }

            @Override
            public void end() {
                setOverscrollEnabled(true);
                zoomTracker.setForcedAnimation(false);
                if (onZoomListener != null) {
                    onZoomListener.onZoomEnd(getZoomScale());
                }
            }
        }));
    }
    //endregion State handling

    //region Setters/Getters

    /**
     * Returns the point of the view that the zoom will center around
     */
    public ViewUtils.Point getAnchorPoint() {
        return getGravity().getAnchor(ViewUtils.getSize(this));
    }

    /**
     * Returns the closest state that is within the allowed zoom scale and scroll range.
     */
    public State getClosestStableState() {
        return (State) zoomTracker.getClosestStableState();
    }

    /**
     * Returns the zoom and scroll state that the view is currently in. If the current state is not within the allowed
     * zoom scale and scroll range, it is still possible that the view is currently animating to some allowed state.
     */
    public State getCurrentState() {
        return (State) zoomTracker.getCurrentState();
    }

    public double getZoomScale() {
        return zoomTracker.getCurrentState().scale;
    }

    /**
     * Applies the given state directly, scaling around the view's anchor point.
     */
    public void setCurrentState(State state) {
        zoomTracker.setCurrentState(state);
        ViewUtils.Point anchorPoint = getAnchorPoint();
        // Unlike the tracker callback, which pivots at the target scroll position, this scales
        // around the gravity anchor.
        setContentScale(state.scale, state.scale, anchorPoint.x, anchorPoint.y);
        setScrollPos(state.scrollX, state.scrollY);
    }

    /**
     * Animates to a new zoom scale, with the given point as the new scroll position.
     */
    public void setZoomScale(double newZoom, ViewUtils.Point anchor) {
        ZoomTracker.State state = getCurrentState();
        // Keeps the current scale bounds and does not clamp newZoom; the anchor becomes the target
        // scroll position, animated with duration 0.3 in animateTo's units.
        animateTo(new State(
                state.farMinScale, state.minScale, state.maxScale, state.farMaxScale,
                newZoom, anchor), 0.3);
    }

    //endregion Setters/Getters

    //region Callback interfaces

    public interface OnZoomListener {
        void onZoom(double scale);

        void onZoomStart(double scale);

        void onZoomEnd(double scale);
    }

    /**
     * Inner rather than static, so each instance is tied to an enclosing ZoomView.
     */
    public class State extends ZoomTracker.State {
        public final double scrollX;
        public final double scrollY;

        public State(double farMinScale, double minScale, double maxScale, double farMaxScale, double scale, ViewUtils.Point scroll) {
            this(farMinScale, minScale, maxScale, farMaxScale, scale, scroll.x, scroll.y);
        }

        public State(double farMinScale, double minScale, double maxScale, double farMaxScale, double scale, double scrollX, double scrollY) {
            super(farMinScale, minScale, maxScale, farMaxScale, scale);
            this.scrollX = scrollX;
            this.scrollY = scrollY;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Requires the exact same class, so a plain ZoomTracker.State never equals a State.
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            State state = (State) o;
            return Double.compare(state.scrollX, scrollX) == 0 &&
                    Double.compare(state.scrollY, scrollY) == 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), scrollX, scrollY);
        }
    }

    //endregion Callback interfaces
}
