/*
 * Abstract base for consent-management settings deserialized by Jackson. The "type" property
 * selects PrenlyCmp, DidomiCmp or UsercentricsCmp, or NoCmp when the property is absent or
 * unmapped. Subclasses forward features_by_purpose and version_hash through the marker constructor
 * into two final fields that the getters return.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import org.jetbrains.annotations.NotNull;


@JsonSubTypes({@JsonSubTypes.Type(
   name = "prenly-cmp",
   value = PrenlyCmp.class
), @JsonSubTypes.Type(
   name = "didomi",
   value = DidomiCmp.class
), @JsonSubTypes.Type(
   name = "usercentrics",
   value = UsercentricsCmp.class
)})
@JsonTypeInfo(
   use = JsonTypeInfo.Id.NAME,
   include = JsonTypeInfo.As.EXISTING_PROPERTY,
   property = "type",
   defaultImpl = NoCmp.class
)
public abstract class CmpTO {
   @NotNull
   private final FeatureByPurposeTO featureByPurpose;
   @NotNull
   private final String versionHash;

   // Values arrive exactly as Jackson supplies them, so a JSON object without features_by_purpose
   // or version_hash passes null here. Nothing in this constructor enforces the NotNull
   // annotations.
   protected CmpTO(@JsonProperty("features_by_purpose") FeatureByPurposeTO featureByPurpose,
         @JsonProperty("version_hash") String versionHash) {
      this.featureByPurpose = featureByPurpose;
      this.versionHash = versionHash;
   }

   // Entry point for subclasses; the marker argument is ignored.
   public CmpTO(FeatureByPurposeTO featureByPurpose, String versionHash, DefaultConstructorMarker marker) {
      this(featureByPurpose, versionHash);
   }

   @NotNull
   public final FeatureByPurposeTO getFeatureByPurpose() {
      return this.featureByPurpose;
   }

   @NotNull
   public final String getVersionHash() {
      return this.versionHash;
   }
}
