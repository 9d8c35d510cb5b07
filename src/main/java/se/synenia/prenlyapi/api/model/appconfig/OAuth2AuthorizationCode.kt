/*
 * Models an OAuth2 authorization-code login setting that Jackson builds through the annotated
 * constructor, mapping snake_case keys, passing enabled and show_login to Auth, and keeping the
 * nested config.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class OAuth2AuthorizationCode @JsonCreator constructor(
    @JsonProperty("enabled") enabled: Boolean,
    @JsonProperty("show_login") showLogin: Boolean,
    @JsonProperty("config") val config: Config?
) : Auth(enabled, showLogin) {

    data class Config(
        @JsonProperty("external_logout_url") val externalLogoutUrl: String,
        @JsonProperty("oauth2") val oauth2: Oauth2
    )

    /**
     * Only scope and the outer config are nullable, so JSON null is accepted there; the endpoint
     * and client id are non-null Kotlin strings.
     */
    data class Oauth2(
        @JsonProperty("authorization_endpoint") val authorizationEndpoint: String,
        @JsonProperty("client_id") val clientId: String,
        @JsonProperty("scope") val scope: String?
    )
}
