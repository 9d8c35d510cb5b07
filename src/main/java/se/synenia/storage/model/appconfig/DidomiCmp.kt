/*
 * Reads a Didomi consent configuration from JSON: Jackson calls the annotated constructor, which
 * passes the purpose-to-feature lists and version hash up to CmpStorageModel under the Didomi type
 * id, and keeps the nested Config.
 */
package se.synenia.storage.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@Suppress("ConstructorParameterNaming")
class DidomiCmp @JsonCreator constructor(
    @param:JsonProperty("features_by_purpose") featureByPurpose: FeatureByPurpose,
    @param:JsonProperty("version_hash") versionHash: String,
    @JsonProperty("config") val config: Config,
) : CmpStorageModel(CmpType.DIDOMI_CMP.id, featureByPurpose, versionHash) {

    /**
     * Each key is set on both the parameter and the getter, so reading and writing use the same
     * snake_case names.
     */
    data class Config(
        @JsonProperty("api_key") @get:JsonProperty("api_key") val apiKey: String,
        @JsonProperty("purpose_ids") @get:JsonProperty("purpose_ids") val purposeIds: PurposeIds,
        @JsonProperty("vendor_ids_by_feature") @get:JsonProperty("vendor_ids_by_feature") val vendorIdsByFeature: Map<String, List<String>>,
    ) {

        data class PurposeIds(
            @JsonProperty("functional") val functional: String?,
            @JsonProperty("analytical") val analytical: String?,
            @JsonProperty("marketing") val marketing: String?,
        )
    }
}
