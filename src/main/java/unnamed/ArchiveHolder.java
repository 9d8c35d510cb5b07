/*
 * Holds a consent configuration that Gson parses from JSON, and serves it through the
 * ConsentConfiguration interface. The four serialized fields take the values under the keys named
 * in @SerializedName and stay null when a key is absent. The getters for purposes, vendors,
 * special features, languages and country codes each read a Lazy. Its initializer runs on first
 * access and the result is reused afterwards. The static accessors below give those initializers
 * the raw fields. equals and hashCode use only the four serialized fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.models.SpecialFeature;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ArchiveHolder implements ConsentConfiguration {
    /**
     * These final fields start as null so that Gson can write the parsed value in. Code reading
     * them must handle null when the JSON lacks the key.
     */
    @SerializedName("purposes")
    @Nullable
    private final List<IabDefinition> purposes = null;
    @SerializedName("vendors")
    @Nullable
    private final List<Vendor> vendors = null;
    @SerializedName("languages")
    @Nullable
    private final ConsentConfiguration.Languages languages = null;
    @SerializedName("gdprCountryCodes")
    @Nullable
    private final List<String> gdprCountryCodes = null;

    /**
     * getPurposeNames returns this map itself, so callers share one mutable instance. The map is
     * left out of equals and hashCode.
     */
    @NotNull
    public LinkedHashMap internalPurposeNames = new LinkedHashMap();

    @NotNull
    public LinkedHashMap internalVendorNames = new LinkedHashMap();

    @NotNull
    public final Lazy purposesLazy = (Lazy) LazyKt.lazy(new PurposesInit(this));

    @NotNull
    public final Lazy vendorsLazy = (Lazy) LazyKt.lazy(new ItemsSupplier(this));

    /**
     * Unlike the other Lazy fields, this one's initializer is a shared INSTANCE that is not given
     * this holder.
     */
    @NotNull
    public final Lazy specialFeaturesLazy = (Lazy) LazyKt.lazy(SpecialFeaturesInit.INSTANCE);

    @NotNull
    public final Lazy languagesLazy = (Lazy) LazyKt.lazy(new LanguagesInit(this));

    @NotNull
    public final Lazy gdprCountryCodesLazy = (Lazy) LazyKt.lazy(new GdprCountryCodesInit(this));

    // Accessors for the lazy initializers
    public static final List gdprCountryCodesOf(ArchiveHolder archiveHolder) {
        return archiveHolder.gdprCountryCodes;
    }

    public static final ConsentConfiguration.Languages languagesOf(ArchiveHolder archiveHolder) {
        return archiveHolder.languages;
    }

    public static final List purposesOf(ArchiveHolder archiveHolder) {
        return archiveHolder.purposes;
    }

    public static final List vendorsOf(ArchiveHolder archiveHolder) {
        return archiveHolder.vendors;
    }

    @Override
    @NotNull
    public final String toString() {
        // toString prints the raw serialized fields, not the lazy results, so a missing key shows
        // as null here.
        StringBuilder b = LogMessagesKt.newStringBuilder("SDKConfigurationTCFV1(internalPurposes=");
        b.append(this.purposes);
        b.append(", internalVendors=");
        b.append(this.vendors);
        b.append(", internalLanguages=");
        b.append(this.languages);
        b.append(", internalGdprCountryCodes=");
        return StringBuilderHelper.appendWithSuffix(b, this.gdprCountryCodes, ')');
    }

    @Override
    @NotNull
    public final List<String> getGdprCountryCodes() {
        return (List) this.gdprCountryCodesLazy.getValue();
    }

    @Override
    @NotNull
    public final ConsentConfiguration.Languages getLanguages() {
        return (ConsentConfiguration.Languages) this.languagesLazy.getValue();
    }

    @Override
    @NotNull
    public final List<Purpose> getPurposes() {
        return (List) this.purposesLazy.getValue();
    }

    @Override
    @NotNull
    public final List<SpecialFeature> getSpecialFeatures() {
        return (List) this.specialFeaturesLazy.getValue();
    }

    @Override
    @NotNull
    public final List<Vendor> getVendors() {
        return (List) this.vendorsLazy.getValue();
    }

    @Override
    @NotNull
    public final Map<String, String> getPurposeNames() {
        return this.internalPurposeNames;
    }

    @Override
    @NotNull
    public final Map<String, String> getVendorNames() {
        return this.internalVendorNames;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Null fields count as 0. The result is ((p*31 + v)*31 + l)*31 + c for the hashes of
        // purposes, vendors, languages and country codes. With every field null it is 0.
        int hashCode = (((this.purposes == null ? 0 : this.purposes.hashCode()) * 31) + (this.vendors == null ? 0 : this.vendors.hashCode())) * 31;
        int hashCode2 = ((this.languages == null ? 0 : this.languages.hashCode()) + hashCode) * 31;
        if (this.gdprCountryCodes != null) {
            i = this.gdprCountryCodes.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArchiveHolder)) {
            return false;
        }
        ArchiveHolder archiveHolder = (ArchiveHolder) obj;
        // Only the four serialized fields are compared. Two holders whose name maps differ still
        // compare equal, which stays consistent with hashCode.
        if (!Intrinsics.areEqual(this.purposes, archiveHolder.purposes) || !Intrinsics.areEqual(this.vendors, archiveHolder.vendors) || !Intrinsics.areEqual(this.languages, archiveHolder.languages) || !Intrinsics.areEqual(this.gdprCountryCodes, archiveHolder.gdprCountryCodes)) {
            return false;
        }
        return true;
    }
}
