/*
 * Draws a row of dots with the current one highlighted and the others fading with distance from
 * it. The view is as wide as all dots together. When animated, it slides itself horizontally so
 * the current dot sits at its own center; otherwise it shifts by half a spacing. Setting the dot
 * count or the current dot redraws and recomputes that shift.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;

import se.synenia.media.reader.R;
import se.synenia.media.reader.utils.ColorUtils;

public class DotIndicator extends View {

    /**
     * Pixel sizes read from XML; each dot takes up dotSize + dotSpacing horizontally.
     */
    private int dotSize;
    private int dotSpacing;
    private int numberOfDots = 0;
    private int currentDot = 0;
    private ShapeDrawable drawable = new ShapeDrawable();
    private int selectedColor = Color.DKGRAY;
    private int defaultColor = Color.GRAY;
    private boolean fadeEdges = true;
    private boolean animated = true;

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        drawable.getPaint().setAntiAlias(true);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DotIndicator);
        dotSize = arr.getDimensionPixelSize(R.styleable.DotIndicator_dot_size, 20);
        dotSpacing = arr.getDimensionPixelSize(R.styleable.DotIndicator_dot_spacing, 8); // space between dots
        selectedColor = arr.getColor(R.styleable.DotIndicator_dot_color_selected, Color.GRAY);
        defaultColor = arr.getColor(R.styleable.DotIndicator_dot_color_default, Color.DKGRAY);
        animated = arr.getBoolean(R.styleable.DotIndicator_animated, true);
        fadeEdges = arr.getBoolean(R.styleable.DotIndicator_fade_edges, true);
        arr.recycle();
    }

    /**
     * The animate argument picks a 100 ms slide or an instant shift, while the animated field
     * decides whether the view follows the current dot at all.
     */
    private void updateOffset(boolean animate) {
        final int centerOffset = getWidth() / 2;
        if (!animated) {
            setTranslationX(-dotSpacing / 2);
        } else {
            // With dotSize 20, dotSpacing 8, 7 dots and currentDot 2: width 196 gives centerOffset
            // 98, and 98 - 74 = 24, so the view moves 24 px right.
            int xOffset = centerOffset - getCurrentDotOffset();
            if (animate) {
                this.animate().translationX(xOffset).setDuration(100).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // After the slide, a zero width fades the view out; any other width shows
                        // it fully.
                        DotIndicator.this.animate().alpha(centerOffset == 0 ? 0.0f : 1.0f);
                    }
                });
            } else {
                this.setTranslationX(xOffset);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerY = getHeight() / 2.0f;
        int indicatorSize = dotSize + dotSpacing;
        for (int i = 0; i < numberOfDots; i++) {
            // Alpha is 0.5 minus 0.06 per dot of distance, floored at 0: one away gives 0.44, and
            // nine or more away gives 0.
            double opacity = (Math.abs(i - currentDot)) * 0.06;
            float alpha = fadeEdges ? (float)Math.max(0, 0.5 - opacity) : 1.0f;
            Paint paint = drawable.getPaint();
            paint.setColor((i == currentDot ? selectedColor :
                    ColorUtils.setAlpha(defaultColor, alpha)));
            // Dot i is centered at (i + 1) * (dotSize + dotSpacing) - dotSize / 2, with integer
            // halving; with 20 and 8, dot 0 sits at x 18 and dot 1 at 46.
            canvas.drawCircle((i + 1) * indicatorSize - dotSize / 2, centerY,
                    dotSize / 2.0f, paint);
        }
        // Reset the paint to transparent before drawing the drawable
        drawable.getPaint().setColor(0x00000000);
        drawable.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightSize;
        // Height takes the exact spec, else at most 15 px, else 15 px.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(15 , heightSize);
        } else {
            height = 15;
        }
        // Width always comes from getMinimumWidth, whatever the width spec says.
        setMeasuredDimension(getMinimumWidth(), height);
    }

    public void setCurrentDot(int currentDot, boolean animate) {
        this.currentDot = currentDot;
        invalidate();
        // The offset reads the new currentDot, so the field must be set first.
        updateOffset(animate);
    }

    public void setDefaultColor(int color) {
        this.defaultColor = color;
        invalidate();
    }

    public void setNumberOfDots(int numberOfDots) {
        this.numberOfDots = numberOfDots;
        invalidate();
        // A count change always recenters without animation.
        updateOffset(false);
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
        invalidate();
    }

    public int getCurrentDotOffset() {
        // Center x of the current dot in this view's coordinates, matching the position onDraw
        // uses.
        return (dotSize + dotSpacing) * (currentDot + 1) - dotSize / 2;
    }

    @Override
    public int getMinimumWidth() {
        // Total width of all dots and their spacing; 5 dots of 20 with 8 spacing need 140 px.
        return (dotSize + dotSpacing) * numberOfDots;
    }

}
