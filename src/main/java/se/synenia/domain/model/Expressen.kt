/*
 * Auth subtype with an optional Config of URL, client credentials and software id; Auth's third
 * argument is null.
 */
package se.synenia.domain.model

class Expressen(isSubscriber: Boolean, adsEnabled: Boolean, val config: Config?): Auth(isSubscriber, adsEnabled, null) {
    data class Config(
        val dcrBaseUrl: String,
        val dcrStaticClientId: String,
        val dcrStaticClientSecret: String,
        val softwareId: String,
    )
}
