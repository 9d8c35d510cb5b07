/*
 * Justifies multi-line spanned text in a TextView during a single layout pass. It measures each
 * line and, for each line that falls short of the available width, records the absolute offsets of
 * its spaces. It then rebuilds the text with those lines' words run together. The rebuilt text is
 * set on the view at once, and a TextJustifier is posted with the recorded line info, so it runs
 * after the view has laid out the new text. When no line qualifies, the view's text is left
 * untouched.
 */
package unnamed

import android.text.Spanned
import android.view.View
import android.widget.TextView
import io.didomi.sdk.Log
import java.util.regex.Pattern

/**
 * On the first layout of the TextView, collects a [JustifyParameters.LineInfo] for each line
 * that is not the last one, doesn't end with a linefeed, isn't a list item and is narrower
 * than the available width, then posts a [TextJustifier].
 */
internal class JustifyLayoutListener(
    private val textView: TextView,
    private val preserveSpans: Boolean
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // handle a single layout pass only
        view.removeOnLayoutChangeListener(this)
        var justifyParameters: JustifyParameters? = null
        val text = textView.text
        // A one-line text is skipped here; a zero-line text passes but yields no line info, so
        // nothing changes.
        if (text != null && !text.isBlank() && textView.lineCount != 1) {
            (textView.text as? Spanned)?.let {
                // All lines are compared with this one width, measured once before the loop.
                val maxWidth = textView.availableWidth()
                val lineInfoList = mutableListOf<JustifyParameters.LineInfo>()
                var shrunkContent = ""
                repeat(textView.lineCount) { index ->
                    val lineWidth = textView.layout.getLineWidth(index)
                    val lineStart = textView.layout.getLineStart(index)
                    val lineEnd = textView.layout.getLineEnd(index)
                    val lineText = it.subSequence(lineStart, lineEnd)
                    val isLastLine = index == textView.lineCount - 1
                    // Last lines, lines ending in a linefeed and list items (a bullet or a number
                    // with a dot, then whitespace and text) are copied trimmed and never
                    // stretched.
                    if (isLastLine || lineText.endsWith("\n") ||
                        Pattern.compile("^(•|\\d+\\.)\\s.+").matcher(lineText).matches()
                    ) {
                        Log.d("line #$index is not large enough or the last one")
                        shrunkContent = shrunkContent + lineText.trim() + "\n"
                    } else if (lineWidth < maxWidth) {
                        Log.d("line #$index is large enough")
                        val indices = mutableListOf<Int>()
                        var index2 = lineText.indexOf(" ")
                        while (index2 >= 0) {
                            // Offsets are relative to the whole original text: a space at 4 in a
                            // line starting at 30 is stored as 34.
                            indices.add(lineStart + index2)
                            index2 = lineText.indexOf(" ", startIndex = index2 + 1)
                        }
                        JustifyParameters.LineInfo(index, indices).apply {
                            lineInfoList.add(this)
                            Log.d("lineInfo: $this")
                        }

                        // remove all whitespace between words
                        shrunkContent += lineText.trim().split("\\s+".toRegex())
                            .joinToString("", postfix = "\n")
                    } else {
                        Log.d("line #$index is not large enough or the last one")
                        // Lines already filling the width are kept with their spaces, only
                        // trimmed.
                        shrunkContent = shrunkContent + lineText.trim() + "\n"
                    }
                }
                if (lineInfoList.isNotEmpty()) {
                    justifyParameters = JustifyParameters(
                        lineInfoList,
                        it,
                        shrunkContent,
                        preserveSpans
                    )
                }
            }
        }
        justifyParameters?.let {
            Log.d("shrunkContent:\n${it.text}")
            // The view shows the parameters' text until the posted justifier runs on a later
            // message-loop turn.
            textView.text = it.text
            textView.post(TextJustifier(textView, it))
        }
    }
}
