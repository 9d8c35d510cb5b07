package unnamed

/** Lost name: a request to change the user's consent by purpose and vendor id, and where it comes from. */
class ConsentUpdateRequest(
    val enabledPurposeIds: Set<String>?,
    val disabledPurposeIds: Set<String>?,
    val enabledLegIntPurposeIds: Set<String>?,
    val disabledLegIntPurposeIds: Set<String>?,
    val enabledVendorIds: Set<String>?,
    val disabledVendorIds: Set<String>?,
    val enabledLegIntVendorIds: Set<String>?,
    val disabledLegIntVendorIds: Set<String>?,
    val fromAPI: Boolean,
    val source: String?,
)
