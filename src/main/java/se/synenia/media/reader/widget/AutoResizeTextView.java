/*
 * Shrinks the text size in one-pixel steps during layout until the text fits the view's bounds or
 * reaches a floor. Each layout pass starts again from the size the view had when it was
 * constructed. So the text can grow back when the bounds get larger or the text gets shorter.
 */
package se.synenia.media.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoResizeTextView extends AppCompatTextView {

    private static final String TAG = "AutoResizeTextView";

    /**
     * Lower bound in pixels, compared against sizes set with COMPLEX_UNIT_PX.
     */
    public static final int MIN_TEXT_SIZE = 20;
    /**
     * Captured once, after the superclass applies XML attributes and styles. Any later outside
     * setTextSize call is overwritten on the next layout.
     */
    private final float initialTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialTextSize = getTextSize();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Empty text skips sizing and leaves the current size unchanged.
        if (getText().length() > 0) {
            int availableWidth = right - left;
            int availableHeight = bottom - top;
            // Since the layout depends on text size, start out with the maximum text size, and
            // calculate the text layout. Reduce the text size until it fits the available space.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextSize);
            float spacingMultiplier = getLineSpacingMultiplier();
            float spacingAdd = getLineSpacingExtra();
            // StaticLayout wraps the text at availableWidth with the view's paint and line
            // spacing, so its height reflects the current text size.
            StaticLayout estimatedLayout =
                    new StaticLayout(getText(), getPaint(), availableWidth, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, true);
            float currentTextSize = initialTextSize;
            // Starting at 30 px, the loop tries 29, 28 and so on, stopping at the first size whose
            // layout fits, or at 20 even if the text still overflows.
            while ((estimatedLayout.getWidth() > availableWidth || estimatedLayout.getHeight() > availableHeight) &&
                    currentTextSize > MIN_TEXT_SIZE) {
                --currentTextSize;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);

                estimatedLayout =
                        new StaticLayout(getText(), getPaint(), availableWidth, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, true);
            }
        }
        // The superclass runs after the size is settled, so its layout uses the final text size.
        super.onLayout(changed, left, top, right, bottom);
    }

}
