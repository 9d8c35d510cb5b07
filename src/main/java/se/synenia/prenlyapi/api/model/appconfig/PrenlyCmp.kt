/*
 * Models a consent-management configuration that Jackson builds through the annotated constructor,
 * which passes features_by_purpose and version_hash to CmpTO and keeps a Config of display texts
 * and two expiry values. The nested types are data classes, so they compare by value and support
 * copy.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class PrenlyCmp @JsonCreator constructor(
    @JsonProperty("features_by_purpose") featureByPurpose: FeatureByPurposeTO,
    @JsonProperty("version_hash") versionHash: String,
    @JsonProperty("config") val config: Config,
) : CmpTO(featureByPurpose, versionHash) {
    /**
     * Both expiry values are plain Ints with no unit stated here; one applies to consent in
     * general, the other to fully rejected consent.
     */
    data class Config(
        @JsonProperty("texts") val texts: PrenlyCmpTexts,
        @JsonProperty("consent_expires_in") val consentExpiresIn: Int,
        @JsonProperty("fully_rejected_consent_expires_in") val fullyRejectedConsentExpiresIn: Int
    ) {
        /**
         * Purposes is a non-null list whose entries each pair an id with their own heading and
         * HTML description.
         */
        data class PrenlyCmpTexts(
            @JsonProperty("introduction") val introduction: PrenlyCmpTextComponent,
            @JsonProperty("custom_settings") val customSettings: PrenlyCmpTextComponent,
            @JsonProperty("purposes") val purposes: List<PrenlyPurposesTO>,
        )

        /**
         * The HTML description is held as a raw string; nothing here parses or escapes it.
         */
        data class PrenlyCmpTextComponent(
            @JsonProperty("heading") val heading: String,
            @JsonProperty("description_html") val descriptionHtml: String,
        )

        data class PrenlyPurposesTO(
            @JsonProperty("id") val id: String,
            @JsonProperty("heading") val heading: String,
            @JsonProperty("description_html") val descriptionHtml: String,
        )
    }
}
