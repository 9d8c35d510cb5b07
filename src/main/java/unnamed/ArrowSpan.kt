package unnamed

import android.graphics.Typeface
import android.text.style.StyleSpan

/** Lost name: sets the arrow after the Didomi notice's link-styled decline text apart, in bold. */
class ArrowSpan : StyleSpan(Typeface.BOLD)
