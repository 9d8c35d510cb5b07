/*
 * Rewrites superscript and subscript spans in a SpannableString in place. Each superscript range
 * keeps its span and gets an extra RelativeSizeSpan at 0.66 of the size. Each subscript span is
 * replaced by a PrenlySubscriptSpannable plus the same size span over the same range. Superscripts
 * are handled first.
 */
package se.synenia.media.reader.model.articlereader;

import kotlin.jvm.internal.Intrinsics;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;

import org.jetbrains.annotations.NotNull;


public final class SuperAndSubScriptStyleAdjuster {
    @NotNull
    public static final SuperAndSubScriptStyleAdjuster INSTANCE = new SuperAndSubScriptStyleAdjuster();

    /**
     * Start and end are read before removeSpan because a detached span no longer reports its
     * position.
     */
    private final void adjustSubscriptSpanStyle(SpannableString spannableString, SubscriptSpan subscriptSpan) {
        int spanStart = spannableString.getSpanStart(subscriptSpan);
        int spanEnd = spannableString.getSpanEnd(subscriptSpan);
        spannableString.removeSpan(subscriptSpan);
        this.applyRelativeSizeSpan(spannableString, spanStart, spanEnd);
        spannableString.setSpan(new PrenlySubscriptSpannable(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private final void adjustSuperScriptSpanStyle(SpannableString spannableString, SuperscriptSpan superscriptSpan) {
        int spanStart = spannableString.getSpanStart(superscriptSpan);
        int spanEnd = spannableString.getSpanEnd(superscriptSpan);
        this.applyRelativeSizeSpan(spannableString, spanStart, spanEnd);
    }

    private final void applyRelativeSizeSpan(SpannableString spannableString, int start, int end) {
        spannableString.setSpan(new RelativeSizeSpan(0.66F), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public final void adjustSuperAndSubScriptStyle(@NotNull SpannableString spanned) {
		Intrinsics.checkNotNullParameter(spanned, "spanned");
		// getSpans returns a snapshot array, so adding spans inside the loops does not change what
		// is iterated.
		SuperscriptSpan[] superScriptiSpans = spanned.getSpans(0, spanned.length(), SuperscriptSpan.class);
		Intrinsics.checkNotNullExpressionValue(superScriptiSpans, "superScriptiSpans");

		for (SuperscriptSpan superscriptSpan : superScriptiSpans) {
			this.adjustSuperScriptSpanStyle(spanned, superscriptSpan);
		}

		// PrenlySubscriptSpannable is itself a SubscriptSpan, so running this twice on one string
		// finds the replacements again and shrinks those ranges to about 0.44 of the size.
		SubscriptSpan[] subScriptSpans = spanned.getSpans(0, spanned.length(), SubscriptSpan.class);
		Intrinsics.checkNotNullExpressionValue(subScriptSpans, "subScriptSpans");

		for (SubscriptSpan subscriptSpan : subScriptSpans) {
			this.adjustSubscriptSpanStyle(spanned, subscriptSpan);
		}

    }

    private SuperAndSubScriptStyleAdjuster() {
    }
}
