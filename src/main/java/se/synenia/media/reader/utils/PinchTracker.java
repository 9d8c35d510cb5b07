package se.synenia.media.reader.utils;

import android.view.MotionEvent;
import android.view.View;

// TODO: introduce overscroll damping and rubber banding
// TODO: same effect on anchor point, i.e. the zoom anchor suffers from centroid movement.
// TODO: let zoom pull back on centroid movement?

/** A simple zooming helper class. */
public class PinchTracker {

    public interface ScaleValue {
        /** An immediate change since last update in the relative scale. */
        float immediateScale();
        /** The final scale factor from the onset of zooming to the current moment in the gesture. */
        float gestureScale();
        /** The scale with min and max scale restrictions applied. */
        float absoluteScale();
    }

    public static class ScaleValueHolder implements ScaleValue {
        private float immediateScale;
        private float gestureScale;
        private float absoluteScale;

        private ScaleValueHolder() {}

        public void set(double immediateScale, double gestureScale, double absoluteScale) {
            this.immediateScale = (float) immediateScale;
            this.gestureScale = (float) gestureScale;
            this.absoluteScale = (float) absoluteScale;
        }

        @Override public float immediateScale() {
            return immediateScale;
        }
        @Override public float gestureScale() {
            return gestureScale;
        }
        @Override public float absoluteScale() {
            return absoluteScale;
        }
    }

    public interface Callback {
        /**
         * @param scale For values of the scale, see {@link ScaleValue}.
         */
        void onPinchZoomStarted(ScaleValue scale);

        /**
         * @param scale For values of the scale, see {@link ScaleValue}.
         */
        void onPinchZoom(ScaleValue scale);

        /**
         * @param scale For values of the scale, see {@link ScaleValue}.
         */
        void onPinchZoomEnded(ScaleValue scale);
    }

    private ScaleValueHolder scaleValue = new ScaleValueHolder();

    private AnimatedValue animatedValue = new AnimatedValue() {
        @Override public void onValueUpdated(float newValue) {
            // TODO value is multiplier
            final double prevGestureScale = relativeScale;
            relativeScale = newValue;
            absoluteScale = MathUtils.rubberClamp(zoomStartScale * relativeScale, minOverscale, minScale, maxScale, maxOverscale);
            // The immediate value is the ratio against the previous step, so the animation steps
            // report the same kind of value as a live pinch.
            scaleValue.set(relativeScale / prevGestureScale, relativeScale, absoluteScale);
            if (callback != null) {
                callback.onPinchZoom(scaleValue);
            }
        }

        @Override public void onEnd(float finalValue) {
            final double prevGestureScale = relativeScale;
            relativeScale = finalValue;
            absoluteScale = MathUtils.rubberClamp(zoomStartScale * relativeScale, minOverscale, minScale, maxScale, maxOverscale);
            scaleValue.set(relativeScale / prevGestureScale, relativeScale, absoluteScale);
            if (callback != null) {
                callback.onPinchZoomEnded(scaleValue);
            }
        }
    };

    private final View trackingView;

    // Allow for two pointer vectors in the same view coordinate plane, keep track of their independent
    // transformations and interpolate value of the "user signal".
    private final MotionTrackingVector pointers[] = {
            new MotionTrackingVector(),
            new MotionTrackingVector()
    };

    // If you have zoomed in/out to min/maxScale, don't allow overzooming beyond this point.
    private final double minOverscale;
    private final double maxOverscale;

    private final double minScale;
    private final double maxScale;

    /** Multiple zoom pinches on top of each other. Value is an extension of a base zoom. 1.0 is no change. */
    private double relativeScale;
    /** Multiple zoom pinches with a starting scale >1 are fine. zooming can still tell 'zoom out'. */
    private double zoomStartScale;
    /** [relative * start] decides if this is about to be considered a zoom in/out. */
    private double absoluteScale; // TODO explain calculation and what i do with using different coordinate systems

    private boolean isZooming = false;
    private Callback callback = null;

    public PinchTracker(View trackingView, double zoomStartScale, double minScale, double maxScale, double overscaleFactor) {
        this.trackingView = trackingView;
        this.relativeScale = 1.0;
        this.absoluteScale = zoomStartScale;
        this.zoomStartScale = zoomStartScale;
        this.minScale = minScale;
        this.maxScale = maxScale;
        // An overscaleFactor below 1 is treated as 1, which collapses the overscale band onto the
        // hard limits. For example, minScale 0.5 and maxScale 4 with factor 1.5 give a band from
        // about 0.33 to 6.
        this.minOverscale = minScale / Math.max(1.0, overscaleFactor);
        this.maxOverscale = maxScale * Math.max(1.0, overscaleFactor);
        // TODO min/max overscale is unclear to me now, no one knows how it works, don't use it
    }

