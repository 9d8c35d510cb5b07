/*
 * Lists feature names per consent purpose, four non-null lists, handed to CmpTO by DidomiCmp's
 * constructor.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class FeatureByPurposeTO(
    @JsonProperty("necessary") val necessary: List<String>,
    @JsonProperty("functional") val functional: List<String>,
    @JsonProperty("analytical") val analytical: List<String>,
    @JsonProperty("marketing") val marketing: List<String>
)
