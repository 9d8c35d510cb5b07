/*
 * Null fields from the Gson-read definition become empty strings or empty lists, so none of the
 * values set here is null; the id is passed both as a defaulted string and raw.
 */
package unnamed

import io.didomi.sdk.Vendor

/** Lost name: makes the Didomi SDK's vendors from the IAB global vendor list's. */
object VendorMapper {
    /** The vendor, under its IAB id, with what it uses data for. */
    @JvmStatic
    fun toVendor(definition: VendorDefinition): Vendor = Vendor(definition.id.orEmpty(), definition.id, definition.name.orEmpty()).apply {
        // purposeIds and legIntPurposeIds get new mutable copies; the other lists are assigned as
        // they come.
        purposeIds = definition.purposes.orEmpty().toMutableList()
        legIntPurposeIds = definition.legIntPurposes.orEmpty().toMutableList()
        flexiblePurposeIds = definition.flexiblePurposes.orEmpty()
        specialPurposeIds = definition.specialPurposes.orEmpty()
        featureIds = definition.features.orEmpty()
        specialFeatureIds = definition.specialFeatures.orEmpty()
        privacyPolicyUrl = definition.policyUrl.orEmpty()
    }
}
