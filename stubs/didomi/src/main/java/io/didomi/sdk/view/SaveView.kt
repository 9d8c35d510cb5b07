// Stand-in for the Didomi consent SDK's save bar (io.didomi.sdk.view), which is not served here: written from the
// SDK fragments in unnamed, with what they use: its button, its logo, its description, and under the obfuscated
// names they use, enabling (b) and disabling (a) the button.
package io.didomi.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

class SaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val saveButton = Button(context).also { addView(it) }
    val logoImage: ImageView? = ImageView(context).also { addView(it) }

    /** What the button does while it is disabled, for accessibility. */
    fun setDescriptionText(text: String) {
        saveButton.contentDescription = text
    }

    fun a() {
        saveButton.isEnabled = false
    }

    fun b() {
        saveButton.isEnabled = true
    }
}
