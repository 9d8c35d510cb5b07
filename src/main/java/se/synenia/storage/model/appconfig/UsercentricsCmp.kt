/*
 * Jackson reads this consent-platform entry from snake_case JSON and hands the purpose map and
 * version hash to CmpStorageModel, along with the Usercentrics type id and null as the fourth
 * argument.
 */
package se.synenia.storage.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class UsercentricsCmp @JsonCreator constructor(
    @JsonProperty("features_by_purpose") featureByPurpose: FeatureByPurpose,
    @JsonProperty("version_hash") versionHash: String,
    @JsonProperty("config") val config: Config
) : CmpStorageModel(
    CmpStorageModel.CmpType.USERCENTRICS_CMP.id,
    featureByPurpose,
    versionHash,
    null,
) {
    /**
     * The getter annotations make serialization write the same snake_case keys that
     * deserialization reads, so a saved Config can be read back.
     */
    data class Config(
        @JsonProperty("settings_id") @get:JsonProperty("settings_id") val settingsId: String,
        @JsonProperty("service_template_ids_by_feature") @get:JsonProperty("service_template_ids_by_feature") val serviceIdsByFeature: Map<String, List<String>>,
    )
}
