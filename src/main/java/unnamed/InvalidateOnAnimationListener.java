/*
 * On every animation frame, reads this$0.d through host cast to f$c and invalidates that view's
 * parent, so the parent redraws at each step.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.app.f$c;

public final class InvalidateOnAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	public final AnimationHost host;

	public InvalidateOnAnimationListener(AnimationHost host, View container) {
		this.host = host;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		View actualContainer = (View) ((f$c) host).this$0.d.getParent();
		actualContainer.invalidate();
	}
}
