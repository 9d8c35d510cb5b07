/*
 * Applies a chosen font and weight to a span of text. The typeface is resolved once in the
 * constructor and set on the paint both for measuring and for drawing, so the measured width
 * matches the drawn glyphs.
 */
package se.synenia.media.reader.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;

public class TypefaceSpan extends MetricAffectingSpan {
    public final Font font;
    public final FontWeight weight;
    public final Typeface typeface;

    public TypefaceSpan(Context context, Font font, FontWeight weight) {

        this.font = font;
        this.weight = weight;

        this.typeface = font.getTypeface(context, weight);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
