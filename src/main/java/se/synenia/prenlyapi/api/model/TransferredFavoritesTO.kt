/*
 * Wraps a JSON list of title IDs read from the title_ids key.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TransferredFavoritesTO(
    @JsonProperty("title_ids") var titleIds: List<Int>
)
