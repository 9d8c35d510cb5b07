/*
 * Wraps the JSON titles_enabled flag as a single Boolean property.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class Favorites(@JsonProperty("titles_enabled") val titlesEnabled: Boolean)
