package unnamed

import io.didomi.sdk.Purpose

/** Lost name: lists purposes by their names in the user's language. */
object PurposesFormatter {
    /**
     * Joins the resolved names with a comma and a space: names resolving to Ads and Analytics give
     * "Ads, Analytics", and no purposes give an empty string.
     */
    @JvmStatic
    fun formatPurposeNames(languagesHelper: TextResolver, purposes: Collection<Purpose>): String =
        purposes.joinToString(", ") { languagesHelper.get(it.name) }
}
