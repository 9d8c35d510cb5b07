/*
 * Jackson builds OAuth2AuthorizationCode through its annotated constructor, passing enabled and
 * show_login up to Auth with the fixed OAUTH2_AUTHORIZATION_CODE id and nesting Config, then
 * Oauth2, under "config". The get-side annotations write the same snake_case keys back out.
 */
package se.synenia.storage.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class OAuth2AuthorizationCode @JsonCreator constructor(
    @JsonProperty("enabled") enabled: Boolean,
    @JsonProperty("show_login") showLogin: Boolean,
    @JsonProperty("config") @get:JsonProperty("config") val config: Config?,
) : Auth(AuthModule.OAUTH2_AUTHORIZATION_CODE.id, enabled, showLogin) {

    data class Config(
        @JsonProperty("external_logout_url") @get:JsonProperty("external_logout_url") val externalLogoutUrl: String,
        @JsonProperty("oauth2") @get:JsonProperty("oauth2") val oauth2: Oauth2,
    )

    data class Oauth2(
        @JsonProperty("authorization_endpoint") @get:JsonProperty("authorization_endpoint") val authorizationEndpoint: String,
        @JsonProperty("client_id") @get:JsonProperty("client_id") val clientId: String,
        @JsonProperty("scope") @get:JsonProperty("scope") val scope: String?,
    )
}
