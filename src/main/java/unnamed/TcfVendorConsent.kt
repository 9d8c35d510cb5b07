/*
 * Lookups are maps keyed by string ids, while maxVendorId and the version numbers are plain ints.
 * Only tcfVersion is writable, so it can change after the list loads.
 */
package unnamed

import io.didomi.sdk.Vendor

/** Lost name: the IAB TCF global vendor list: its vendors, purposes, features and versions. */
interface TcfVendorConsent {
    val lastUpdated: String?
    val vendors: Map<String, Vendor>
    val maxVendorId: Int
    val features: Map<String, IabDefinition>
    val specialPurposes: Map<String, IabDefinition>
    val specialFeaturesMap: Map<String, IabDefinition>
    val purposesMap: Map<String, IabDefinition>
    val tcfPolicyVersion: Int
    val version: Int
    var tcfVersion: Int
}
