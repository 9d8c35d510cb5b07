/*
 * Holds a TCF v2 vendor list read from JSON by Gson, whose SerializedName keys fill the nullable
 * private fields. Each map field and the list version sit behind a Kotlin Lazy that, on first
 * read, puts an empty map or 0 in place of a missing value and caches the result. The map getters
 * and getVersion read these Lazy values, while the static accessX methods return the raw fields.
 * getTcfPolicyVersion falls back to version 2 when the JSON has none. equals, hashCode and
 * toString cover only the eight JSON fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import io.didomi.sdk.Vendor;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IabConfigurationTcfV2 implements TcfVendorConsent {
    /**
     * Has no SerializedName key and is left out of equals, hashCode and toString; setTcfVersion
     * writes it.
     */
    public int tcfVersion;
    @Nullable
    @SerializedName("vendorListVersion")
    private final Integer vendorListVersion = null;
    @Nullable
    @SerializedName("lastUpdated")
    private final String lastUpdated = null;
    @Nullable
    @SerializedName("features")
    private final Map<String, IabDefinition> features = null;
    @Nullable
    @SerializedName("purposes")
    private final Map<String, IabDefinition> purposes = null;
    @Nullable
    @SerializedName("specialFeatures")
    private final Map<String, IabDefinition> specialFeatures = null;
    @Nullable
    @SerializedName("vendors")
    private final Map<String, VendorDefinition> vendors = null;
    @Nullable
    @SerializedName("specialPurposes")
    private final Map<String, IabDefinition> specialPurposes = null;
    @Nullable
    @SerializedName("tcfPolicyVersion")
    private final Integer tcfPolicyVersion = null;

    /**
     * Kotlin's default lazy computes once under a lock and caches, so a null vendorListVersion
     * reads as 0 from then on; the map variants below likewise turn null into an empty map.
     */
    @NotNull
    public final Lazy versionLazy = LazyKt.lazy(() -> this.vendorListVersion != null ? this.vendorListVersion : 0);

    @NotNull
    public final Lazy purposesLazy = LazyKt.lazy(() -> this.purposes != null ? this.purposes : MapsKt.emptyMap());

    /**
     * Unlike the other Lazy fields, the vendor map is built by ConvertedMapProvider from this
     * instance, and getVendors returns it typed as a map of Vendor.
     */
    @NotNull
    public final Lazy vendorsLazy = LazyKt.lazy(new ConvertedMapProvider(this));

    @NotNull
    public final Lazy featuresLazy = LazyKt.lazy(() -> this.features != null ? this.features : MapsKt.emptyMap());

    @NotNull
    public final Lazy specialFeaturesLazy = LazyKt.lazy(() -> this.specialFeatures != null ? this.specialFeatures : MapsKt.emptyMap());

    @NotNull
    public final Lazy specialPurposesLazy = LazyKt.lazy(() -> this.specialPurposes != null ? this.specialPurposes : MapsKt.emptyMap());

    /**
     * transient keeps Gson from reading or writing it; it is the policy version reported when
     * tcfPolicyVersion is absent.
     */
    public final transient int defaultPolicyVersion;

    @NotNull
    public final Lazy derivedLazy;

    public IabConfigurationTcfV2() {
        defaultPolicyVersion = 2;
        // Assigned last, after the field initializers and defaultPolicyVersion;
        // LastUpdatedDateSupplier gets this instance, and its work waits until the first getValue.
        derivedLazy = (Lazy) LazyKt.lazy(new LastUpdatedDateSupplier(this));
    }

    /**
     * These static accessors return the raw fields, which may be null, unlike getFeatures and the
     * other Lazy-backed map getters, which put an empty map in place of null.
     */
    public static final Map accessFeatures(IabConfigurationTcfV2 config) {
        return config.features;
    }

    public static final Map accessSpecialPurposes(IabConfigurationTcfV2 config) {
        return config.specialPurposes;
    }

    public static final Map accessVendors(IabConfigurationTcfV2 config) {
        return config.vendors;
    }

    public static final Integer accessVendorListVersion(IabConfigurationTcfV2 config) {
        return config.vendorListVersion;
    }

    /**
     * Compares the eight JSON fields pairwise with null-aware areEqual and stops at the first
     * difference; tcfVersion and the Lazy caches are ignored, so instances that differ only in
     * tcfVersion are equal.
     */
    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IabConfigurationTcfV2)) {
            return false;
        }
        IabConfigurationTcfV2 other = (IabConfigurationTcfV2) o;
        if (!Intrinsics.areEqual(vendorListVersion, other.vendorListVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(lastUpdated, other.lastUpdated)) {
            return false;
        }
        if (!Intrinsics.areEqual(features, other.features)) {
            return false;
        }
        if (!Intrinsics.areEqual(purposes, other.purposes)) {
            return false;
        }
        if (!Intrinsics.areEqual(specialFeatures, other.specialFeatures)) {
            return false;
        }
        if (!Intrinsics.areEqual(vendors, other.vendors)) {
            return false;
        }
        if (!Intrinsics.areEqual(specialPurposes, other.specialPurposes)) {
            return false;
        }
        if (!Intrinsics.areEqual(tcfPolicyVersion, other.tcfPolicyVersion)) {
            return false;
        }
        return true;
    }

    @Override
    @Nullable
    public final String getLastUpdated() {
        return this.lastUpdated;
    }

    @Override
    @NotNull
    public final Map<String, Vendor> getVendors() {
        return (Map)vendorsLazy.getValue();
    }

    @Override
    @NotNull
    public final Map<String, IabDefinition> getSpecialPurposes() {
        return (Map)specialPurposesLazy.getValue();
    }

    @Override
    public final int getTcfPolicyVersion() {
        // Example: JSON without tcfPolicyVersion gives 2 through defaultPolicyVersion, and JSON
        // with 4 gives 4.
        return this.tcfPolicyVersion != null ? this.tcfPolicyVersion : this.defaultPolicyVersion;
    }

    @Override
    @NotNull
    public String toString() {
        return "IABConfigurationTCFV2(internalVersion=" + this.vendorListVersion + ", lastUpdated=" + this.lastUpdated + ", internalFeatures=" + this.features + ", internalPurposes=" + this.purposes + ", internalSpecialFeatures=" + this.specialFeatures + ", internalVendors=" + this.vendors + ", internalSpecialPurposes=" + this.specialPurposes + ", internalTcfPolicyVersion=" + this.tcfPolicyVersion + ')';
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the same eight fields as equals, with 0 for each null,
        // so equal instances hash alike.
        return ((((((((this.vendorListVersion == null) ? 0 : this.vendorListVersion.hashCode()) * 31
                + ((this.lastUpdated == null) ? 0 : this.lastUpdated.hashCode())) * 31
                + ((this.features == null) ? 0 : this.features.hashCode())) * 31
                + ((this.purposes == null) ? 0 : this.purposes.hashCode())) * 31
                + ((this.specialFeatures == null) ? 0 : this.specialFeatures.hashCode())) * 31
                + ((this.vendors == null) ? 0 : this.vendors.hashCode())) * 31
                + ((this.specialPurposes == null) ? 0 : this.specialPurposes.hashCode())) * 31
                + ((this.tcfPolicyVersion == null) ? 0 : this.tcfPolicyVersion.hashCode());
    }

    @Override
    @NotNull
    public Map<String, IabDefinition> getFeatures() {
        return (Map)featuresLazy.getValue();
    }

    @Override
    @NotNull
    public Map<String, IabDefinition> getSpecialFeaturesMap() {
        return (Map)specialFeaturesLazy.getValue();
    }

    @Override
    public int getTcfVersion() {
        return this.tcfVersion;
    }

    @Override
    @NotNull
    public Map<String, IabDefinition> getPurposesMap() {
        return (Map)purposesLazy.getValue();
    }

    @Override
    public int getVersion() {
        // Unboxes the cached Integer, so a list without vendorListVersion reports version 0.
        return ((Number)versionLazy.getValue()).intValue();
    }

    @Override
    public void setTcfVersion(int n) {
        this.tcfVersion = n;
    }

    @Nullable
    public final Map<String, IabDefinition> getInternalPurposes() {
        // Returns the raw nullable field, unlike getPurposesMap, which returns an empty map for
        // null.
        return this.purposes;
    }

    @Nullable
    public final Map<String, IabDefinition> getInternalSpecialFeatures() {
        return this.specialFeatures;
    }

    /** The highest IAB id among the vendors. */
    @Override
    public int getMaxVendorId() {
        int max = 0;
        // Walks the keys of the converted map from getVendors and skips any key that is not an
        // int, so keys {"3","12","x"} yield 12, while an empty map or only negative ids yield 0.
        for (String id : getVendors().keySet()) {
            try {
                max = Math.max(max, Integer.parseInt(id));
            } catch (NumberFormatException e) {
                // Not an IAB id.
            }
        }
        return max;
    }
}
