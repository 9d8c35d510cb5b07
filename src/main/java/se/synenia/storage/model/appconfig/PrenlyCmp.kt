/*
 * Jackson builds PrenlyCmp through its annotated constructor, handing features_by_purpose and
 * version_hash to CmpStorageModel under the fixed PRENLY_CMP id and keeping the nested config as
 * its own property. Config carries the texts and two expiry values. The texts hold an
 * introduction, the custom settings text and a list of purposes, and every nested class reads and
 * writes the same snake_case keys.
 */
package se.synenia.storage.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class PrenlyCmp @JsonCreator constructor(
    @JsonProperty("features_by_purpose") featureByPurpose: FeatureByPurpose,
    @JsonProperty("version_hash") versionHash: String,
    @JsonProperty("config") @get:JsonProperty("config") val config: Config,
) : CmpStorageModel(CmpType.PRENLY_CMP.id, featureByPurpose, versionHash) {

    data class Config(
        @JsonProperty("texts") @get:JsonProperty("texts") val texts: PrenlyCmpTexts,
        @JsonProperty("consent_expires_in") @get:JsonProperty("consent_expires_in") val consentExpiresIn: Int,
        @JsonProperty("fully_rejected_consent_expires_in") @get:JsonProperty("fully_rejected_consent_expires_in") val fullyRejectedConsentExpiresIn: Int,
    ) {
        data class PrenlyCmpTexts(
            @JsonProperty("introduction") @get:JsonProperty("introduction") val introduction: PrenlyCmpTextComponent,
            @JsonProperty("custom_settings") @get:JsonProperty("custom_settings") val customSettings: PrenlyCmpTextComponent,
            @JsonProperty("purposes") @get:JsonProperty("purposes") val purposes: List<PrenlyPurposesTO>,
        )

        data class PrenlyCmpTextComponent(
            @JsonProperty("heading") @get:JsonProperty("heading") val heading: String,
            @JsonProperty("description_html") @get:JsonProperty("description_html") val descriptionHtml: String,
        )

        data class PrenlyPurposesTO(
            @JsonProperty("id") @get:JsonProperty("id") val id: String,
            @JsonProperty("heading") @get:JsonProperty("heading") val heading: String,
            @JsonProperty("description_html") @get:JsonProperty("description_html") val descriptionHtml: String,
        )
    }
}
