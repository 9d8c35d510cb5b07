/*
 * Holds the favorites part of the app configuration as one Jackson-mapped flag.
 */
package se.synenia.domain.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped, and a missing titles_enabled leaves the value false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AppConfigFavorites(
    // Titles feature is enabled
    @JsonProperty("titles_enabled")
    var titlesEnabled: Boolean = false,
)
