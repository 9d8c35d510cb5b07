/*
 * Maps a title's sharing settings from snake_case JSON keys into two boolean flags.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Field visibility ANY lets Jackson bind the fields directly, unknown keys are ignored, and
 * missing keys fall back to the false defaults.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class TitleSharingTO(
        @JsonProperty("article_sharing_enabled") val articleSharingEnabled: Boolean = false,
        @JsonProperty("spread_sharing_enabled") val spreadSharingEnabled: Boolean = false
)
