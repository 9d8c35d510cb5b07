/*
 * Tab bar colours kept as plain strings, read by Jackson from the snake_case keys background_color
 * and selected_text_color.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class Tabbar constructor(
    @JsonProperty("background_color")
    val backgroundColor: String,
    @JsonProperty("selected_text_color")
    val selectedTextColor: String,
)
