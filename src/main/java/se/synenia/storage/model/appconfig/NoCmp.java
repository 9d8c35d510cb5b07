package se.synenia.storage.model.appconfig;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Indicate that this app does not use consent manager.
 *
 * @property type Consent management provider id
 */
public final class NoCmp extends CmpStorageModel {
    @JsonCreator
    public NoCmp(
            @JsonProperty("features_by_purpose") final @NotNull FeatureByPurpose featureByPurpose,
            @JsonProperty("version_hash") final @NotNull String versionHash
    ) {
        // Type is always "none", whatever the input contains.
        super(
                CmpType.NO_CMP.getId(),
                featureByPurpose,
                versionHash,
                null
        );
    }
}
