package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A CMP that is integrated through Usercentrics.
 *
 * @param config The settings id to be used when integrating with Usercentrics as a CMP, and the
 * service template ids by feature.
 */
class UsercentricsCmp @JsonCreator constructor(
    @JsonProperty("features_by_purpose") featureByPurpose: FeatureByPurposeTO,
    @JsonProperty("version_hash") versionHash: String,
    @JsonProperty("config") val config: Config
) : CmpTO(featureByPurpose, versionHash) {
    /**
     * Each feature key maps to a list of service template ids, and a feature may list several ids.
     * The settings id and the map are both required for the configuration to deserialize.
     */
    data class Config constructor(
        @JsonProperty("settings_id") val settingsId: String,
        @JsonProperty("service_template_ids_by_feature") val serviceIdsByFeature: Map<String, List<String>>
    )
}
