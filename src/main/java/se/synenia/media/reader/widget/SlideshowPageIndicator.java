/*
 * Shows a slideshow position as current/total in a label with the slideshow indicator background
 * inside a 50x30 dp box. The constructor builds the label at 17 sp; each count setter rewrites the
 * text, and setDisplayMode tints the background with the display mode's foreground color and uses
 * its background color for the text.
 */
package se.synenia.media.reader.widget;

import androidx.core.graphics.drawable.DrawableCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.utils.ViewUtils;


public class SlideshowPageIndicator extends LinearLayout {

	private View view;
	/**
	 * Shown as given with no offset; the label text stays empty until a setter or updateLabel
	 * runs.
	 */
	private int totalItemCount = 1;
	private int currentItem = 1;

	public SlideshowPageIndicator(Context context) {
		super(context);

		view = createView(context);
		// The label is looked up again by id here and in later methods rather than kept in a
		// field.
		TextView text = (TextView) view.findViewById(R.id.image_slideshow_indicator_label);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
		addView(view);
	}

	private View createView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.dpToPx(50), ViewUtils.dpToPx(30));
		layout.setLayoutParams(params);
		layout.setOrientation(HORIZONTAL);
		layout.setGravity(Gravity.CENTER);

		TextView label = new TextView(context);
		label.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		label.setId(R.id.image_slideshow_indicator_label);
		label.setTypeface(Font.LATO.getTypeface(context, FontWeight.REGULAR));
		label.setGravity(Gravity.CENTER);
		label.setBackgroundResource(R.drawable.slideshow_indicator_background);

		layout.addView(label);
		return layout;
	}

	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
		updateLabel();
	}

	public void setDisplayMode(Context context, DisplayMode displayMode) {
		Drawable drawable = context.getResources().getDrawable(R.drawable.slideshow_indicator_background);
		DrawableCompat.setTint(drawable, displayMode.getColor(DisplayMode.ColorType.foregroundColor, context));

		TextView label = (TextView) view.findViewById(R.id.image_slideshow_indicator_label);
		label.setBackgroundDrawable(drawable);
		label.setTextColor(displayMode.getColor(DisplayMode.ColorType.backgroundColor, context));
	}

	public void setTotalItemCount(int totalItemCount) {
		this.totalItemCount = totalItemCount;
		updateLabel();
	}

	/**
	 * Formats both counts, e.g. current 3 and total 10 give 3/10; there is no range check, so 0/0
	 * or 5/3 show as they are.
	 */
	public void updateLabel() {
		TextView label = (TextView) view.findViewById(R.id.image_slideshow_indicator_label);
		label.setText(String.format("%d/%d", currentItem, totalItemCount));
	}

}
