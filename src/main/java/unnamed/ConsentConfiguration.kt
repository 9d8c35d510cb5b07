/*
 * A read-only view of the vendor list: purposes, special features and vendors as lists, its
 * languages, the GDPR country codes, and two string-to-string maps. Languages is a marker type
 * with no members.
 */
package unnamed

import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.SpecialFeature

/** Lost name: the Didomi vendor list: its purposes, special features, vendors, languages and GDPR countries. */
interface ConsentConfiguration {
    val purposes: List<Purpose>
    val specialFeatures: List<SpecialFeature>
    val vendors: List<Vendor>
    val languages: Languages
    val gdprCountryCodes: List<String>
    val purposeNames: Map<String, String>
    val vendorNames: Map<String, String>

    /** The languages the vendor list has texts in. */
    interface Languages
}
