package unnamed

import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.SpecialFeature

/** Lost name: the Didomi vendor list, with its purposes, special features and vendors. */
interface VendorList {
    val purposes: List<Purpose>
    val specialFeatures: List<SpecialFeature>
    val vendors: List<Vendor>
}
