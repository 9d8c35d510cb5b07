/*
 * Offers a chainable wrapper over a view's ViewPropertyAnimator that holds the view only weakly.
 * Each call looks up the view and, if it is still reachable, applies one setting through
 * view.animate(). If the view has been collected, the call does nothing but still returns the
 * wrapper, so a chain of calls keeps working. Listeners are bridged to platform types: a
 * ViewAnimationListener goes through ListenerAdapter and a ViewPropertyAnimatorUpdateListener
 * through UpdateListenerBridge, and passing null clears the listener.
 */
package unnamed;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper {
    /**
     * A weak reference, so this wrapper on its own does not keep the view reachable.
     */
    public final WeakReference<View> viewRef;
    public static final class UpdateListenerHelper {
        /**
         * Returns the same animator it was given, so setting the update listener can be written as
         * a single expression.
         */
        public static ViewPropertyAnimator setUpdateListener(ViewPropertyAnimator animator, ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
            return animator.setUpdateListener(animatorUpdateListener);
        }
    }

    public ViewAnimatorWrapper(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public final ViewAnimatorWrapper translationY2(float value) {
        View it = viewRef.get();
        if (it != null) {
            it.animate().translationY(value);
        }
        return this;
    }

    /**
     * Unlike the setters, cancel2 returns nothing, so it has to end a chain.
     */
    public final void cancel2() {
        View it = viewRef.get();
        if (it != null) {
            it.animate().cancel();
        }
    }

    public final ViewAnimatorWrapper alpha2(float value) {
        View it = viewRef.get();
        if (it != null) {
            it.animate().alpha(value);
        }
        return this;
    }

    public final ViewAnimatorWrapper listener(ViewAnimationListener listener) {
        View it = viewRef.get();
        if (it != null) {
            setListener2(it, listener);
        }
        return this;
    }

    /**
     * Takes the view directly instead of reading viewRef, so the caller must pass a live view; a
     * null listener removes any listener already set on the animator.
     */
    public final void setListener2(View view, ViewAnimationListener listener) {
        if (listener != null) {
            view.animate().setListener(new ListenerAdapter(listener, view));
        } else {
            view.animate().setListener(null);
        }
    }

    public final ViewAnimatorWrapper updateListener(ViewPropertyAnimatorUpdateListener listener) {
        View it = viewRef.get();
        if (it != null) {
            ValueAnimator.AnimatorUpdateListener animatorUpdateListener = listener != null ? new UpdateListenerBridge(listener, it) : null;
            UpdateListenerHelper.setUpdateListener(it.animate(), animatorUpdateListener);
        }
        return this;
    }

    public final ViewAnimatorWrapper duration(long value) {
        View it = viewRef.get();
        if (it != null) {
            it.animate().setDuration(value);
        }
        return this;
    }
}
