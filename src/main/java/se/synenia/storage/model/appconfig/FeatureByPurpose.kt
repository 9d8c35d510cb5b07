/*
 * Lists feature names under each of four consent purposes; DidomiCmp passes it up to
 * CmpStorageModel.
 */
package se.synenia.storage.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class FeatureByPurpose(
    @JsonProperty("necessary") val necessary: List<String>,
    @JsonProperty("functional") val functional: List<String>,
    @JsonProperty("analytical") val analytical: List<String>,
    @JsonProperty("marketing") val marketing: List<String>,
)
