/*
 * ViewPager that never intercepts touch events from its children and, after the normal layout,
 * re-measures each child at exactly the pager's size and places it at its current left edge with
 * full width and height.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ReaderViewPager extends ViewPager {

	public ReaderViewPager(Context context) {
		this(context, null);
	}

	public ReaderViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private ChildCollection getChildren() {
		return new ChildCollection(this);
	}

	/**
	 * Always false, so drags a child handles are never taken over by the pager for paging.
	 */
	@Override public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		int width = r-l;
		int height = b-t;
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

		// Children keep the horizontal position from super.onLayout; only their size is forced.
		for (View childToLayout : getChildren()) {
			measureChild(childToLayout, widthMeasureSpec, heightMeasureSpec);
			childToLayout.layout(
				childToLayout.getLeft(), 0, childToLayout.getLeft()+width, height);
		}
	}

	@Override public void onMeasure(
		int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
