/*
 * Binds the topbar object and a nullable tabbar object from JSON.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class Definition(@JsonProperty("topbar") val topbar: Topbar, @JsonProperty("tabbar") val tabbar: Tabbar?)
