/*
 * Window insets listener that grows a view's relative padding by the system window insets on the
 * sides chosen at construction, applies it, then passes the same insets and the updated padding on
 * to an optional next listener.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.internal.ViewUtils;
import android.view.View;

public final class PaddingInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
	public final boolean applyTop;

	public final boolean applyStart;

	public final boolean applyEnd;

	/**
	 * Optional chained listener; when null, onApplyWindowInsets returns the insets it received.
	 */
	public final ViewUtils.OnApplyWindowInsetsListener next;

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
		boolean shouldApplyTop = this.applyTop;
		if (shouldApplyTop) {
			padding.top = padding.top + insets.getSystemWindowInsetTop();
		}

		// Start and end swap sides in right-to-left layouts
		boolean rtl = ViewUtils.isLayoutRtl(view);

		// In a left-to-right layout a left inset of 24 on start padding of 8 gives 32; in
		// right-to-left the same 24 goes to end instead.
		if (this.applyStart) {
			if (rtl) {
				padding.end = padding.end + insets.getSystemWindowInsetLeft();
			} else {
				padding.start = padding.start + insets.getSystemWindowInsetLeft();
			}
		}


		if (this.applyEnd) {
			if (rtl) {
				padding.start = padding.start + insets.getSystemWindowInsetRight();
			} else {
				padding.end = padding.end + insets.getSystemWindowInsetRight();
			}
		}

		// Padding is applied before chaining, and the next listener receives the already increased
		// padding object.
		padding.applyToView(view);
		ViewUtils.OnApplyWindowInsetsListener nextListener = this.next;
		return nextListener != null ? nextListener.onApplyWindowInsets(view, insets, padding) : insets;
	}

	public PaddingInsetsListener(boolean applyTop, boolean applyStart, boolean applyEnd, ViewUtils.OnApplyWindowInsetsListener next) {
		this.applyTop = applyTop;
		this.applyStart = applyStart;
		this.applyEnd = applyEnd;
		this.next = next;
	}
}
