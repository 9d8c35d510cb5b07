package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.domain.consentmanagement.FeatureByPurpose;
import se.synenia.prenlyapi.api.model.appconfig.FeatureByPurposeTO;

/**
 * Maps the consent parts of the app configuration to the domain.
 */
public final class ConsentMapper {
    private ConsentMapper() {
    }

    @NotNull
    public static FeatureByPurpose mapFeatureByPurpose(@NotNull FeatureByPurposeTO featureByPurpose) {
        return new FeatureByPurpose(featureByPurpose.getNecessary(), featureByPurpose.getFunctional(),
                featureByPurpose.getAnalytical(), featureByPurpose.getMarketing());
    }

    /** Keys are feature ids; ids of features this app does not know are left out. */
    @NotNull
    public static Map<Cmp.Feature, List<String>> mapVendorIds(@NotNull Map<String, List<String>> idsByFeature) {
        Map<Cmp.Feature, List<String>> result = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : idsByFeature.entrySet()) {
            Cmp.Feature feature = Cmp.Feature.Companion.byId(entry.getKey());
            if (feature != null) {
                result.put(feature, entry.getValue());
            }
        }
        return result;
    }
}
