// Stand-in for the Didomi consent SDK's screen header view (io.didomi.sdk.view), which is not served here: written
// from the SDK fragments in unnamed, under the obfuscated name they use to fill it (a): the logo and the title.
package io.didomi.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class HeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val logo = ImageView(context).also { addView(it) }
    private val title = TextView(context).also { addView(it) }

    /** Shows the logo (none for 0) and the title. */
    fun a(logoResourceId: Int, titleText: String?) {
        if (logoResourceId != 0) logo.setImageResource(logoResourceId)
        title.text = titleText
    }
}
