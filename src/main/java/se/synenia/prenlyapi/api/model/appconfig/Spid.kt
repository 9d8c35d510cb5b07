/*
 * Models a login setting that Jackson builds through the annotated constructor, which passes
 * enabled and show_login to Auth and keeps config.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class Spid @JsonCreator constructor(
    @JsonProperty("enabled") enabled: Boolean,
    @JsonProperty("show_login") showLogin: Boolean,
    @JsonProperty("config") val config: Config?
) : Auth(enabled, showLogin) {

    data class Config(
        @JsonProperty("api_environment") val apiEnvironment: String,
        @JsonProperty("oauth2") val oauth2: Oauth2
    )

    /**
     * Both client ids are required non-null strings, while the enclosing config may be null.
     */
    data class Oauth2(
        @JsonProperty("public_client_id") val publicClientId: String,
        @JsonProperty("server_client_id") val serverClientId: String
    )
}
