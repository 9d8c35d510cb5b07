/*
 * The draw and the measure callbacks both go through apply, so text is measured with the same
 * typeface it is drawn in and the line widths match.
 */
package se.synenia.media.reader.dialog;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that sets the reader's chosen article typeface for drawing and measuring, keeping the
 * style (bold, italic) the text already has.
 */
public class ArticleTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public ArticleTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        // A paint with no typeface counts as NORMAL; otherwise its style carries over, so BOLD
        // text becomes the chosen family in bold.
        int style = paint.getTypeface() == null ? Typeface.NORMAL : paint.getTypeface().getStyle();
        paint.setTypeface(Typeface.create(typeface, style));
    }
}
