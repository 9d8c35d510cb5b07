/*
 * Only the start hook receives the Animator; the cancel hook and both end hooks take no arguments.
 */
package unnamed;

import android.animation.Animator;

/**
 * Callbacks a DelegatingAnimatorListener forwards: start, cancel, every end, and an end that was
 * not cancelled (lost name).
 */
public interface AnimationCallbacks {
    void onAnimationStart(Animator animator);

    void onCancelled();

    void onFinished();

    void onCompleted();
}
