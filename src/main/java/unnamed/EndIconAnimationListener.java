/*
 * When the animation ends, sets the checked state of the helper's c_3 from its m field and then
 * calls start on its s.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndIconAnimationListener extends AnimatorListenerAdapter {
    public final com.google.android.material.textfield.b endIconHelper;

    public EndIconAnimationListener(com.google.android.material.textfield.b bVar) {
        this.endIconHelper = bVar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.endIconHelper.c_3.setChecked(this.endIconHelper.m);
        this.endIconHelper.s.start();
    }
}
