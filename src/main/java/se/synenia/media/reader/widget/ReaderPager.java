/*
 * ViewPager that stretches every child to the pager's full height after the normal layout and lets
 * nested pagers with more than one page take horizontal drags.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ReaderPager extends ViewPager {

	private static final String TAG = "ReaderPager";

	public ReaderPager(Context context) {
		this(context, null);
	}

	public ReaderPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override public void onMeasure(
			int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		int height = b - t;

		for (int i = 0, count = getChildCount(); i < count; ++i) {
			View childToLayout = getChildAt(i);
			childToLayout.layout(
				childToLayout.getLeft(), 0, childToLayout.getRight(), height);
		}
	}

	/**
	 * Returning true for a nested pager with two or more pages makes this pager leave the drag to
	 * it, whatever the direction; with no adapter or a single page the outer pager swipes.
	 */
	@Override public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v != this && v instanceof ViewPager) {
			PagerAdapter adapter = ((ViewPager) v).getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				return true;
			} else {
				return false;
			}
		} else {
			return super.canScroll(v, checkV, dx, x, y);
		}
	}
}
