/*
 * Holds an app's configuration as read from JSON, with each snake_case key mapped onto a mutable
 * field. A few helpers turn raw values into decisions: the rating mode, whether products exist,
 * and whether the context token is used. Equality and hashing are overridden so that two
 * configurations count as equal when a chosen subset of fields matches, rather than all fields as
 * the data class would give.
 */
package se.synenia.storage.model.appconfig

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.util.ArrayList
import java.util.Date

/**
 * Unknown JSON keys are skipped instead of failing the read, and keys absent from the JSON keep
 * the constructor defaults, so appHasLogin stays true and lists stay empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AppConfigurationStorage(
        @field:JsonProperty("app_name") var appName: String? = null,
        @field:JsonFormat(
                pattern = "yyyy-MM-dd",
                shape = JsonFormat.Shape.STRING)
        @field:JsonProperty("archive_datepicker_earliest_date") var archiveDatepickerEarliestDate: Date? = null,
        @field:JsonProperty("auth") var auth: Auth? = null,
        @field:JsonProperty("cmp") var cmp: CmpStorageModel? = null,
        @field:JsonProperty("favorites") var favorites: Favorites? = null,
        @field:JsonProperty("app_has_issue_search") var isAppHasIssueSearch: Boolean = false,
        @field:JsonProperty("start_page_archive") var startPageArchive: String? = null,
        @field:JsonProperty("sharing_enabled") var isSharingEnabled: Boolean = false,
        @field:JsonProperty("top_bar_background_color") var topBarBackgroundColor: String? = null,
        @field:JsonProperty("tab_bar_selected_text_color") var tabBarSelectedTextColor: String? = null,
        @field:JsonProperty("tab_bar_background_color") var tabBarBackgroundColor: String? = null,
        @field:JsonProperty("custom_pages") var customTabs: List<CustomTab> = ArrayList(),
        @field:JsonProperty("in_app_products") var inAppProducts: List<InAppProducts> = ArrayList(),
        @field:JsonProperty("title_ids_with_ads") var titlesWithAds: List<Int> = ArrayList(),
        @field:JsonProperty("start_page") var startPage: StartPageData? = null,
        @field:JsonProperty("media_host") var mediaHost: String? = null,
        @field:JsonProperty("app_has_login") var appHasLogin: Boolean = true,
        @field:JsonProperty("archive_title_single_select") var archiveTitleSingleSelect: Boolean = false,
        @field:JsonProperty("app_rating") var appRating: String? = null,
        @field:JsonProperty("title_page") var titlePage: TitlePage? = null,
        @field:JsonProperty("context_token") var contextToken: ContextToken? = null
) {

    fun getAppRating(): RatingSystem {
        // Parses the raw appRating string on every call, so a null or unrecognised value yields
        // NEVER rather than an error.
        return RatingSystem.fromRatingType(appRating)
    }

    fun hasProducts(): Boolean {
        // True once at least one in-app product was read; the default empty list gives false.
        return !inAppProducts.isEmpty()
    }

    fun useContextToken(): Boolean {
        // A missing contextToken counts as disabled; otherwise the token's own isEnabled result
        // decides.
        return contextToken?.isEnabled() ?: false
    }

    // Left out of the comparison are archiveDatepickerEarliestDate, cmp, favorites,
    // tabBarBackgroundColor, titlesWithAds, startPage and titlePage, so configurations differing
    // only there are equal.
    override fun equals(other: Any?): Boolean {
        // Only a subset of the fields is compared.
        if (other !is AppConfigurationStorage) {
            return false
        }
        if (appName != other.appName) {
            return false
        }
        if (auth != other.auth) {
            return false
        }
        if (startPageArchive != other.startPageArchive) {
            return false
        }
        if (isSharingEnabled != other.isSharingEnabled) {
            return false
        }
        if (topBarBackgroundColor != other.topBarBackgroundColor) {
            return false
        }
        if (tabBarSelectedTextColor != other.tabBarSelectedTextColor) {
            return false
        }
        if (customTabs != other.customTabs) {
            return false
        }
        if (inAppProducts != other.inAppProducts) {
            return false
        }
        if (appRating != other.appRating) {
            return false
        }
        if (mediaHost != other.mediaHost) {
            return false
        }
        if (contextToken != other.contextToken) {
            return false
        }
        if (appHasLogin != other.appHasLogin) {
            return false
        }
        if (isAppHasIssueSearch != other.isAppHasIssueSearch) {
            return false
        }
        return if (archiveTitleSingleSelect != other.archiveTitleSingleSelect) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // Hashes only appName and startPageArchive, which equals also compares, so equal objects
        // share a hash. With both null the result is 31 * 0 + 0 = 0.
        var result = if (appName != null) appName.hashCode() else 0
        result = 31 * result + if (startPageArchive != null) startPageArchive.hashCode() else 0
        return result
    }

    enum class RatingSystem {
        NEVER, FREQUENT_PUBLICATIONS;

        companion object {
            fun fromRatingType(ratingType: String?): RatingSystem {
                // Matching ignores case, so "Frequent_Publications" gives FREQUENT_PUBLICATIONS,
                // while null or any other text such as "weekly" falls back to NEVER.
                return if (ratingType == null) NEVER else when (ratingType.lowercase()) {
                    "frequent_publications" -> FREQUENT_PUBLICATIONS
                    else -> NEVER
                }
            }
        }
    }
}
