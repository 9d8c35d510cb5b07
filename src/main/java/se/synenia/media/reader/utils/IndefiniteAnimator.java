/*
 * Runs time-based value animations on the Choreographer and calls each Value once per frame until
 * that Value reports it is done. Callers build animations through an Initializer, which adds
 * Values to the shared list through ValueCollector. startAnimation replaces everything,
 * appendAnimation adds to what is already running, and purgeValues drops the Values a predicate
 * rejects. The frame callback re-posts itself only while the list is non-empty, and all list
 * access takes the animator's lock. InterpolatedValue eases one number between two ends over a
 * fixed time, while DeceleratingValue moves an N-dimensional point that slows down and, when
 * bounds are given, slides back or springs at a limit.
 */
package se.synenia.media.reader.utils;

import android.animation.TimeInterpolator;
import android.view.Choreographer;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.Predicate;

/**
 * A class for Choreographer-driven animations.
 */
public class IndefiniteAnimator {
    private final String name;
    private static final String TAG = "IndefiniteAnimator";

    /**
     * Shared by the frame callback and the public methods; every access holds the animator's
     * monitor, through either the synchronized methods or the callback's synchronized block.
     */
    private final List<Value> values = new ArrayList<>();

    /**
     * A single collector whose add writes straight into values; it is handed to each Initializer
     * while startAnimation or appendAnimation holds the lock.
     */
    private final ValueCollector valueCollector = new ValueCollector();

