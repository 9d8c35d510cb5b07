/*
 * Two boolean sharing flags for a title, mapped by Jackson from snake_case JSON keys.
 */
package se.synenia.domain.model

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Jackson sees fields of any visibility and skips unknown JSON keys; Kotlin calls that omit a flag
 * get false.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class TitleSharing(
     @JsonProperty("article_sharing_enabled")
     val articleSharingEnabled: Boolean = false,
     @JsonProperty("spread_sharing_enabled")
     val spreadSharingEnabled: Boolean = false
)
