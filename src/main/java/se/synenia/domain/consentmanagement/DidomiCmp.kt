/*
 * Extends Cmp with a configuration holding an API key, an optional vendor id, per-purpose ids and
 * vendor id lists per Feature.
 */
package se.synenia.domain.consentmanagement

class DidomiCmp(
    featureByPurpose: FeatureByPurpose,
    versionHash: String,
    val config: Config,
) : Cmp(featureByPurpose, versionHash) {

    data class Config(
        val vendorId: String? = null,
        val apiKey: String,
        val purposeIds: PurposeIds,
        val vendorIdsByFeature: Map<Feature, List<String>>,
    ) {
        data class PurposeIds(
            val functional: String?,
            val analytical: String?,
            val marketing: String?,
        ) {
            /**
             * Returns null both when the matching id is unset and for any purpose outside
             * functional, analytical and marketing.
             */
            fun didomiId(purpose: Purpose): String? {
                return when (purpose) {
                    Purpose.FUNCTIONAL -> functional
                    Purpose.ANALYTICAL -> analytical
                    Purpose.MARKETING -> marketing
                    else -> null
                }
            }
        }
    }
}
