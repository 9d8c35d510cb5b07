/*
 * Holds a start page definition with its checksum, read by Jackson from the "checksum" and
 * "definition" JSON keys.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class StartPage(
    @JsonProperty("checksum")
    val checksum: String,
    @JsonProperty("definition")
    val definition: StartPageDefinition,
)
