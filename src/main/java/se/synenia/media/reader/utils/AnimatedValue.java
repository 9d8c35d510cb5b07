package se.synenia.media.reader.utils;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import java.util.LinkedList;
import java.util.List;

import se.synenia.media.reader.thread.BinarySemaphore;

/**
 * Animates a value through a queue of frames played one after another; each frame starts from the
 * previous frame's target. Subclasses receive every interpolated value in onValueUpdated.
 */
public abstract class AnimatedValue {
    private static final String TAG = AnimatedValue.class.getSimpleName();

    private ValueAnimator animator;
    private List<Frame> steps = new LinkedList<Frame>();
    private boolean cancelled = false;
    /**
     * Starts released; stopAnimation waits on it after cancelling so the end callback finishes
     * before the queue is cleared.
     */
    private BinarySemaphore stoppedSemaphore = new BinarySemaphore(true);
    private double startValue;
    private float currentValue;
    private AnimationListener animationListener = new AnimationListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            synchronized (AnimatedValue.this) {
                currentValue = (float) animation.getAnimatedValue();
                onValueUpdated(currentValue);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            synchronized (AnimatedValue.this) {
                currentValue = (float)((ValueAnimator) animation).getAnimatedValue();

                // A cancelled animation still triggers end; this branch only releases the stopper
                // and skips end actions and the next frame.
                if (cancelled) {
                    cancelled = false;
                    stoppedSemaphore.release();
                    return;
                }

                animator = null;
                onValueUpdated(currentValue);

                // Run all the end actions
                for(Runnable r : endActions) {
                    r.run();
                }

                if (!startNextAnimation()) {
                    stoppedSemaphore.release();
                    onEnd(currentValue);
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            synchronized (AnimatedValue.this) {
                cancelled = true;
                animator = null;
                currentValue = (float)((ValueAnimator) animation).getAnimatedValue();
                onValueUpdated(currentValue);
                onCancel();
            }
        }
    };

    private List<Runnable> endActions = new LinkedList<>();


    public static class Frame {
        private double targetValue;
        private double duration;
        private TimeInterpolator interpolator ;

        public Frame(double targetValue, double duration, TimeInterpolator interpolator) {
            this.targetValue = targetValue;
            this.duration = duration;
            this.interpolator = interpolator;
        }

    }

    public abstract void onValueUpdated(float value);

    public void onStart() {

    }

    /**
     * Called on each animation end, if it does not have a next animation.
     * This is suitable for dispatching event listeners for example.
     */
    public void onEnd(float value) {
    }

    public void onCancel() {
    }

    /**
     * Queues a move to the target value over the given duration using a decelerating interpolation.
     *
     * @param  targetValue  the value to animate to
     */
    public synchronized AnimatedValue to(double targetValue, double duration) {
        // Invalid input is logged and ignored, so nothing is queued and the chain stays usable.
        if (duration < 0) {
            Log.e(TAG, "Negative duration!", new Exception());
            return this;
        }
        if(Double.isNaN(targetValue)) {
            Log.e(TAG, "Target value is NaN!", new Exception());
            return this;
        }
        if(Double.isNaN(duration)) {
            Log.e(TAG, "Duration is NaN!", new Exception());
            return this;
        }
        return to(targetValue, duration, new DecelerateInterpolator());
    }

    /**
     * Queues a move to the target value over the given duration using a custom interpolation.
     *
     * @param  targetValue  the value to animate to
     */
    public synchronized AnimatedValue to(double targetValue, double duration, TimeInterpolator interpolator) {
        if (duration < 0) {
            Log.e(TAG, "Negative duration!", new Exception());
            return this;
        }
        if(Double.isNaN(targetValue)) {
            Log.e(TAG, "Target value is NaN!", new Exception());
            return this;
        }
        if(Double.isNaN(duration)) {
            Log.e(TAG, "Duration is NaN!", new Exception());
            return this;
        }
        steps.add(new Frame(targetValue, duration, interpolator));
        return this;
    }

    /**
     * Sets the start value for the next animation and stops current animation.
     *
     * @param  startValue  the value to start the next animation from
     */
    public synchronized AnimatedValue from(double startValue) {
        // Calling from drops every queued frame, so to calls placed before it are lost.
        stopAnimation();
        this.startValue = startValue;
        return this;
    }

    public synchronized AnimatedValue from() {
        stopAnimation();
        this.startValue = currentValue;
        return this;
    }

    /**
     * Adds a runnable that is executed every time one animation in the chain has finished.
     * One can add many end actions and they will be executed in the order they are added.
     */
    public synchronized AnimatedValue addEndAction(Runnable action) {
        endActions.add(action);
        return this;
    }

    public synchronized boolean stopAnimation() {

        boolean wasRunning = false;
        if(animator != null) {
            animator.cancel();
            animator = null;
            try {
                // The interrupt is swallowed; stopping continues and clears the queue anyway.
                stoppedSemaphore.acquire();
            } catch (InterruptedException e) {
            }
            wasRunning = true;
        }
        steps.clear();
        cancelled = false;
        // Released here as well so the semaphore is available again even when no animation was
        // running.
        stoppedSemaphore.release();

        return wasRunning;
    }

    /**
     * Returns false if there were no more values to animate to.
     */
    private synchronized boolean startNextAnimation() {
        if(steps.isEmpty()) {
            return false;
        }
        Frame frame = steps.remove(0);
        animator = ValueAnimator.ofFloat((float)startValue, (float)frame.targetValue);
        animator.addListener(animationListener);
        animator.addUpdateListener(animationListener);
        // Durations are in seconds; 0.25 becomes 250 ms. Fractions below a millisecond are cut
        // off.
        animator.setDuration((int) (frame.duration * 1000));
        animator.setInterpolator(frame.interpolator);
        // The next frame starts from this frame's target, not from the value shown when it ends.
        startValue = frame.targetValue;
        animator.start();
        return true;
    }

    public synchronized void animate() {
        // Does nothing while an animation runs; with no queued frame onEnd fires at once with the
        // start value.
        if(animator == null) {
            onStart();
            if(!startNextAnimation()) {
                onEnd((float) startValue);
            }
        }
    }

    /**
     * Not synchronized, so the answer can be out of date when read from another thread.
     */
    public boolean isAnimating() {
        return animator != null;
    }

    public interface AnimationListener extends Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    }
}
