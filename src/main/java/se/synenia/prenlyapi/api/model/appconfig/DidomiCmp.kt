/*
 * Reads a consent setup from JSON, routing features_by_purpose and version_hash into the CmpTO
 * superclass while this class keeps only config.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JsonCreator constructor means Jackson builds the instance through this signature, so every
 * JSON key must match a JsonProperty name here.
 */
class DidomiCmp @JsonCreator constructor(
    @JsonProperty("features_by_purpose") featureByPurpose: FeatureByPurposeTO,
    @JsonProperty("version_hash") versionHash: String,
    @JsonProperty("config") val config: Config
) : CmpTO(featureByPurpose, versionHash) {
    /**
     * Purpose ids may each be null, while vendorIdsByFeature maps a feature key to its vendor id
     * list.
     */
    data class Config(
        @JsonProperty("vendor_id") val vendorId: String?,
        @JsonProperty("api_key") val apiKey: String,
        @JsonProperty("purpose_ids") val purposeIds: PurposeIds,
        @JsonProperty("vendor_ids_by_feature") val vendorIdsByFeature: Map<String, List<String>>
    ) {
        data class PurposeIds(
            @JsonProperty("functional") val functional: String?,
            @JsonProperty("analytical") val analytical: String?,
            @JsonProperty("marketing") val marketing: String?
        )
    }
}
