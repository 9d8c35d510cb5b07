/*
 * Fallback CmpTO subtype that Jackson chooses when the type property is absent or has no
 * registered name. Its JsonCreator constructor passes features_by_purpose and version_hash
 * straight to the base class.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.jetbrains.annotations.NotNull;

public final class NoCmp extends CmpTO {
   @JsonCreator
   public NoCmp(@JsonProperty("features_by_purpose") @NotNull FeatureByPurposeTO featureByPurpose,
         @JsonProperty("version_hash") @NotNull String versionHash) {
      super(featureByPurpose, versionHash, null);
   }
}
