/*
 * Adds to the base Cmp a settings id and the service ids listed for each feature.
 */
package se.synenia.domain.consentmanagement

class UsercentricsCmp(
    featureByPurpose: FeatureByPurpose,
    versionHash: String,
    val config: Config,
) : Cmp(featureByPurpose, versionHash) {
    data class Config(
        val settingsId: String,
        val serviceIdsByFeature: Map<Feature, List<String>>,
    )
}
