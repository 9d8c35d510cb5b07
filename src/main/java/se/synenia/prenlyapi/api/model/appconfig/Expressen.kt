/*
 * Reads an Auth variant from JSON, passing enabled and show_login to the Auth superclass while
 * keeping its own nullable config.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class Expressen @JsonCreator constructor(
    @JsonProperty("enabled") enabled: Boolean,
    @JsonProperty("show_login") showLogin: Boolean,
    @JsonProperty("config") val config: Config?
) : Auth(enabled, showLogin) {
    /**
     * Every field is a non-null String, so a present config must supply all four values.
     */
    data class Config(
        @JsonProperty("dcr_base_url") val dcrBaseUrl: String,
        @JsonProperty("dcr_static_client_id") val dcrStaticClientId: String,
        @JsonProperty("dcr_static_client_secret") val dcrStaticClientSecret: String,
        @JsonProperty("software_id") val softwareId: String,
    )
}
