/*
 * Bundles an optional drawable, a token defaulting to true and a required content description.
 */
package se.synenia.media.reader.screens.adapter.items

import android.graphics.drawable.Drawable

data class IconData(
    val icon: Drawable? = null,
    val token: Any = true,
    val iconContentDescription: String
)
