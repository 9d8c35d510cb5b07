/*
 * Describes an app's whole configuration as read from snake_case JSON, combining nested objects
 * such as archive, auth, favorites, start page, title page and theme with plain values like the
 * media host.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlike the other TO classes here, it does not set ignoreUnknown, so unknown keys are handled by
 * the mapper's settings. Only appRating defaults to null, while cmp and theme are nullable but
 * have no defaults.
 */
data class AppConfigurationTO(
    @JsonProperty("app_name") val appName: String,
    @JsonProperty("app_rating") val appRating: String? = null,
    @JsonProperty("archive") val archive: Archive,
    @JsonProperty("auth") val auth: Auth,
    @JsonProperty("cmp") val cmp: CmpTO?,
    @JsonProperty("context_token") val contextToken: ContextToken,
    @JsonProperty("custom_pages") val customPages: List<CustomTab>,
    @JsonProperty("favorites") val favorites: Favorites,
    @JsonProperty("in_app_products") val inAppProducts: List<InAppProduct>,
    @JsonProperty("media_host") val mediaHost: String,
    @JsonProperty("sharing_enabled") val sharingEnabled: Boolean,
    @JsonProperty("start_page") val startPage: StartPage,
    @JsonProperty("theme") val theme: Theme?,
    @JsonProperty("title_ids_with_ads") val titleIdsWithAds: List<Int>,
    @JsonProperty("title_page") val titlePage: TitlePage
)
