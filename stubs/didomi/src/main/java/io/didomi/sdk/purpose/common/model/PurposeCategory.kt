// Stand-in for the Didomi consent SDK's purpose category (io.didomi.sdk.purpose.common.model), which is not served
// here: written from the SDK fragments in unnamed, with only the members they read.
package io.didomi.sdk.purpose.common.model

/** A group of purposes shown together in the preferences, or one purpose in such a group. */
interface PurposeCategory {
    val id: String
    val purposeId: String
    val icon: String?
    val name: Map<String, String>?
    val children: List<PurposeCategory>

    /** Whether this entry stands for a purpose or a category. */
    fun resolve(): Type

    enum class Type { Purpose, Category }
}
