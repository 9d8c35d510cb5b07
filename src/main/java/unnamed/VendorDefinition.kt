package unnamed

import com.google.gson.annotations.SerializedName

/** Lost name: a vendor as the IAB global vendor list gives it (read with Gson). */
class VendorDefinition(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("policyUrl") val policyUrl: String?,
    @SerializedName("purposes") val purposes: List<String>?,
    @SerializedName("legIntPurposes") val legIntPurposes: List<String>?,
    @SerializedName("flexiblePurposes") val flexiblePurposes: List<String>?,
    @SerializedName("specialPurposes") val specialPurposes: List<String>?,
    @SerializedName("features") val features: List<String>?,
    @SerializedName("specialFeatures") val specialFeatures: List<String>?,
)
