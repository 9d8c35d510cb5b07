/*
 * Shows one paragraph of reader text and turns taps into reader navigation. The constructor reads
 * a bottom margin from the customBottomMargin attribute, falling back to the default paragraph
 * spacing, and attaching applies it. A touch that stays within 5 dp of where it went down calls
 * goToCharacter on the Reader with this view's paragraph index and the character offset under the
 * touch. init must run before clearSelection, taps are ignored until it does, and setUpperCased
 * must precede setSpanned.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import se.synenia.media.reader.R;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.utils.SpannedUtils;
import se.synenia.media.reader.utils.ViewUtils;

public class ReaderTextView extends AppCompatTextView {

	private Reader reader = null;
	private int paragraphIndex = 0;
	private boolean upperCased = false;
	private CharSequence originalString = null;
	private int bottomMargin = 0;

	public ReaderTextView(Context context) {
		this(context, null, 0);
	}

	public ReaderTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ReaderTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ReaderTextView);
		int defaultBottomMargin = context.getResources().getDimensionPixelSize(R.dimen.default_paragraph_spacing);
		bottomMargin = attributes
				.getDimensionPixelSize(R.styleable.ReaderTextView_customBottomMargin, defaultBottomMargin);
		attributes.recycle();
	}

	public void init(Reader reader) {
		this.reader = reader;
	}

	public void clearSelection() {
		reader.clearSelection();
	}

	@Override public MovementMethod getDefaultMovementMethod() {
		return LinkMovementMethod.getInstance();
	}

	@Override public CharSequence getText() {
		return originalString == null ? super.getText() : originalString;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		if(isInEditMode()) return;

		ViewGroup.LayoutParams params = getLayoutParams();

		if(params instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
			// Replaces any bottom margin from the layout params with the configured one on every
			// attach.
			marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, bottomMargin);
			setLayoutParams(marginParams);
		}

		setOnTouchListener(new OnTouchListener() {
			// 5 dp in pixels, e.g. 15 px at density 3.
			private double MOVEMENT_THRESHOLD = getResources().getDisplayMetrics().density * 5.0f;

			private ViewUtils.Point touchPoint = null;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						touchPoint = new ViewUtils.Point(event.getX(), event.getY());
						break;
					}
					case MotionEvent.ACTION_MOVE: {
						if (touchPoint != null) {
							double xDiff = Math.abs(event.getX() - touchPoint.x);
							double yDiff = Math.abs(event.getY() - touchPoint.y);

							// Moving past the threshold on either axis drops the touch point, so
							// the release is treated as a scroll rather than a tap.
							if (xDiff > MOVEMENT_THRESHOLD || yDiff > MOVEMENT_THRESHOLD) {
								touchPoint = null;
							}
						}
						break;
					}
					case MotionEvent.ACTION_UP:
						// Uses the down position, not the release position; returns false when
						// there was no tap, no layout or no Reader.
						if (touchPoint == null || getLayout() == null || reader == null) {
							return false;
						}
						Layout layout = getLayout();
						int line = layout.getLineForVertical((int) touchPoint.y);

						int offset = layout.getOffsetForHorizontal(line, (float) touchPoint.x);
						reader.goToCharacter(paragraphIndex, offset);
						break;
				}
				// Events reaching here are consumed, so TextView's own onTouchEvent is not called
				// for them.
				return true;
			}
		});
	}

	@Override public String toString() {
		return getText().toString();
	}

	public void setParagraphIndex(int paragraphIndex) {
		this.paragraphIndex = paragraphIndex;
	}

	public void setUpperCased(boolean upperCased) {
		this.upperCased = upperCased;
	}

	public void setSpanned(Spanned text) {
		// Upper-casing is applied here, so setUpperCased only affects later calls.
		Spanned textToSet = upperCased ? SpannedUtils.toUpperCase(text) : text;
		setText(textToSet);
	}
}
