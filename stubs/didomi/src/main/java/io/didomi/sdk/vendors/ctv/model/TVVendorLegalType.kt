// Stand-in for the Didomi consent SDK's TV vendor legal type (io.didomi.sdk.vendors.ctv.model), which is not served
// here: the SDK fragments in unnamed tell the TV vendor pages apart by it.
package io.didomi.sdk.vendors.ctv.model

enum class TVVendorLegalType { CONSENT, LEGITIMATE_INTEREST, CONSENT_SPECIAL_FEATURES, LEGITIMATE_INTEREST_SPECIAL_FEATURES }
