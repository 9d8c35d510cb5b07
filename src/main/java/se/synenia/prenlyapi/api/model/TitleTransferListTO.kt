/*
 * Carries two lists of title IDs, previous and current, read from JSON.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored, and neither list has a default value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TitleTransferListTO(
        @JsonProperty("previous_title_ids") var previousTitleIds: List<Int>,
        @JsonProperty("current_title_ids") var currentTitleIds: List<Int>
)
