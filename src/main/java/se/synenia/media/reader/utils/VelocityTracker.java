/*
 * Estimates pointer velocity from a short ring of timestamped positions and reports it to a
 * Callback when the gesture ends. Positions arrive either through the TouchTracker.Listener
 * methods, where each scroll delta change adds the tracker's combined delta, or through
 * onTouchEvent, which samples raw event coordinates; both paths write into the same
 * PositionSampleArray. At release the array finds the position timeWindow seconds before its
 * newest sample, interpolating between stored samples, and divides the displacement by the elapsed
 * time. Sampling stops while tracking is disabled, and raw sampling also stops after a second
 * pointer goes down until the next ACTION_DOWN.
 */
package se.synenia.media.reader.utils;

import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import java.util.Locale;

import se.synenia.media.reader.math.Vector;

public class VelocityTracker implements TouchTracker.Listener {
    private static final String TAG = VelocityTracker.class.getSimpleName();

    /**
     * One stored point; x and y are whatever the caller added (raw event coordinates or scroll
     * deltas), and mTime is milliseconds from SystemClock.elapsedRealtime for stored samples, or
     * the requested time for interpolated copies.
     */
    public static class PositionSample {
        public double x = 0.0;
        public double y = 0.0;
        public long mTime = 0L;

        private PositionSample() {
        }

        @Override
        public String toString() {
            return String.format(Locale.ENGLISH, "(%.2f, %.2f)@t = %d", x, y, mTime);
        }
    }

    /**
     * A circular array of positions and time samples (x, y, and t) from pointer motion.
     */
    public static class PositionSampleArray {
        /**
         * Fixed capacity of eight; once full, each add overwrites the oldest slot, so velocity can
         * only look back across the last eight samples.
         */
        private final PositionSample[] mSamples = new PositionSample[8];
        /**
         * Number of valid samples, from 0 up to the array length.
         */
        private int mSize = 0;
        /**
         * Index of the slot the next add writes; the newest sample sits just before it and the
         * oldest mSize slots before it, both wrapped around the array.
         */
        private int mEnd = 0;

        /**
         * Slots are created once and reused; add only rewrites their fields.
         */
        public PositionSampleArray() {
            for (int i = 0; i < mSamples.length; i++) {
                mSamples[i] = new PositionSample();
            }
        }

