/*
 * Adapts ValueAnimator's per-frame callback to the androidx listener type, which takes a View
 * rather than the animator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

/**
 * Passes each animation frame of a view on to a ViewPropertyAnimatorUpdateListener (lost name).
 */
public final class UpdateListenerBridge implements ValueAnimator.AnimatorUpdateListener {
    public final ViewPropertyAnimatorUpdateListener listener;
    public final View view;

    public UpdateListenerBridge(ViewPropertyAnimatorUpdateListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator argument is dropped; the listener always gets the view fixed at
        // construction.
        listener.onAnimationUpdate(view);
    }
}
