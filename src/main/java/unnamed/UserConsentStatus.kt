package unnamed

/** Lost name: the user's consent status by purpose and vendor id, as the Didomi sync service gives it back. */
class UserConsentStatus(
    val enabledPurposeIds: Set<String> = emptySet(),
    val disabledPurposeIds: Set<String> = emptySet(),
    val enabledLegIntPurposeIds: Set<String> = emptySet(),
    val disabledLegIntPurposeIds: Set<String> = emptySet(),
    val enabledVendorIds: Set<String> = emptySet(),
    val disabledVendorIds: Set<String> = emptySet(),
    val enabledLegIntVendorIds: Set<String> = emptySet(),
    val disabledLegIntVendorIds: Set<String> = emptySet(),
)
