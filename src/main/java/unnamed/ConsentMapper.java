/*
 * Static converters from the app config transfer objects to domain types. The feature-by-purpose
 * mapping copies four fields across. The vendor-id mapping re-keys a string map by feature.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.domain.consentmanagement.FeatureByPurpose;
import se.synenia.prenlyapi.api.model.appconfig.FeatureByPurposeTO;

/**
 * Maps the consent parts of the app config answer to the domain model.
 */
public final class ConsentMapper {
    private ConsentMapper() {
    }

    public static FeatureByPurpose mapFeatureByPurpose(FeatureByPurposeTO featureByPurpose) {
        // Arguments are passed by position, so necessary, functional, analytical and marketing
        // must stay in the constructor's order.
        return new FeatureByPurpose(featureByPurpose.getNecessary(), featureByPurpose.getFunctional(),
                featureByPurpose.getAnalytical(), featureByPurpose.getMarketing());
    }

    /**
     * Keys that name no feature are dropped.
     */
    public static Map<Cmp.Feature, List<String>> mapVendorIds(Map<String, List<String>> idsByFeature) {
        Map<Cmp.Feature, List<String>> result = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : idsByFeature.entrySet()) {
            // byId yields null for a key that names no feature.
            Cmp.Feature feature = Cmp.Feature.Companion.byId(entry.getKey());
            if (feature != null) {
                // Each list is put in as is, so the result shares its list objects with the input;
                // an empty input gives an empty map.
                result.put(feature, entry.getValue());
            }
        }
        return result;
    }
}