        /**
         * Get the position at the given time offset before the most recent (last) sample added,
         * interpolating between the neighbouring samples.
         *
         * @param dt time in seconds before the last sample
         * @return position sample
         */
        private PositionSample getSampleByTime(double dt) {
            // Null on empty lets getMeanVelocitySince report zero velocity.
            if (mSize == 0) {
                return null;
            }
            int iLast = MathUtils.mod(mEnd - 1, mSamples.length);
            // Target time in milliseconds: dt of 0.1 seconds with the newest sample at t = 5000
            // gives then = 4900; any fraction of a millisecond is truncated by the cast.
            long then = mSamples[iLast].mTime - (long)(dt * 1000.0);
            int iFirst = MathUtils.mod(mEnd - mSize, mSamples.length);
            // With one sample there is nothing to interpolate, so its position is returned with
            // the target time; non-finite coordinates are reset to zero here and in the other
            // built copies.
            if (mSize == 1) {
                PositionSample r = new PositionSample();
                r.x = mSamples[iFirst].x;
                r.y = mSamples[iFirst].y;
                r.mTime = then;
                if (Double.isNaN(r.x)) {
                    Log.e(TAG, "r.x = NaN = first sample.x");
                    r.x = 0.0;
                }
                if (Double.isInfinite(r.x)) {
                    Log.e(TAG, "r.x = Infinity = first sample.x");
                    r.x = 0.0;
                }
                if (Double.isNaN(r.y)) {
                    Log.e(TAG, "r.y = NaN = first sample.y");
                    r.y = 0.0;
                }
                if (Double.isInfinite(r.y)) {
                    Log.e(TAG, "r.y = Infinity = first sample.y");
                    r.y = 0.0;
                }
                return r;
            }
            // Falls back to the oldest sample when no sample is older than the requested time
            int iStart = iFirst;
            // Walks from newest to oldest looking for the first sample at or before the target
            // time.
            for (int j = 0; j < mSize; j++) {
                int i = MathUtils.mod(iLast - j, mSamples.length);
                PositionSample s = mSamples[i];
                // An exact time match returns the stored slot itself rather than a copy, and its
                // coordinates are only logged, not zeroed, when not finite.
                if (s.mTime == then) {
                    PositionSample r = s;
                    if (Double.isNaN(r.x)) {
                        Log.e(TAG, "sample.x = NaN = explicit sample");
                    }
                    if (Double.isInfinite(r.x)) {
                        Log.e(TAG, "sample.x = Infinity = explicit sample");
                    }
                    if (Double.isNaN(r.y)) {
                        Log.e(TAG, "sample.y = NaN = explicit sample");
                    }
                    if (Double.isInfinite(r.y)) {
                        Log.e(TAG, "sample.y = Infinity = explicit sample");
                    }
                    return r;
                } else if (s.mTime < then) {
                    iStart = i;
                    break;
                }
            }
            // The newest sample is older than the target only when then lies after it, which needs
            // a negative dt; its position is returned with the target time.
            if (iStart == iLast) {
                PositionSample r = new PositionSample();
                r.x = mSamples[iLast].x;
                r.y = mSamples[iLast].y;
                r.mTime = then;
                if (Double.isNaN(r.x)) {
                    Log.e(TAG, "r.x = NaN = last sample.x");
                    r.x = 0.0;
                }
                if (Double.isInfinite(r.x)) {
                    Log.e(TAG, "r.x = Infinity = last sample.x");
                    r.x = 0.0;
                }
                if (Double.isNaN(r.y)) {
                    Log.e(TAG, "r.y = NaN = last sample.y");
                    r.y = 0.0;
                }
                if (Double.isInfinite(r.y)) {
                    Log.e(TAG, "r.y = Infinity = last sample.y");
                    r.y = 0.0;
                }
                return r;
            }
            // iEnd is the next newer slot; the loop skips samples sharing iStart's timestamp so
            // interpolation only runs across a nonzero time span, stopping if it leaves the
            // occupied range or wraps back to iStart.
            int iEnd = MathUtils.mod(iStart + 1, mSamples.length);
            while ((mSamples[iEnd].mTime == mSamples[iStart].mTime)
                    && inBounds(iEnd)
                    && (iEnd != iStart)) {
                iEnd = MathUtils.mod(iEnd + 1, mSamples.length);
            }
            if (inBounds(iEnd) && (iEnd != iStart)) {
                double dx = mSamples[iStart].x - mSamples[iEnd].x;
                double dy = mSamples[iStart].y - mSamples[iEnd].y;
                // Ratio is how far the target lies back from iEnd toward iStart: start x = 10 at t
                // = 100 and end x = 30 at t = 200 with then = 150 give ratio 0.5 and x = 30 - 20 *
                // 0.5 = 20. When no sample is older than then, iStart is the oldest one and ratio
                // exceeds 1, so the result extrapolates beyond it; then = 50 gives ratio 1.5 and x
                // = 0.
                double ratio = (mSamples[iEnd].mTime - then)
                        / (double)(mSamples[iEnd].mTime - mSamples[iStart].mTime);
                PositionSample r = new PositionSample();
                r.x = mSamples[iEnd].x + (dx * ratio);
                r.y = mSamples[iEnd].y + (dy * ratio);
                r.mTime = then;
                if (Double.isNaN(r.x)) {
                    Log.e(TAG, "r.x = NaN = "+ mSamples[iEnd].x +" + "+ dx +" * "+ ratio);
                    Log.e(TAG, "iEnd = "+ iEnd +", iStart = "+ iStart
                            +", samples.length = "+ mSamples.length +", size = "+ mSize
                            +", iFirst = "+ iFirst +", iLast = "+ iLast);
                    Log.e(TAG, "eT = "+ mSamples[iEnd].mTime +", sT = "+ mSamples[iStart].mTime);
                    r.x = 0.0;
                }
                if (Double.isInfinite(r.x)) {
                    Log.e(TAG, "r.x = Infinity = "+ mSamples[iEnd].x +" + "+ dx +" * "+ ratio);
                    Log.e(TAG, "iEnd = "+ iEnd +", iStart = "+ iStart
                            +", samples.length = "+ mSamples.length +", size = "+ mSize
                            +", iFirst = "+ iFirst +", iLast = "+ iLast);
                    Log.e(TAG, "eT = "+ mSamples[iEnd].mTime +", sT = "+ mSamples[iStart].mTime);
                    r.x = 0.0;
                }
                if (Double.isNaN(r.y)) {
                    Log.e(TAG, "r.y = NaN = "+ mSamples[iEnd].y +" + "+ dy +" * "+ ratio);
                    Log.e(TAG, "iEnd = "+ iEnd +", iStart = "+ iStart
                            +", samples.length = "+ mSamples.length +", size = "+ mSize
                            +", iFirst = "+ iFirst +", iLast = "+ iLast);
                    Log.e(TAG, "eT = "+ mSamples[iEnd].mTime +", sT = "+ mSamples[iStart].mTime);
                    r.y = 0.0;
                }
                if (Double.isInfinite(r.y)) {
                    Log.e(TAG, "r.y = Infinity = "+ mSamples[iEnd].y +" + "+ dy +" * "+ ratio);
                    Log.e(TAG, "iEnd = "+ iEnd +", iStart = "+ iStart
                            +", samples.length = "+ mSamples.length +", size = "+ mSize
                            +", iFirst = "+ iFirst +", iLast = "+ iLast);
                    Log.e(TAG, "eT = "+ mSamples[iEnd].mTime +", sT = "+ mSamples[iStart].mTime);
                    r.y = 0.0;
                }
                return r;
            }
            // Reached when no newer in-range sample has a different time; the start sample's
            // position is returned with the target time.
            PositionSample r = new PositionSample();
            r.x = mSamples[iStart].x;
            r.y = mSamples[iStart].y;
            r.mTime = then;
            return r;
        }

