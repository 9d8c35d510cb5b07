/*
 * Carries the base Cmp's feature-by-purpose mapping and version hash plus a consent configuration
 * of texts and expiry durations. Every nested type is Parcelable, so the whole tree can be passed
 * through Android parcels.
 */
package se.synenia.domain.consentmanagement

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrenlyCmp(
    private val featureByPurpose: FeatureByPurpose,
    private val versionHash: String,
    val config: Config,
) : Cmp(featureByPurpose, versionHash), Parcelable {

    @Parcelize
    data class Config(
        val texts: PrenlyCmpTexts,
        val consentExpiresIn: Int,
        val fullyRejectedConsentExpiresIn: Int,
    ) : Parcelable {

        @Parcelize
        data class PrenlyCmpTexts(
            val introduction: PrenlyCmpTextComponent,
            val customSettings: PrenlyCmpTextComponent,
            val purposes: List<PrenlyPurposes>,
        ) : Parcelable

        @Parcelize
        data class PrenlyCmpTextComponent(
            val heading: String,
            val descriptionHtml: String,
        ) : Parcelable

        @Parcelize
        data class PrenlyPurposes @JvmOverloads constructor(
            val id: String,
            val heading: String,
            val descriptionHtml: String,
            // If not set, only purposes that are not mandatory can be changed
            val changeable: Boolean = Purpose.byId(id)?.mandatory != true,
            // If not set, purposes that can't be changed are approved
            val approved: Boolean = !changeable,
        ) : Parcelable
    }
}
