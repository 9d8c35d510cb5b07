/*
 * Auth variant with optional config: logout URL plus OAuth2 endpoint, client id and scope.
 */
package se.synenia.domain.model

class OAuth2AuthorizationCode(isEnabled: Boolean, isRequired: Boolean, val config: Config?): Auth(isEnabled, isRequired){

    data class Config(val externalLogoutUrl: String, val oauth2: Oauth2)

    /**
     * Only scope may be null here.
     */
    data class Oauth2(val authorizationEndpoint: String, val clientId: String, val scope: String?)
}