        /**
         * Checks that a slot index lies in the occupied part of the ring; when that part wraps
         * past the array end, iLast is below iFirst and the valid indices are the two ends,
         * otherwise one contiguous range. A full array accepts every index.
         */
        private boolean inBounds(int i) {
            boolean z = false;
            if (i >= 0 && i < mSamples.length) {
                int iFirst = MathUtils.mod(mEnd - mSize, mSamples.length);
                int iLast = MathUtils.mod(mEnd - 1, mSamples.length);
                if (iLast < iFirst) {
                    if (i >= iFirst || i <= iLast) {
                        z = true;
                    }
                    return z;
                } else if (i >= iFirst && i <= iLast) {
                    z = true;
                }
                return z;
            }
            return false;
        }

        public final void add(Vector position) {
            add(position.x, position.y);
        }

        /**
         * Only resets the counters; old slot values remain but fall out of range and are
         * overwritten by later adds.
         */
        public void clear() {
            mSize = 0;
            mEnd = 0;
        }

        /**
         * Returns the live slot, not a copy, so a later add that wraps onto it changes the
         * returned object.
         */
        public PositionSample getFirstSample() {
            if (mSize == 0) {
                return null;
            }
            return mSamples[MathUtils.mod(mEnd - mSize, mSamples.length)];
        }

        /**
         * Also the live slot; it is rewritten once mSamples.length more samples have been added.
         */
        public PositionSample getLastSample() {
            if (mSize == 0) {
                return null;
            }
            return mSamples[MathUtils.mod(mEnd - 1, mSamples.length)];
        }

        /**
         * Writes the mean velocity over the last dt seconds into velocity, in position units per
         * second, leaving zero when there are no samples or the reference sample has the same time
         * as the newest one.
         */
        public final void getMeanVelocitySince(Vector velocity, double dt) {
            velocity.x = 0.0;
            velocity.y = 0.0;
            if (mSize == 0) {
                return;
            }
            PositionSample s1 = getSampleByTime(dt);
            if (s1 == null) {
                return;
            }
            int iLast = MathUtils.mod(mEnd - 1, mSamples.length);
            PositionSample s2 = mSamples[iLast];
            if (s1.mTime == s2.mTime) {
                return;
            }
            // Milliseconds to seconds: x going from 0 at t = 1000 to 50 at t = 1100 gives time =
            // 0.1 and velocity.x = 500. A single stored sample yields zero, because the reference
            // copy has the same position.
            double time = (s2.mTime - s1.mTime) / 1000.0;
            velocity.x = (s2.x - s1.x) / time;
            velocity.y = (s2.y - s1.y) / time;
            if (Double.isNaN(velocity.x)) {
                Log.e(TAG, "velocity.x = NaN = ("+ s2.x +" - "+ s1.x +") / "+ time);
                velocity.x = 0.0;
            }
            if (Double.isInfinite(velocity.x)) {
                Log.e(TAG, "velocity.x = Infinity = ("+ s2.x +" - "+ s1.x +") / "+ time);
                velocity.x = 0.0;
            }
            if (Double.isNaN(velocity.y)) {
                Log.e(TAG, "velocity.y = NaN = ("+ s2.y +" - "+ s1.y +") / "+ time);
                velocity.y = 0.0;
            }
            if (Double.isInfinite(velocity.y)) {
                Log.e(TAG, "velocity.y = Infinity = ("+ s2.y +" - "+ s1.y +") / "+ time);
                velocity.y = 0.0;
            }
        }

