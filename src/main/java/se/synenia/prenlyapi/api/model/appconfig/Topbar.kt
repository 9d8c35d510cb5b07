/*
 * Top bar background and text colours kept as plain strings, mapped by Jackson from snake_case
 * JSON keys.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class Topbar constructor(
    @JsonProperty("background_color")
    val backgroundColor: String,
    @JsonProperty("text_color")
    val textColor: String,
)