    private final Choreographer choreographer;
    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            // Uses the same monitor as the synchronized public methods, so start, append, purge
            // and stop cannot change the list in the middle of a frame.
            synchronized (IndefiniteAnimator.this) {
                Iterator<Value> iterator = values.iterator();
                while (iterator.hasNext()) {
                    Value value = iterator.next();

                    // Time is counted from the first frame a Value sees, not from when it was
                    // added, so a Value appended later still begins at elapsed zero.
                    if (value.firstFrame) {
                        value.startTimeNanos = frameTimeNanos;
                        value.firstFrame = false;
                    }

                    // Converts elapsed nanoseconds to seconds: 16,666,667 ns after the start gives
                    // about 0.0167. animate returns true while the Value wants more frames, so
                    // false marks it done.
                    boolean isDone = !value.animate((frameTimeNanos - value.startTimeNanos) / 1e9);
                    if (isDone) {
                        value.end();
                        iterator.remove();
                    }
                }

                // Re-posts only while work remains. Once the list is empty, frames stop until
                // startAnimation, or an append onto an empty list, posts the callback again.
                if (!values.isEmpty()) {
                    choreographer.postFrameCallback(this);
                }
            }
        }
    };

    public interface AtLimitListener {
        /**
         * Reports a dimension reaching a bound: elapsed time, time since reaching it, the limit
         * and a velocity. It then passes the output position and a last value. bounce passes the
         * spring amplitude as that value and the collision velocity as the velocity. Sliding
         * passes the start value as the position, zero as the last value and the start velocity.
         */
        void atLimit(Value value, int index, double elapsedTime, double time, double limit, double velocity, double pos, double acceleration);
    }

    public static class InvalidArgumentException extends Exception {
        public InvalidArgumentException(String message) {
            super(message);
        }
    }

    public IndefiniteAnimator(String name) {
        choreographer = Choreographer.getInstance();
        this.name = name;
    }

    public synchronized void startAnimation(Initializer initializer) {
        // Ends and clears every running Value first, so the new set runs alone and gets start
        // called exactly once.
        stopAnimation();

        initializer.onInitialize(valueCollector);

        for (Value value : values) {
            value.setAnimatorName(name);
            value.start();
        }

        choreographer.postFrameCallback(frameCallback);
    }

    public synchronized void appendAnimation(Initializer initializer) {
        // Sizes before and after the initializer mark which Values are new, so start is called on
        // those only and not again on running ones.
        int fromIndex = values.size();
        initializer.onInitialize(valueCollector);
        int toIndex = values.size();

        for (int i = fromIndex; i < toIndex; i++) {
            Value value = values.get(i);
            value.setAnimatorName(name);
            value.start();
        }

        // Posts only when the list was empty beforehand; a non-empty list already has a callback
        // posted by an earlier start, append or frame.
        if (fromIndex == 0) {
            choreographer.postFrameCallback(frameCallback);
        }
    }

    /**
     * NOTE! May return zero values if all are filtered!
     * Use return value when checking array size.
     * @param filter Filter where {@code apply(value)} returns true for Values to keep.
     * @return A list of the values that were kept.
     */
    public synchronized List<Value> purgeValues(Predicate<Value> filter) {
        Iterator<Value> iterator = values.iterator();
        while(iterator.hasNext()) {
            Value value = iterator.next();
            // The predicate returning true means keep; each rejected Value gets end() before it
            // leaves the list.
            if (!filter.apply(value)) {
                value.end();
                iterator.remove();
            }
        }
        // Cancels the posted frame when nothing is left, so the next append onto the empty list
        // posts it again.
        if (values.isEmpty()) {
            choreographer.removeFrameCallback(frameCallback);
        }

        // Returns the animator's own list rather than a copy, so it reflects later changes to the
        // animation.
        return values;
    }

    public synchronized void stopAnimation() {
        // Cancels the posted frame, then ends every Value before emptying the list.
        choreographer.removeFrameCallback(frameCallback);

        for (Value value : values) {
            value.end();
        }

        values.clear();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " - " + name;
    }

    /**
     * Initializer interface for building new animations.
     */
    public interface Initializer {
        void onInitialize(ValueCollector values);
    }

    /**
     * Value collector used by Initializer for the Initializing new animations.
     */
    public class ValueCollector {
        /**
         * As an inner class, add writes into the enclosing animator's list and takes no lock of
         * its own.
         */
        public void add(Value value) {
            values.add(value);
        }
    }

    /**
     * Base class for all values for IndefiniteAnimation
     */
    public abstract static class Value {
        public String name;
        /**
         * Filled in by the frame callback from the first frame's timestamp; firstFrame tells the
         * callback that this has not happened yet.
         */
        public long startTimeNanos = 0;
        public boolean firstFrame = true;
        public String animatorName;

        /**
         * Base class constructor for Animation.Value.
         * @param name Name of the animation.
         */
        public Value(String name) {
            this.name = name;
        }

        abstract void start();

        /**
         * Receives seconds since the Value's first frame and returns true while more frames are
         * wanted; returning false makes the animator call end and drop the Value.
         */
        public abstract boolean animate(double time);

        abstract void end();

        public String getName() {
            return name;
        }

        public void setAnimatorName(String animatorName) {
            this.animatorName = animatorName;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "." + name + "@" + animatorName;
        }
    }

    /**
     * An Animation Value which calls {@code onValueUpdated(value)} with a value within limits.
     * Until the animation ends {@code onValueUpdated()} will be call each frame.
     * The default time interpolator is a Decelerate-interpolator.
     */
    public static abstract class InterpolatedValue extends Value {
        private final double fromValue;
        private final double toValue;
        private final double duration;
        private final TimeInterpolator interpolator;

        public abstract void onValueUpdated(double value);

        public InterpolatedValue(String name, double from, double to, double duration) {
            this(name, from, to, duration, new DecelerateInterpolator());
        }

        public InterpolatedValue(String name, double from, double to, double duration, TimeInterpolator interpolator) {
            super(name);
            this.fromValue = from;
            this.toValue = to;
            this.duration = duration;
            this.interpolator = interpolator;
        }

        @Override
        public void start() {}

        @Override
        public void end() {}

        @Override
        public boolean animate(double time) {
            // The ratio is clamped at 1, so a frame that arrives late still gets the final
            // interpolated value. With duration 0.5 and time 0.25 the ratio is 0.5, and the
            // default DecelerateInterpolator turns that into 0.75 before lerp.
            boolean isDone = (time >= duration);
            double ratio = Math.min(time, duration) / duration;
            onValueUpdated(MathUtils.lerp(fromValue, toValue, interpolator.getInterpolation((float) ratio)));

            return !isDone;
        }
    }

    /**
     * An Animation Value which animate N-dimension values with deceleration, sliding and bouncing.
     * These values can then be sent to {@code onValueUpdated({N values})}.
     */
    public static abstract class DeceleratingValue extends Value {
        /**
         * atLimitCalled is created only in setAtLimitListener, so it exists whenever a listener is
         * set; it keeps the sliding report to once per dimension.
         */
        private AtLimitListener atLimitListener = null;
        private boolean[] atLimitCalled;
        final private double[] startPos;
        final private double[] startVelocity;
        final private double[] acceleration;
        final private State[] states;
        final private double[] minPos;
        final private double[] maxPos;
        final private double[] bounceLimits;
        final private double[] outPos;
        /**
         * Fixed by the constructor that ran; minPos and maxPos are null when it is false, and
         * every bounds check tests this flag first.
         */
        final private boolean boundsSet;
        final private double springForceConstant;
        /**
         * Seconds until the decelerating motion reaches zero speed, or -1 when there is no such
         * time.
         */
        private double maxT;

        public abstract void onValueUpdated(double[] values);

        public enum State {
            DECELERATING, BOUNCING, SLIDING, STOPPED
        }

        /**
         * A class for handling N-dimension decelerating values.
         * Use appendAnimation to append the value to the animator.
         *
         * @param name Name of the animation.
         * @param startPos Initial value
         * @param startVelocity Initial velocity
         * @param springForceConstant Force a spring will use to pull the value toward equilibrium
         * @throws InvalidArgumentException when startPos has a different length than startVelocity
         */
        public DeceleratingValue(String name, double[] startPos, double[] startVelocity, double springForceConstant) throws InvalidArgumentException {
            super(name);
            if (startPos.length != startVelocity.length) {
                throw new InvalidArgumentException("startPos.length != startVelocity.length");
            }

            this.name = name;
            this.startPos = Arrays.copyOf(startPos, startPos.length);
            this.startVelocity = Arrays.copyOf(startVelocity, startVelocity.length);
            this.acceleration = Arrays.copyOf(startVelocity, startVelocity.length);
            // Scales the velocity to length -|k|, giving a deceleration of size |k| that points
            // against the motion. Velocity (3,4) with k 2 has magnitude 5, factor -0.4 and
            // acceleration (-1.2,-1.6). Zero velocity makes the factor NaN, and k 0 makes the
            // acceleration zero; either way those dimensions start STOPPED.
            setMagnitude(acceleration, acceleration, -Math.abs(springForceConstant));
            if (springForceConstant != 0) {
                // Time for the speed to reach zero is |v| / |k|: velocity (3,4) with k 2 gives 2.5
                // s.
                maxT = magnitude(this.startVelocity) / Math.abs(springForceConstant);
            } else {
                maxT = -1;
            }

            boundsSet = false;
            minPos = null;
            maxPos = null;
            this.outPos = Arrays.copyOf(startPos, startPos.length);
            this.bounceLimits = new double[startPos.length];
            this.springForceConstant = springForceConstant;

            states = new State[startPos.length];
            initStates();
        }

        /**
         * A class for handling N-dimension decelerating values with collision detection.
         * Use appendAnimation to append the value to the animator.
         *
         * @param name Name of the animation.
         * @param startPos Initial value
         * @param startVelocity Initial velocity
         * @param deceleration Deceleration toward velocity zero
         * @param springForceConstant Force a spring will use to pull the value toward equilibrium
         * @param minPos Minimum value for each value. Will slide if out of bounds.
         * @param maxPos Maximum value for each value. Will slide if out of bounds.
         * @throws InvalidArgumentException
         *  * when startPos has a different length than startVelocity
         *  * when startPos has a different length than minPos
         *  * when startPos has a different length than maxPos
         *  * when minPos[i] > maxPos[i]
         */
        public DeceleratingValue(String name, double[] startPos, double[] startVelocity, double deceleration, double springForceConstant,
                                 double[] minPos, double[] maxPos) throws InvalidArgumentException {
            super(name);
            if (startPos.length != startVelocity.length) {
                throw new InvalidArgumentException("startPos.length != startVelocity.length");
            }
            if (startPos.length != minPos.length) {
                throw new InvalidArgumentException("startPos.length != minPos.length");
            }
            if (startPos.length != maxPos.length) {
                throw new InvalidArgumentException("startPos.length != maxPos.length");
            }

            // Each dimension must have a non-empty range; an equal min and max is allowed.
            for (int i = 0; i < minPos.length; i++) {
                if (minPos[i] > maxPos[i]) {
                    throw new InvalidArgumentException(String.format(Locale.US, "minPos[%d] > maxPos[%d], %f > %f", i, i, minPos[i], maxPos[i]));
                }
            }

            this.name = name;
            this.startPos = Arrays.copyOf(startPos, startPos.length);
            this.startVelocity = Arrays.copyOf(startVelocity, startVelocity.length);
            this.acceleration = Arrays.copyOf(startVelocity, startVelocity.length);
            // Deceleration sets the slowdown here, while springForceConstant is kept only for the
            // bounce spring.
            setMagnitude(acceleration, acceleration, -Math.abs(deceleration));

            boundsSet = true;
            this.minPos = Arrays.copyOf(minPos, minPos.length);
            this.maxPos = Arrays.copyOf(maxPos, maxPos.length);
            this.outPos = Arrays.copyOf(startPos, startPos.length);
            this.bounceLimits = new double[startPos.length];
            this.springForceConstant = springForceConstant;

            states = new State[startPos.length];
            initStates();

            if (deceleration != 0) {
                double velocityMagnitude = magnitude(this.startVelocity);
                double baseMaxT = velocityMagnitude / Math.abs(deceleration);
                // Deceleration is non-zero here, so NaN comes only from a NaN velocity component;
                // that case is treated as having no stop time.
                if (Double.isNaN(baseMaxT)) {
                    maxT = -1;
                } else {
                    maxT = baseMaxT;
                }
            } else {
                maxT = -1;
            }
        }

        /**
         * A start outside the bounds slides back to the bound it broke. Otherwise, zero or NaN
         * acceleration (zero velocity or zero deceleration) stops the dimension, and anything else
         * decelerates.
         */
        private void initStates() {
            for (int i = 0; i < states.length; i++) {
                // Bounds are only compared when they were given.
                if (boundsSet && startPos[i] < minPos[i]) {
                    states[i] = State.SLIDING;
                    bounceLimits[i] = minPos[i];
                } else if (boundsSet && startPos[i] > maxPos[i]) {
                    states[i] = State.SLIDING;
                    bounceLimits[i] = maxPos[i];
                } else if (Double.isNaN(acceleration[i]) || acceleration[i] == 0) {
                    states[i] = State.STOPPED;
                } else {
                    states[i] = State.DECELERATING;
                }
            }
        }

        private double magnitude(double[] a) {
            double sumsq = 0;
            for (double value : a) {
                sumsq += value * value;
            }

            return Math.sqrt(sumsq);
        }

        private void setMagnitude(double[] result, double[] a, double magnitude) {
            // The factor is the wanted length over the current length; a zero-length vector makes
            // it NaN or infinite.
            double factor = magnitude / magnitude(a);

            for (int i = 0; i < a.length; i++) {
                result[i] = a[i] * factor;
            }
        }

        private double bounce(double pos, int index, double time) {
            if (Double.isNaN(acceleration[index])) {
                states[index] = State.STOPPED;
                return bounceLimits[index];
            }

            // Solves startPos + v·t + a·t²/2 = limit for the time of collision. Each acceleration
            // component has the opposite sign to its velocity, so the minus root is the earlier
            // crossing. A negative discriminant gives NaN, which means the limit is never reached,
            // and pos is returned unchanged.
            double collisionT = solveQuadratic(acceleration[index] / 2, startVelocity[index], startPos[index], bounceLimits[index]);

            if (Double.isNaN(collisionT)) {
                return pos;
            }

            // If the crossing would come after the motion stops and that stop time has passed, the
            // dimension stops where it is.
            if (maxT >= 0 && collisionT > maxT && time > maxT) {
                states[index] = State.STOPPED;
                return pos;
            }

            // Damped spring oscillation around the limit, lasting half a period after the collision.
            double collisionVelocity = startVelocity[index] + acceleration[index] * collisionT;
            // Angular frequency is sqrt(k) for a unit mass: k 100 gives 10 rad/s and a half period
            // of π/10 ≈ 0.314 s. Dividing the collision velocity by it makes the sine's starting
            // slope match that velocity.
            double angle = Math.sqrt(springForceConstant / 1.0);
            double collisionAngularVelocity = collisionVelocity / angle;
            double segmentPeriod = 2 * Math.PI / angle;
            double segmentDuration = segmentPeriod / 2;
            // x is the fraction of the half period that has passed since the collision; once it
            // reaches 1, the value rests exactly on the limit.
            double x = (time - collisionT) / segmentDuration;
            if (x >= 1) {
                states[index] = State.STOPPED;
                return bounceLimits[index];
            }
            // The factor falls linearly from 1 to 0, so the overshoot fades out by the end of the
            // half period.
            double u = 1 - x; // spring u, should be 1 for 0 and 0 for t=segmentDuration
            double result = bounceLimits[index] + (collisionAngularVelocity * u * Math.sin(angle * (time - collisionT)));

            if (atLimitListener != null) {
                atLimitListener.atLimit(this, index, time, time - collisionT, bounceLimits[index], collisionVelocity, result, collisionAngularVelocity);
            }

            return result;
        }

        // a * x^2 + b * x + c = y, solve for x given a, b, c and y
        private double solveQuadratic(double a, double b, double c, double y) {
            // Returns the root taken with the minus square root; a negative discriminant gives
            // NaN.
            return -Math.sqrt(b * b / (4 * a * a) + y / a - c / a) - b / (2 * a);
        }

        @Override
        public boolean animate(double time) {
            double[] origin = startPos;
            boolean done = true;
            // Only unbounded values end all at once at maxT; bounded ones finish when every
            // dimension leaves the moving states.
            boolean stopping = maxT >= 0 && time >= maxT && ! boundsSet;
            for (int i = 0; i < origin.length; i++) {
                switch (states[i]) {
                    case SLIDING: {
                        final double SLIDE_DURATION = 0.3;
                        // Sliding moves linearly from the start to the limit over 0.3 s, whatever
                        // the velocity: at 0.15 s the value is halfway.
                        double totalTime = Math.min(time, SLIDE_DURATION);
                        outPos[i] = MathUtils.lerp(origin[i], bounceLimits[i], totalTime / SLIDE_DURATION);
                        if (time > SLIDE_DURATION) {
                            states[i] = State.STOPPED;
                        } else {
                            done = false;
                        }

                        if (atLimitListener != null && !atLimitCalled[i]) {
                            atLimitListener.atLimit(this, i, time, time, bounceLimits[i], startVelocity[i], origin[i], 0);
                            atLimitCalled[i] = true;
                        }
                        break;
                    }

                    default: {
                        // NaN acceleration, from a zero velocity, holds the start position.
                        if (Double.isNaN(acceleration[i])) {
                            outPos[i] = origin[i];
                            break;
                        }

                        // Past maxT the dimension stops without writing outPos, so it keeps the
                        // last position it was given.
                        if (maxT >= 0 && states[i] == State.DECELERATING && time > maxT) {
                            states[i] = State.STOPPED;
                            break;
                        }

                        // Constant-acceleration position: with start 0, v 3 and a -1.2, t 1 gives
                        // 2.4.
                        double pos = origin[i] + startVelocity[i] * time + acceleration[i] * time * time / 2;

                        // Bounds are checked only while decelerating, so the bounce limit stays
                        // fixed from the first crossing.
                        if (states[i] == State.DECELERATING && boundsSet) {
                            if (pos < minPos[i]) {
                                states[i] = State.BOUNCING;
                                bounceLimits[i] = minPos[i];
                            } else if (pos > maxPos[i]) {
                                states[i] = State.BOUNCING;
                                bounceLimits[i] = maxPos[i];
                            }
                        }

                        // STOPPED dimensions match no case here and keep their last outPos; done
                        // stays true only if no dimension is still moving.
                        switch (states[i]) {
                            case DECELERATING: {
                                outPos[i] = pos;
                                done = false;
                                break;
                            }
                            case BOUNCING: {
                                // bounce may switch the state to STOPPED, but done is already
                                // false, so one more frame runs before the value finishes.
                                outPos[i] = bounce(pos, i, time);
                                done = false;
                                break;
                            }
                        }
                        break;
                    }
                }
            }

            if (stopping) {
                done = true;
            }

            // The same outPos array is passed every frame, so a receiver that keeps it sees later
            // values.
            onValueUpdated(outPos);

            return !done;
        }

        public void setAtLimitListener(AtLimitListener atLimitListener) {
            this.atLimitListener = atLimitListener;
            // Sets up fresh once-per-dimension flags, so replacing the listener lets each sliding
            // dimension report again.
            atLimitCalled = new boolean[startPos.length];
        }

        @Override
        public String toString() {
            return name + "@" + animatorName;
        }
    }
}
