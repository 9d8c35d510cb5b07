package unnamed

import io.didomi.sdk.ConsentToken

/** Lost name: helpers of the Didomi SDK on a consent token. */
object PurposeBinder {
    /** Whether the user has made a choice: the token holds at least one enabled or disabled purpose or vendor. */
    @JvmStatic
    fun isConsentGiven(token: ConsentToken): Boolean = listOf(
        token.enabledPurposes, token.disabledPurposes, token.enabledLegitimatePurposes, token.disabledLegitimatePurposes,
        token.enabledVendors, token.disabledVendors, token.enabledLegitimateVendors, token.disabledLegitimateVendors,
    ).any { it.isNotEmpty() }
}