    private void setIsZooming(boolean isZooming) {
        final boolean isValid = (absoluteScale >= minScale && absoluteScale <= maxScale);

        if (!this.isZooming && isZooming) {
            this.isZooming = true;
            relativeScale = 1.0;
            // A new pinch is based on the scale where the last one stopped, so relative changes
            // stack: two pinches of x2 from 1.0 reach 4.0, before clamping.
            zoomStartScale = absoluteScale;
            scaleValue.set(1.0, 1.0, absoluteScale);
            if (callback != null) {
                callback.onPinchZoomStarted(scaleValue);
            }
        } else if (this.isZooming && !isZooming){
            this.isZooming = false;
            // When the released scale is out of bounds or an animation is running,
            // onPinchZoomEnded is left to the animation's onEnd, so the callback fires once per
            // gesture.
            if (isValid && !animatedValue.isAnimating()) { // Always call onPinchZoomEnded unless we're going to animate.
                if (callback != null) {
                    scaleValue.set(1.0, relativeScale, absoluteScale);
                    callback.onPinchZoomEnded(scaleValue);
                }
            }
        }

        // If the pinch is special and need to, or almost had to, elastically zoom back into bounds;
        if (!this.isZooming && !isValid && !animatedValue.isAnimating()) {
            if (absoluteScale < minScale) {
                // The target is a relative value because the animation drives relativeScale. For
                // example, with zoomStartScale 2.0 and minScale 1.0 it animates toward 0.5, and
                // 2.0 * 0.5 lands on minScale.
                animatedValue.from(relativeScale).to(minScale / zoomStartScale, 0.3).animate();
            } else if (absoluteScale > maxScale) {
                animatedValue.from(relativeScale).to(maxScale / zoomStartScale, 0.3).animate();
            }
        }
    }

    /** Pass on all events your View receives onTouchEvent. Returns true if the event was consumed. */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only deal with the first two pointer indices; return false (i.e. don't consume beyond two fingers).
        final int index = motionEvent.getActionIndex();
        // Pointers at index 2 or higher are not consumed, so the pointers array, which has two
        // slots, is never indexed past its end.
        if (index >= 2) return false;

        // Stop other animations immediately.
        animatedValue.stopAnimation();

        // Keep track of all pointers.
        final float x = motionEvent.getX(index);
        final float y = motionEvent.getY(index);
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                pointers[index].start(x, y);
                if (motionEvent.getPointerCount() >= 2) {
                    pointers[1 - index].start(motionEvent.getX(1 - index), motionEvent.getY(1 - index));
                }
                // On ACTION_POINTER_DOWN the pointer count already includes the new finger, so the
                // second finger down starts the zoom.
                setIsZooming(motionEvent.getPointerCount() >= 2);
                break;
            case MotionEvent.ACTION_MOVE:
                setIsZooming(motionEvent.getPointerCount() >= 2);
                if (isZooming) {
                    pointers[0].update(motionEvent.getX(0), motionEvent.getY(0));
                    pointers[1].update(motionEvent.getX(1), motionEvent.getY(1));
                }
                // Scale, rotate, translate gestures are often included in the touch events.
                if (trackingView != null) {
                    // This maps the event through the view's own transform. The x and y passed to
                    // the pointers were read before this call, so they stay in the untransformed
                    // coordinates.
                    motionEvent.transform(trackingView.getMatrix());
                }
                if (isZooming) {
                    // TODO skip for zoomStart == relative == 1

                    // Compare start distance to end distance.
                    final double startDistance = pointers[1].getStartDistance(pointers[0]);
                    final double endDistance = pointers[1].getEndDistance(pointers[0]);

                    // Both distances must be non-zero: a zero start distance would divide by zero,
                    // and a zero end distance would make the next step's relativeScale /
                    // prevGestureScale divide by zero.
                    if (startDistance != 0.0 && endDistance != 0.0) { // protection from NaN somewhere
                        final double prevGestureScale = relativeScale;
                        // The ratio is taken against the distance when the pinch started, not the
                        // previous event, so rounding doesn't build up over the gesture. The
                        // per-event change is derived separately in the next lines.
                        relativeScale = endDistance / startDistance;
                        absoluteScale = MathUtils.rubberClamp(zoomStartScale * relativeScale, minOverscale, minScale, maxScale, maxOverscale);
                        scaleValue.set(relativeScale / prevGestureScale, relativeScale, absoluteScale);
                        if (callback != null) {
                            callback.onPinchZoom(scaleValue);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // During ACTION_POINTER_UP the lifted finger is still counted, so lifting one of
                // two fingers leaves a count of 2, and zooming continues until the next event.
                setIsZooming(motionEvent.getPointerCount() >= 2);
                break;
            case MotionEvent.ACTION_CANCEL:
                setIsZooming(motionEvent.getPointerCount() >= 2);
                break;
            case MotionEvent.ACTION_UP:
                setIsZooming(motionEvent.getPointerCount() >= 2);
                break;
        }

        // Track the commonnest possible value without knowing too much about the content, e.g. scrollview or pageview.
        return true;
    }

    public boolean isZooming() {
        return isZooming;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
