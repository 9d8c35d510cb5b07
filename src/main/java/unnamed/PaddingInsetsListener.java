package unnamed;

import android.view.View;

public final class PaddingInsetsListener implements InsetsUtils.InsetsListener {
	public final boolean applyTop;

	public final boolean applyStart;

	public final boolean applyEnd;

	public final InsetsUtils.InsetsListener next;

	@Override
	public final WindowInsetsValues onApplyWindowInsets(View view, WindowInsetsValues insets, InsetsUtils.PaddingState padding) {
		boolean shouldApplyTop = this.applyTop;
		if (shouldApplyTop) {
			// Top inset is added to the current padding, so each call grows padding by the inset
			// again.
			padding.top = padding.top + insets.topInset();
		}

		// Start and end swap sides in right-to-left layouts
		boolean rtl = InsetsUtils.isRtl(view);

		if (this.applyStart) {
			if (rtl) {
				// In right-to-left layouts the left inset goes to end padding, since end lies on
				// the left.
				padding.end = padding.end + insets.leftInset();
			} else {
				padding.start = padding.start + insets.leftInset();
			}
		}


		if (this.applyEnd) {
			if (rtl) {
				padding.start = padding.start + insets.rightInset();
			} else {
				padding.end = padding.end + insets.rightInset();
			}
		}

		// Padding is applied before the next listener runs; the next listener gets the same
		// padding object and can add more.
		padding.applyTo(view);
		InsetsUtils.InsetsListener nextListener = this.next;
		// With no next listener, the insets are returned unchanged.
		return nextListener != null ? nextListener.onApplyWindowInsets(view, insets, padding) : insets;
	}

	public PaddingInsetsListener(boolean applyTop, boolean applyStart, boolean applyEnd, InsetsUtils.InsetsListener next) {
		this.applyTop = applyTop;
		this.applyStart = applyStart;
		this.applyEnd = applyEnd;
		this.next = next;
	}
}
