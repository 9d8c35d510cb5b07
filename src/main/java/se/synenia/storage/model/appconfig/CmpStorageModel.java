package se.synenia.storage.model.appconfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


/**
 * Defines supported consent management providers.
 *
 * In the case that a new consent management provider must be added,
 * add a new subclass, annotate it with name=<consent management provider id> e.g
 *
 * @JsonSubTypes.Type(name = "my-cmp-provider", value = MyCmpProvider.class)
 *
 * To set the serialized name of a property, use @JsonProperty with a string that will
 * be used instead of the variable name e.g
 *
 * @JsonProperty("some-name") val someName: String
 *
 * @property type Consent management provider id
 */
@JsonSubTypes(value = {
        @JsonSubTypes.Type(name = "prenly-cmp", value = PrenlyCmp.class),
        @JsonSubTypes.Type(name = "didomi", value = DidomiCmp.class),
        @JsonSubTypes.Type(name = "usercentrics", value = UsercentricsCmp.class)
})
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        property = "type",
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        defaultImpl = NoCmp.class
)
public abstract class CmpStorageModel {

    @Nullable
    private final String type;

    @NotNull
    private final FeatureByPurpose featureByPurpose;

    @NotNull
    private final String versionHash;

    // NO_CMP ("none") has no entry in JsonSubTypes; it is the type NoCmp reports, not a key that
    // selects it.
    public enum CmpType {
        PRENLY_CMP("prenly-cmp"),
        DIDOMI_CMP("didomi"),
        USERCENTRICS_CMP("usercentrics"),
        NO_CMP("none");

        private final @NotNull String id;

        CmpType(final @NotNull String id) {
            this.id = id;
        }

        @NotNull public final String getId() {
            return id;
        }
    }

    // Reached only through the public constructor; null checks are not made here, so the NotNull
    // annotations are the only guard.
    protected CmpStorageModel(
            final @Nullable String type,
            final @NotNull FeatureByPurpose featureByPurpose,
            final @NotNull String versionHash
    ) {
        this.type = type;
        this.featureByPurpose = featureByPurpose;
        this.versionHash = versionHash;
    }

    // Entry point for subclasses; the marker argument is not used.
    public CmpStorageModel(
            final @Nullable String type,
            final @NotNull FeatureByPurpose featureByPurpose,
            final @NotNull String versionHash,
            final DefaultConstructorMarker marker
    ) {
        this(type, featureByPurpose, versionHash);
    }

    @JsonProperty("features_by_purpose")
    @NotNull
    public final FeatureByPurpose getFeatureByPurpose() {
        return featureByPurpose;
    }

    @JsonProperty("type")
    @Nullable
    public final String getType() {
        return type;
    }

    // Serialized as "version_hash"; NoCmp requires it as a constructor argument.
    @JsonProperty("version_hash")
    @NotNull
    public final String getVersionHash() {
        return versionHash;
    }

}
