/*
 * Stateless helpers. The HTML conversion uses legacy mode, which separates block elements with
 * blank lines.
 */
package unnamed

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LineHeightSpan
import androidx.core.text.HtmlCompat

/** Lost name: formats the Didomi SDK's HTML texts. */
object TextFormatter {
    @JvmStatic
    fun toSpanned(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** The text with its lines the given height (in pixels) apart. */
    @JvmStatic
    fun withLineHeight(text: CharSequence, lineHeight: Float): CharSequence = SpannableString(text).apply {
        val span = LineHeightSpan { _, _, _, _, _, metrics: Paint.FontMetricsInt ->
            val extra = lineHeight.toInt() - (metrics.descent - metrics.ascent)
            if (extra > 0) metrics.descent += extra
        }
        setSpan(span, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
}
