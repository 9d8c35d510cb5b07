/*
 * Justifies the lines listed in params by widening their inner spaces with transparent image
 * spans, then puts the styled text back into the TextView. It reads textView.layout line widths,
 * so it needs a completed layout when it runs.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import io.didomi.sdk.Log
import kotlin.math.floor
import kotlin.math.max

class TextJustifier(val textView: TextView, val params: JustifyParameters) : Runnable {
    override fun run() {
        // Generate the justified text
        var spannableStringBuilder = SpannableStringBuilder(params.text)
        val availableWidth = if (params.reserveSuffix) {
            (textView.measureWidth() - 3)
        } else {
            textView.measureWidth()
        }
        for (line in params.lines) {
            // Spreads the gap between the target width and the laid-out line width over the spaces
            // between words, with a minimum of 1. For example, a width of 300, a line width of 260
            // and 5 spaces give 40 / 4 = 10 per space.
            val extraWidthPerSpace = max(1, floor((availableWidth - textView.layout.getLineWidth(line.lineNumber)) / (line.spaceIndices.size - 1)).toInt())
            Log.d("Space for line #${line.lineNumber}: ${extraWidthPerSpace}")
            val space: Drawable = ColorDrawable(Color.TRANSPARENT)
            // One drawable, 1 high and extraWidthPerSpace wide, is shared by every span on this
            // line.
            space.setBounds(0, 0, extraWidthPerSpace, 1)
            for ((index, spaceIndex) in line.spaceIndices.withIndex()) {
                // Break the line at its last space, stretch the other spaces with spans
                if (index == line.spaceIndices.lastIndex) {
                    // Swapping one character for one keeps the later space indices valid.
                    spannableStringBuilder = spannableStringBuilder.replace(spaceIndex, spaceIndex + 1, "\n")
                } else {
                    spannableStringBuilder.setSpan(
                        if (android.os.Build.VERSION.SDK_INT >= 29) {
                            ImageSpan(space, ImageSpan.ALIGN_CENTER)
                        } else {
                            ImageSpan(space)
                        },
                        spaceIndex,
                        spaceIndex + 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
        }
        textView.text = spannableStringBuilder
        // This reads the current multiplier, so every run lowers it by another 0.06.
        textView.setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier - 0.06f)
    }
}
