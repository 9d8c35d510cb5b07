package unnamed

import io.didomi.sdk.Vendor

/** Lost name: the IAB global vendor list, with its vendors, features and special purposes by id. */
interface IabVendorList {
    val vendors: Map<String, Vendor>
    val maxVendorId: Int
    val features: Map<String, IabDefinition>
    val specialPurposes: Map<String, IabDefinition>
}