        /**
         * Stamps each sample with SystemClock.elapsedRealtime, so timing reflects when add runs,
         * not the MotionEvent's own event time.
         */
        public final void add(double x, double y) {
            mSamples[mEnd].x = x;
            mSamples[mEnd].y = y;
            mSamples[mEnd].mTime = SystemClock.elapsedRealtime();
            mEnd = (mEnd + 1) % mSamples.length;
            // Size stops at capacity; after that mEnd keeps advancing and the oldest sample is
            // replaced.
            if (mSize < mSamples.length) {
                mSize++;
            }
        }

        public final int getSize() {
            return mSize;
        }
    }

    /**
     * Interface for receiving the mean velocity over the time window when the pointers are
     * lifted.
     */
    public interface Callback {
        /**
         * Called when an UP event is received or the last tracked pointer goes up, passing along
         * the mean velocity over the time window.
         */
        void onActionUp(double vx, double vy, boolean trackingEnabled);
    }

    /**
     * When false, neither sampling path adds positions; the flag is still passed to the callback.
     */
    private boolean trackingEnabled = true;
    /**
     * Cleared by a second pointer going down and set again by ACTION_DOWN; it gates only raw MOVE
     * samples in onTouchEvent, not scroll delta samples.
     */
    private boolean validSession = true;
    /**
     * Look-back span in seconds, handed to getMeanVelocitySince as dt.
     */
    private final double timeWindow;
    private final PositionSampleArray positionSamples = new PositionSampleArray();
    private final Vector meanVelocity = new Vector();
    private final Callback callback;

    public VelocityTracker(double seconds, Callback callback) {
        this.timeWindow = seconds;
        this.callback = callback;
    }

    @Override
    public void onPointerDown(TouchTracker tracker, int pointerId) {
    }

    @Override
    public void onPointerUp(TouchTracker tracker, int pointerId) {
        // Reports only once the last tracked pointer lifts, then clears so the next gesture starts
        // without old samples.
        if (tracker.countPointersDown() == 0) {
            positionSamples.getMeanVelocitySince(meanVelocity, timeWindow);
            callback.onActionUp(meanVelocity.x, meanVelocity.y, trackingEnabled);
            positionSamples.clear();
        }
    }

    @Override
    public void onPointerMove(TouchTracker tracker, int pointerId) {
    }

    @Override
    public void onScrollDeltaChanged(TouchTracker tracker, ViewUtils.Point delta) {
        // Adds the tracker's combined scroll delta, not a pointer position, as the sample.
        if (trackingEnabled) {
            positionSamples.add(delta.x, delta.y);
        }
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // A second pointer discards the samples so far and stops raw MOVE sampling until the
            // next ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_DOWN:
                positionSamples.clear();
                validSession = false;
                break;
            // Reports the velocity without clearing; the following ACTION_DOWN clears the samples.
            case MotionEvent.ACTION_UP:
                positionSamples.getMeanVelocitySince(meanVelocity, timeWindow);
                callback.onActionUp(meanVelocity.x, meanVelocity.y, trackingEnabled);
                break;
            case MotionEvent.ACTION_MOVE:
                if (trackingEnabled && validSession) {
                    positionSamples.add(event.getX(), event.getY());
                }
                break;
            // Starts a new gesture: clears old samples, records the down position as the first
            // sample and marks the session valid.
            case MotionEvent.ACTION_DOWN:
                positionSamples.clear();
                if (trackingEnabled) {
                    positionSamples.add(event.getX(), event.getY());
                }
                validSession = true;
                break;
        }
    }

    /**
     * Clearing keeps samples from before the change out of the next velocity estimate.
     */
    public void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
        positionSamples.clear();
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }
}
