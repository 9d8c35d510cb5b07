/*
 * Adapts animator events to an AnimationCallbacks delegate: start and cancel are forwarded, and
 * every end reports finished but reports completed only if no cancel arrived since the latest
 * start.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DelegatingAnimatorListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final AnimationCallbacks delegate;

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
        this.delegate.onCancelled();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.delegate.onFinished();
        // The flag is cleared only in onAnimationStart, so a cancel stays counted until the
        // animator starts again.
        if (!this.cancelled) {
            this.delegate.onCompleted();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.delegate.onAnimationStart(animator);
        this.cancelled = false;
    }

    public DelegatingAnimatorListener(AnimationCallbacks animationCallbacks) {
        this.delegate = animationCallbacks;
    }
}
