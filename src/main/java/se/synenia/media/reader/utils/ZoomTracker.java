/*
 * Each touch event goes through the scroll tracker first and then through pinch tracking, unless a
 * forced animation swallows it. A pinch scales from its starting scale by the ratio of current to
 * starting finger distance, clamped to the far limits, and reports its start, each change and its
 * end to the Callback. At the end, a scale outside minScale..maxScale appends an animation that
 * moves from the state at pinch end to the adapter's closest stable state through
 * setInterpolatedState. setStateAdapter must be called before any state is requested, since the
 * getters and that animation go through the adapter.
 */
package se.synenia.media.reader.utils;

import android.view.MotionEvent;

import java.util.Objects;

/**
 * Pinch zoom on top of a ScrollTracker. The zoom is a State: the scale and its limits. Between
 * minScale and maxScale a scale is stable; a pinch may go on to farMinScale/farMaxScale
 * (overzoom), and when the pinch ends the tracker animates back to the closest stable state. The
 * owner's StateAdapter makes the states, so they can carry more (such as the scroll position),
 * and the Callback applies them.
 */
public class ZoomTracker {

    /**
     * Name of the return animation's value; matches tests for it.
     */
    public static final String STATE_ANIMATION = "ZoomTracker.State";
    /**
     * Passed as the duration of the return animation.
     */
    private static final double STABILIZE_DURATION = 0.3;

    public static class InvalidArgumentException extends Exception {
        public InvalidArgumentException(String message) {
            super(message);
        }
    }

    public interface Callback {
        void onSetState(State state);

        void onZoom(double scale, double pivotX, double pivotY);

        void onZoomStart(double scale, double pivotX, double pivotY);

        void onZoomEnd(double scale, double pivotX, double pivotY);
    }

    public interface StateAdapter {
        State makeInterpolatedState(State from, State to, double amount);

        State makeStableState(double farMinScale, double minScale, double maxScale, double farMaxScale, double scale);

        State makeCurrentState(double farMinScale, double minScale, double maxScale, double farMaxScale, double scale);
    }

    /**
     * Immutable value; equals and hashCode cover all five doubles, and Double.compare makes NaN
     * equal to NaN and tells 0.0 from -0.0.
     */
    public static class State {
        public final double farMinScale;
        public final double minScale;
        public final double maxScale;
        public final double farMaxScale;
        public final double scale;

        public State(double farMinScale, double minScale, double maxScale, double farMaxScale, double scale) {
            this.farMinScale = farMinScale;
            this.minScale = minScale;
            this.maxScale = maxScale;
            this.farMaxScale = farMaxScale;
            this.scale = scale;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            State state = (State) o;
            return Double.compare(state.farMinScale, farMinScale) == 0 &&
                    Double.compare(state.minScale, minScale) == 0 &&
                    Double.compare(state.maxScale, maxScale) == 0 &&
                    Double.compare(state.farMaxScale, farMaxScale) == 0 &&
                    Double.compare(state.scale, scale) == 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(farMinScale, minScale, maxScale, farMaxScale, scale);
        }
    }

    private final ScrollTracker scrollTracker;
    private final IndefiniteAnimator animator;
    private final Callback callback;
    /**
     * Not set by the constructor, so it stays null until setStateAdapter.
     */
    private StateAdapter stateAdapter;

    /**
     * setCurrentState replaces these limits without the constructor's ordering check.
     */
    private double farMinScale, minScale, maxScale, farMaxScale;
    private double scale;
    private boolean forcedAnimation = false;

    /**
     * Pinch bookkeeping: the distance and scale at pinch start give the ratio for each move, and
     * the pivot is the midpoint of the first two pointers.
     */
    private boolean zooming = false;
    private double pinchStartDistance;
    private double pinchStartScale;
    private double pivotX, pivotY;

    public ZoomTracker(ScrollTracker scrollTracker, double farMinScale, double minScale, double maxScale,
                       double farMaxScale, IndefiniteAnimator animator, Callback callback)
            throws InvalidArgumentException {
        // Each limit must be positive and not below the one before it; e.g. 0.5, 1, 3, 4 passes,
        // while 1, 0.5, 3, 4 throws.
        if (!(0 < farMinScale && farMinScale <= minScale && minScale <= maxScale && maxScale <= farMaxScale)) {
            throw new InvalidArgumentException("Zoom scales must be 0 < farMin <= min <= max <= farMax, got "
                    + farMinScale + ", " + minScale + ", " + maxScale + ", " + farMaxScale);
        }
        this.scrollTracker = scrollTracker;
        this.animator = animator;
        this.callback = callback;
        this.farMinScale = farMinScale;
        this.minScale = minScale;
        this.maxScale = maxScale;
        this.farMaxScale = farMaxScale;
        // Starts at the lowest stable scale.
        this.scale = minScale;
    }

