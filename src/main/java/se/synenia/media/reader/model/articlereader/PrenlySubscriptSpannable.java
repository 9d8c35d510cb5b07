/*
 * Shifts subscript text downward by a fraction of the font ascent, applying the same shift when
 * measuring and drawing so that line layout and rendering agree.
 */
package se.synenia.media.reader.model.articlereader;

import kotlin.jvm.internal.Intrinsics;
import android.text.TextPaint;
import android.text.style.SubscriptSpan;

import org.jetbrains.annotations.NotNull;


// Lowers the baseline by a third of the font ascent.
public final class PrenlySubscriptSpannable extends SubscriptSpan {

    /**
     * Ascent is negative, so an ascent of -30 gives -10 here, and subtracting it raises
     * baselineShift by 10, which moves the text down; the int cast truncates toward zero, so -31
     * also gives -10.
     */
    private final int getBaseLineShift(TextPaint textPaint) {
        return (int) (textPaint.ascent() / 3);
    }

    @Override
    public void updateDrawState(@NotNull TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        textPaint.baselineShift -= getBaseLineShift(textPaint);
    }

    @Override
    public void updateMeasureState(@NotNull TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        textPaint.baselineShift -= getBaseLineShift(textPaint);
    }
}
