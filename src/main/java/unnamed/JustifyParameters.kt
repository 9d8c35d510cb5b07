package unnamed

import android.text.Spanned

/** Lost name: how the Didomi SDK justifies a text view's lines: the lines to widen and the text without its spans. */
class JustifyParameters(val lines: List<LineInfo>, val spanned: Spanned, val text: String, val reserveSuffix: Boolean) {
    /** A line and the indices of its spaces. */
    class LineInfo(val lineNumber: Int, val spaceIndices: List<Int>)
}
