/*
 * Jackson builds Spid through its annotated constructor, forwarding enabled and show_login to Auth
 * with the fixed SPID id. It also reads an optional config holding an api_environment string and a
 * pair of OAuth2 client ids.
 */
package se.synenia.storage.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class Spid @JsonCreator constructor(
    @JsonProperty("enabled") enabled: Boolean,
    @JsonProperty("show_login") showLogin: Boolean,
    @JsonProperty("config") @get:JsonProperty("config") val config: Config?,
) : Auth(AuthModule.SPID.id, enabled, showLogin) {

    data class Config(
        @JsonProperty("api_environment") @get:JsonProperty("api_environment") val apiEnvironment: String,
        @JsonProperty("oauth2") @get:JsonProperty("oauth2") val oauth2: Oauth2,
    )

    data class Oauth2(
        @JsonProperty("public_client_id") @get:JsonProperty("public_client_id") val publicClientId: String,
        @JsonProperty("server_client_id") @get:JsonProperty("server_client_id") val serverClientId: String,
    )
}
