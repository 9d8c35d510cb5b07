/*
 * Adapts a platform AnimatorListenerAdapter to a ViewAnimationListener. Start and end are
 * forwarded without arguments, while cancel also passes on the view captured at construction.
 * Repeat events fall through to the adapter's empty default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ListenerAdapter extends AnimatorListenerAdapter {
    public final ViewAnimationListener listener;
    public final View view;

    public ListenerAdapter(ViewAnimationListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        listener.onCancel(view);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onEnd();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.onStart();
    }
}
