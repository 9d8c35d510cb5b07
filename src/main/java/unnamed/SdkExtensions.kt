/*
 * Top-level helpers for the SDK screens: preference and resource lookup, text widths, number and
 * date parsing, purpose and vendor id sets, locale matching, margins and flow collection bound to
 * a lifecycle. None keeps state of its own; each works only on its receiver and arguments. The
 * id-set helpers build LinkedHashSets, so the ids keep the order of the input set.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

// Lost names: small helpers of the Didomi SDK, with the receivers the SDK fragments call them on.

/** The app's default shared preferences. */
@Suppress("DEPRECATION")
fun Context.defaultSharedPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

/** The width for text: the view's width less its padding. */
fun TextView.availableWidth(): Int = width - totalPaddingLeft - totalPaddingRight

/** The measured width for text: the view's measured width less its padding. */
fun TextView.measureWidth(): Int = measuredWidth - totalPaddingLeft - totalPaddingRight

/** The number the text holds, or [default] when it holds none. */
fun String.toLongOrDefault(default: Long): Long = toLongOrNull() ?: default

/** The date an ISO 8601 text gives, or null when there is none or it does not parse. */
fun parseDate(text: String?): java.util.Date? = try {
    // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
    // thread-safe, is shared. The pattern has no zone, so the time is read in the device's default
    // zone. parse(String) ignores any characters after the seconds, such as milliseconds or a zone
    // suffix. The formatter is lenient by default, so an out-of-range month rolls over instead of
    // failing.
    text?.let { java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).parse(it) }
} catch (e: java.text.ParseException) {
    // Only ParseException is caught here; a null text already gave null through the safe call.
    null
}

/** The ids of the purposes. */
fun Set<io.didomi.sdk.Purpose>.toIdSet(): Set<String> = mapTo(LinkedHashSet()) { it.id }

/** The ids of the vendors; none for no set. */
fun Set<io.didomi.sdk.Vendor>?.toVendorIds(): Set<String> = this?.mapTo(LinkedHashSet()) { it.id } ?: emptySet()

/** Whether TCF is on for the IAB vendors' settings. */
fun isTcfEnabledFor(iabVendors: AppConfiguration.App.Vendors.IabVendors): Boolean = iabVendors.isEnabled

/** The vendor with this id in the map. */
fun findVendor(vendors: Map<String, io.didomi.sdk.Vendor>, id: String): io.didomi.sdk.Vendor? = vendors[id]

/** The vendor with this id in the set. */
fun Set<io.didomi.sdk.Vendor>.findVendorInSet(id: String): io.didomi.sdk.Vendor? = firstOrNull { it.id == id }

/** The language tag of a locale, such as "en-GB". */
fun languageTagOf(locale: java.util.Locale): String = locale.toLanguageTag()

/** The locale a language tag (with "-" or "_") names. */
fun localeFromTag(tag: String): java.util.Locale = java.util.Locale.forLanguageTag(tag.replace('_', '-'))

/** The id of a resource by name and type in the app's package; 0 when there is none. */
fun getResourceId(context: Context, name: String, type: String): Int =
    context.resources.getIdentifier(name, type, context.packageName)

/**
 * The supported language tag that fits the locale: its language with its region, or with the language's default
 * region, or the bare language; null when none is supported.
 */
fun findSupportedLanguage(
    supported: Set<String>,
    defaultRegions: Map<String, String>,
    regionMappings: Map<String, String>,
    locale: java.util.Locale,
): String? {
    val language = locale.language
    // A mapped region replaces the locale's own country; with no mapping the country is used as it
    // is, and it may be empty.
    val region = regionMappings[locale.country] ?: locale.country
    // Candidates are tried from most specific to least. Example: locale fr_CA, no mapping, default
    // region FR and supported {fr-FR} tries fr-CA first, then fr-FR, which matches. An empty
    // region skips the first candidate.
    return listOfNotNull(
        if (region.isNotEmpty()) "$language-$region" else null,
        defaultRegions[language]?.let { "$language-$it" },
        language,
    ).firstOrNull { it in supported }
}

/** Removes the item; true if it was there. */
fun <T> MutableCollection<T>.removeItem(item: T): Boolean = remove(item)

/** Whether the item is there. */
fun <T> Collection<T>.containsItem(item: T): Boolean = contains(item)

/** A button of the notice's sticky footer stays disabled until the notice has been read to its end. */
fun applyStickyStyle(button: android.view.View) {
    // Only disables the button; nothing here enables it again.
    button.isEnabled = false
}

/** Sets the view's margins from dimension resources; 0 leaves a side as it is. */
fun setMarginsFromDimens(view: android.view.View, left: Int, top: Int, right: Int, bottom: Int) {
    // A view whose layout params carry no margins is left untouched.
    val params = view.layoutParams as? android.view.ViewGroup.MarginLayoutParams ?: return
    val resources = view.resources
    // Example: left 0, a dimen id for top, right 0 and bottom 0 changes only topMargin, to that
    // resource's pixel size.
    if (left != 0) params.leftMargin = resources.getDimensionPixelSize(left)
    if (top != 0) params.topMargin = resources.getDimensionPixelSize(top)
    if (right != 0) params.rightMargin = resources.getDimensionPixelSize(right)
    if (bottom != 0) params.bottomMargin = resources.getDimensionPixelSize(bottom)
    // Assigning the params back triggers a new layout, so the changed margins take effect.
    view.layoutParams = params
}

/** Collects the flow while the owner is started; the job ends the collection. */
fun <T> androidx.lifecycle.LifecycleOwner.collectWhenStarted(
    flow: kotlinx.coroutines.flow.Flow<T>,
    action: (T) -> Unit,
): kotlinx.coroutines.Job = lifecycleScope.launch {
    // repeatOnLifecycle cancels the collection when the owner drops below STARTED and starts it
    // again on the next start, so a cold flow is collected from its beginning each time. The
    // launched job ends when the lifecycle is destroyed.
    repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED) {
        // action runs on the lifecycle scope's dispatcher, which is the main thread.
        flow.collect { action(it) }
    }
}
