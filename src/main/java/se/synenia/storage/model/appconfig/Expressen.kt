/*
 * Reads the Expressen auth module settings from JSON: the enabled and show-login flags go up to
 * Auth under the Expressen module id, and an optional Config carries the registration values.
 */
package se.synenia.storage.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@Suppress("ConstructorParameterNaming")
class Expressen @JsonCreator constructor(
    @param:JsonProperty("enabled") enabled: Boolean,
    @param:JsonProperty("show_login") showLogin: Boolean,
    @param:JsonProperty("config") val config: Config?,
) : Auth(AuthModule.EXPRESSEN.id, enabled, showLogin) {

    /**
     * The outer Config may be null, but when present each of its four string fields is declared
     * non-null.
     */
    data class Config(
        @JsonProperty("dcr_base_url") @get:JsonProperty("dcr_base_url") val dcrBaseUrl: String,
        @JsonProperty("dcr_static_client_id") @get:JsonProperty("dcr_static_client_id") val dcrStaticClientId: String,
        @JsonProperty("dcr_static_client_secret") @get:JsonProperty("dcr_static_client_secret") val dcrStaticClientSecret: String,
        @JsonProperty("software_id") @get:JsonProperty("software_id") val softwareId: String,
    )
}