    /** True for the animated value of a return to a stable state. */
    public static boolean matches(IndefiniteAnimator.Value value) {
        return STATE_ANIMATION.equals(value.getName());
    }

    public void setStateAdapter(StateAdapter stateAdapter) {
        this.stateAdapter = stateAdapter;
    }

    /** While an animation is forced, touches neither scroll nor zoom. */
    public void setForcedAnimation(boolean forcedAnimation) {
        this.forcedAnimation = forcedAnimation;
    }

    public State getCurrentState() {
        // Throws NullPointerException if setStateAdapter was never called; the adapter may put
        // more into the state than these five values.
        return stateAdapter.makeCurrentState(farMinScale, minScale, maxScale, farMaxScale, scale);
    }

    public State getClosestStableState() {
        // The adapter decides which stable state counts as closest to the current scale.
        return stateAdapter.makeStableState(farMinScale, minScale, maxScale, farMaxScale, scale);
    }

    /**
     * Only the fields change here; setInterpolatedState is the path that also tells the Callback.
     */
    public void setCurrentState(State state) {
        farMinScale = state.farMinScale;
        minScale = state.minScale;
        maxScale = state.maxScale;
        farMaxScale = state.farMaxScale;
        scale = state.scale;
    }

    /** Sets the state the given amount of the way from one state to another and applies it. */
    public void setInterpolatedState(State from, State to, double amount) {
        State state = stateAdapter.makeInterpolatedState(from, to, amount);
        setCurrentState(state);
        // The fields are updated before the callback, so a callback that reads getCurrentState
        // sees the new values.
        callback.onSetState(state);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The event is reported as handled but neither scrolls nor zooms.
        if (forcedAnimation) {
            return true;
        }
        // The scroll tracker sees the event before pinch tracking, and afterTouchTracker learns
        // whether a drag was already in progress before this event.
        boolean wasDragging = scrollTracker.beforeTouchTracker();
        scrollTracker.invokeTouchTracker(event, null);
        trackPinch(event);
        scrollTracker.afterTouchTracker(event, wasDragging);
        // Every event is reported handled, so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void trackPinch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts at the second finger; two fingers on the same spot give distance
                // 0, which would divide by zero in the move step, so they start none.
                if (!zooming && event.getPointerCount() >= 2) {
                    pinchStartDistance = distance(event);
                    if (pinchStartDistance > 0) {
                        zooming = true;
                        // Each move scales from this starting value, so successive moves do not
                        // compound.
                        pinchStartScale = scale;
                        updatePivot(event);
                        callback.onZoomStart(scale, pivotX, pivotY);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() >= 2) {
                    updatePivot(event);
                    // Start scale times the distance ratio, clamped to the far limits; e.g. start
                    // 1 with fingers 100 px apart spread to 250 px gives 2.5, cut to 2 if
                    // farMaxScale is 2.
                    scale = Math.min(Math.max(pinchStartScale * distance(event) / pinchStartDistance, farMinScale), farMaxScale);
                    callback.onZoom(scale, pivotX, pivotY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // On ACTION_POINTER_UP the count still includes the lifting finger, so at most 2
                // means fewer than two remain; with three down, lifting one keeps the pinch going.
                if (zooming && event.getPointerCount() <= 2) {
                    endPinch();
                }
                break;
            case MotionEvent.ACTION_UP:
            // The last finger going up, or a cancelled gesture, ends any pinch.
            case MotionEvent.ACTION_CANCEL:
                if (zooming) {
                    endPinch();
                }
                break;
        }
    }

    private void endPinch() {
        zooming = false;
        callback.onZoomEnd(scale, pivotX, pivotY);
        // onZoomEnd has already received the unstabilised scale; only a scale in the overzoom band
        // gets a return animation, and a stable one is left as it is.
        if (scale < minScale || scale > maxScale) {
            // Both ends are captured once, so every frame interpolates between fixed states rather
            // than from the moving current one.
            final State from = getCurrentState();
            final State to = getClosestStableState();
            animator.appendAnimation(collector -> collector.add(
                    new IndefiniteAnimator.InterpolatedValue(STATE_ANIMATION, 0, 1, STABILIZE_DURATION) {
                        @Override
                        public void onValueUpdated(double amount) {
                            // The value is declared to run from 0 to 1, and it is handed to the
                            // adapter as the amount between the two states.
                            setInterpolatedState(from, to, amount);
                        }
                    }));
        }
    }

    private void updatePivot(MotionEvent event) {
        // Uses pointer indices 0 and 1, the first two fingers down; e.g. (100, 200) and (300, 400)
        // give the pivot (200, 300).
        pivotX = (event.getX(0) + event.getX(1)) / 2;
        pivotY = (event.getY(0) + event.getY(1)) / 2;
    }

    private static double distance(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1; e.g. 30 apart in x and 40 in y gives
        // 50.
        return Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
