/*
 * vendorList is null when there is none, so readers handle that case; all four maps inside share
 * the value type IabDefinition.
 */
package unnamed

/** Lost name: where the Didomi SDK gets the translated vendor list linked to the configuration, if there is one. */
interface VendorListSource {
    val vendorList: RemoteVendorList?

    /** The translated vendor list: its items by IAB id. */
    interface RemoteVendorList {
        val purposes: Map<String, IabDefinition>
        val specialFeatures: Map<String, IabDefinition>
        val features: Map<String, IabDefinition>
        val specialPurposes: Map<String, IabDefinition>
    }
}
