/*
 * Holds a consent-notice configuration as a tree of nested value classes, each field tied to a
 * JSON key by Gson's SerializedName. AppConfiguration is the root, and each section object hangs
 * below it down to enums that map raw strings to named values. None of the shown constructors
 * copies an argument into a field; each writes fixed defaults, so other values can only come from
 * a reflective mapper such as Gson writing the fields after construction. Every class compares and
 * hashes by value over its serialized fields, and getters hand back the stored objects themselves.
 * A few helpers turn stored strings into enums: PublisherRestriction.toRestrictionType,
 * TextAlignment.Companion.fromValue and the lazily built type of RestrictionVendors.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import io.didomi.sdk.CustomPurpose;
import io.didomi.sdk.config.app.SyncConfiguration;
import io.didomi.sdk.models.GoogleConfig;
import io.didomi.sdk.purpose.common.model.PurposeCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Root of the configuration tree. Getters return the section objects themselves, not copies, so a
 * change a caller makes through a returned mutable collection is seen by every later reader of
 * this instance.
 */
public final class AppConfiguration {
    @SerializedName("app")
    @NotNull
    private final App app;
    
    @SerializedName("languages")
    @NotNull
    private final Languages2 languages;
    
    @SerializedName("notice")
    @NotNull
    private final Notice notice;
    
    @SerializedName("preferences")
    @NotNull
    private final Preferences2 preferences;
    
    @SerializedName("sync")
    @NotNull
    private final SyncConfiguration sync;
    
    /**
     * Two-level string map, read through getTexts. It defaults to an empty map, which hashes to 0
     * and equals any other empty map.
     */
    @SerializedName("texts")
    @NotNull
    private final Map<String, Map<String, String>> texts;
    
    @SerializedName("theme")
    @NotNull
    private final Theme2 theme;
    
    @SerializedName("user")
    @NotNull
    private final User2 user;
    
    /**
     * The only nullable field of the root. A null version adds 0 to hashCode and prints as "null"
     * in toString.
     */
    @SerializedName("version")
    @Nullable
    private final String version;
    
    @SerializedName("regulation")
    @NotNull
    private final Regulation regulation;

    /**
     * When Gson builds this class it calls this no-argument constructor first and then overwrites
     * only the fields whose keys appear in the JSON, so each default set here survives for any key
     * the JSON leaves out.
     */
    public AppConfiguration() {
        // Every nested section below is built through its defaulting constructor, which ignores
        // the arguments passed here, so the nulls and flags in these calls have no effect on the
        // result.
        this.app = new App(null, null, null, false, false, null, null, null, null, null, false, null, null, 8191, null);
        this.languages = new Languages2(null, null, 3, null);
        this.notice = new Notice(0, false, null, null, null, false, false, null, false, 511, null);
        this.preferences = new Preferences2(false, null, false, false, false, null, 63, null);
        this.sync = new SyncConfiguration(false, 0, 0, 7, null);
        // The shared empty map from the Kotlin standard library. It is read-only, so code that
        // needs to add texts must replace the field's value rather than modify it.
        this.texts = MapsKt.emptyMap();
        this.theme = new Theme2(null, null, null, null, null, null, false, 127, null);
        this.user = new User2(null, 1, null);
        this.version = null;
        this.regulation = new Regulation(null, null, 3, null);
    }

    /**
     * App-level settings: names, links, vendor lists, purpose lists, consent durations and
     * country. The value methods cover every field, including the nullable deploymentId.
     */
    public static final class App {
        @SerializedName("name")
        @NotNull
        private final String name;
        
        @SerializedName("privacyPolicyURL")
        @NotNull
        private final String privacyPolicyUrl;
        
        @SerializedName("vendors")
        @NotNull
        private final Vendors vendors;
        
        @SerializedName("gdprAppliesGlobally")
        private final boolean gdprAppliesGlobally;
        
        @SerializedName("gdprAppliesWhenUnknown")
        private final boolean gdprAppliesWhenUnknown;
        
        @SerializedName("customPurposes")
        @NotNull
        private final List<CustomPurpose> customPurposes;
        
        @SerializedName("essentialPurposes")
        @NotNull
        private final List<String> essentialPurposes;
        
        /**
         * Typed as Object, so equals compares boxed values by their own equals. A Long and a
         * Double of the same magnitude are therefore not equal.
         */
        @SerializedName("consentDuration")
        @NotNull
        private final Object consentDuration;
        
        @SerializedName("deniedConsentDuration")
        @NotNull
        private final Object deniedConsentDuration;
        
        @SerializedName("logoUrl")
        @NotNull
        private final String logoUrl;
        
        @SerializedName("shouldHideDidomiLogo")
        private final boolean shouldHideDidomiLogo;
        
        /**
         * Not final, unlike most fields here, but no setter is shown. Only reflection or code
         * inside this class can change it after construction.
         */
        @SerializedName("country")
        @NotNull
        private String country;
        
        @SerializedName("deploymentId")
        @Nullable
        private final String deploymentId;

        public App(String name, String privacyPolicyUrl, Vendors vendors, boolean gdprAppliesGlobally,
                   boolean gdprAppliesWhenUnknown, List<CustomPurpose> customPurposes, List<String> essentialPurposes,
                   Object consentDuration, Object deniedConsentDuration, String logoUrl, boolean shouldHideDidomiLogo,
                   String country, String deploymentId, int mask, DefaultConstructorMarker marker) {
            // The arguments are ignored; every field takes its default value.
            this.name = "";
            this.privacyPolicyUrl = "";
            // The nested Vendors is built through its own defaulting constructor, so its IAB
            // section, vendor sets and Google entry also start at their defaults.
            this.vendors = new Vendors(null, null, null, null, 15, null);
            // Both GDPR flags default to true when the JSON gives no value for them.
            this.gdprAppliesGlobally = true;
            this.gdprAppliesWhenUnknown = true;
            this.customPurposes = CollectionsKt.emptyList();
            this.essentialPurposes = (List<String>) (List) this.customPurposes;
            // Stored as a boxed Long in an Object field. A parsed JSON value of another numeric
            // type will not be equal to this default.
            this.consentDuration = 31622400L;
            // Also a boxed Long, negative by default. Callers that read it must cast from Object.
            this.deniedConsentDuration = -1L;
            this.logoUrl = "";
            this.shouldHideDidomiLogo = false;
            // Default country code. It takes part in equals and hashCode like any other field.
            this.country = "AA";
            this.deploymentId = null;
        }

        @Override
        public final int hashCode() {
            // Standard 31-multiplier hash over the same fields that equals compares, in the same
            // order, so equal objects hash alike. Products wrap on int overflow instead of
            // failing.
            int result = this.name.hashCode();
            result = result * 31 + this.privacyPolicyUrl.hashCode();
            result = result * 31 + this.vendors.hashCode();
            result = result * 31 + (this.gdprAppliesGlobally ? 1 : 0);
            result = result * 31 + (this.gdprAppliesWhenUnknown ? 1 : 0);
            result = result * 31 + this.customPurposes.hashCode();
            result = result * 31 + this.essentialPurposes.hashCode();
            result = result * 31 + this.consentDuration.hashCode();
            result = result * 31 + this.deniedConsentDuration.hashCode();
            result = result * 31 + this.logoUrl.hashCode();
            result = result * 31 + (this.shouldHideDidomiLogo ? 1 : 0);
            result = result * 31 + this.country.hashCode();
            // A null deploymentId adds 0 at this step, matching equals, where two nulls compare as
            // equal.
            result = result * 31 + (this.deploymentId == null ? 0 : this.deploymentId.hashCode());
            return result;
        }

        @Override
        @NotNull
        public final String toString() {
            // The printed labels follow the JSON keys for some fields, such as privacyPolicyURL,
            // not the Java field names. Logs show the key spelling.
            return "App(name=" + this.name + ", privacyPolicyURL=" + this.privacyPolicyUrl + 
                   ", vendors=" + this.vendors + ", gdprAppliesGlobally=" + this.gdprAppliesGlobally + 
                   ", gdprAppliesWhenUnknown=" + this.gdprAppliesWhenUnknown + ", customPurposes=" + 
                   this.customPurposes + ", essentialPurposes=" + this.essentialPurposes + 
                   ", consentDuration=" + this.consentDuration + ", deniedConsentDuration=" + 
                   this.deniedConsentDuration + ", logoUrl=" + this.logoUrl + ", shouldHideDidomiLogo=" + 
                   this.shouldHideDidomiLogo + ", country=" + this.country + ", deploymentId=" + 
                   this.deploymentId + ')';
        }

        public App() {
            // Delegates to the defaulting constructor. The arguments passed are ignored, so this
            // yields the same defaults as any other call to that constructor.
            this(null, null, null, false, false, null, null, null, null, null, false, null, null, 8191, null);
        }

        @NotNull
        public final Object getConsentDuration() {
            return this.consentDuration;
        }

        @NotNull
        public final String getCountry() {
            return this.country;
        }

        @NotNull
        public final List<CustomPurpose> getCustomPurposes() {
            return this.customPurposes;
        }

        @NotNull
        public final Object getDeniedConsentDuration() {
            return this.deniedConsentDuration;
        }

        @Nullable
        public final String getDeploymentId() {
            return this.deploymentId;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            // Fields are checked in declaration order and the first mismatch returns false.
            // Intrinsics.areEqual is a null-tolerant equals, so two null deploymentIds match and
            // one null against a value does not.
            if (this == other) return true;
            if (!(other instanceof App)) return false;
            App that = (App) other;
            if (!Intrinsics.areEqual(this.name, that.name)) return false;
            if (!Intrinsics.areEqual(this.privacyPolicyUrl, that.privacyPolicyUrl)) return false;
            if (!Intrinsics.areEqual(this.vendors, that.vendors)) return false;
            if (this.gdprAppliesGlobally != that.gdprAppliesGlobally) return false;
            if (this.gdprAppliesWhenUnknown != that.gdprAppliesWhenUnknown) return false;
            if (!Intrinsics.areEqual(this.customPurposes, that.customPurposes)) return false;
            if (!Intrinsics.areEqual(this.essentialPurposes, that.essentialPurposes)) return false;
            // Boxed comparison. A Long default of 31622400 against a Double 3.16224E7 from parsing
            // returns false here.
            if (!Intrinsics.areEqual(this.consentDuration, that.consentDuration)) return false;
            if (!Intrinsics.areEqual(this.deniedConsentDuration, that.deniedConsentDuration)) return false;
            if (!Intrinsics.areEqual(this.logoUrl, that.logoUrl)) return false;
            if (this.shouldHideDidomiLogo != that.shouldHideDidomiLogo) return false;
            if (!Intrinsics.areEqual(this.country, that.country)) return false;
            if (!Intrinsics.areEqual(this.deploymentId, that.deploymentId)) return false;
            return true;
        }

        @NotNull
        public final List<String> getEssentialPurposes() {
            return this.essentialPurposes;
        }

        public final boolean isGdprAppliesGlobally() {
            return this.gdprAppliesGlobally;
        }

        public final boolean isGdprAppliesWhenUnknown() {
            return this.gdprAppliesWhenUnknown;
        }

        @NotNull
        public final String getLogoUrl() {
            return this.logoUrl;
        }

        @NotNull
        public final String getName() {
            return this.name;
        }

        @NotNull
        public final String getPrivacyPolicyUrl() {
            return this.privacyPolicyUrl;
        }

        public final boolean isShouldHideDidomiLogo() {
            return this.shouldHideDidomiLogo;
        }

        /** The app's own description; the configuration gives none. */
        @NotNull
        public final String getDescription() {
            return "";
        }

        /** Whether legitimate interest disclosures are shown; the configuration has no such setting, so never. */
        public final boolean getShowLegIntDisclosures() {
            return false;
        }

        /** Whether the purposes are shown by themselves; the configuration has no such setting, so never. */
        public final boolean isCustomizationEnabled() {
            return false;
        }

        @NotNull
        public final Vendors getVendors() {
            return this.vendors;
        }

        /**
         * Groups the vendor settings: the IAB block, a set of vendor ids, an optional Google
         * config and a set of custom vendors. Equality and hashing cover all of them.
         */
        public static final class Vendors {
            @SerializedName("iab")
            @NotNull
            private final IabVendors iab;
            
            @SerializedName("didomi")
            @NotNull
            private final Set<String> didomi;
            
            @SerializedName("google")
            @Nullable
            private final GoogleConfig google;
            
            @SerializedName("custom")
            @NotNull
            private final Set<CustomVendor> custom;

            public Vendors(IabVendors iab, Set<String> didomi, GoogleConfig google, Set<CustomVendor> custom,
                           int mask, DefaultConstructorMarker marker) {
                // The arguments are ignored; every field takes its default value.
                this.iab = new IabVendors(false, false, 0, null, null, null, false, null, 255, null);
                // Kotlin's shared read-only empty set. Adding to the set returned by getDidomi
                // would throw rather than grow it.
                this.didomi = SetsKt.emptySet();
                // No Google config by default. hashCode maps this null to 0.
                this.google = null;
                this.custom = (Set<CustomVendor>) (Set) this.didomi;
            }

            @Override
            @NotNull
            public final String toString() {
                // toString prints the Google entry under the label googleConfig, not under the
                // JSON key google.
                return "Vendors(iab=" + this.iab + ", didomi=" + this.didomi + ", googleConfig=" + 
                       this.google + ", custom=" + this.custom + ')';
            }

            public Vendors() {
                // Delegates to the defaulting constructor, so the arguments passed have no effect.
                this(null, null, null, null, 15, null);
            }

            @NotNull
            public final Set<CustomVendor> getCustom() {
                return this.custom;
            }

            @NotNull
            public final Set<String> getDidomi() {
                return this.didomi;
            }

            @Nullable
            public final GoogleConfig getGoogle() {
                return this.google;
            }

            @NotNull
            public final IabVendors getIab() {
                return this.iab;
            }

            /** The IAB vendors' settings, which say whether TCF is on. */
            @NotNull
            public final IabVendors getTcfPurposes() {
                // Returns the very same object as getIab, so the two getters can be used
                // interchangeably and always agree.
                return this.iab;
            }

            @Override
            public final boolean equals(@Nullable Object other) {
                if (this == other) return true;
                if (!(other instanceof Vendors)) return false;
                Vendors that = (Vendors) other;
                // Compared in field order. The nullable google entry goes through areEqual, so two
                // nulls count as equal.
                if (!Intrinsics.areEqual(this.iab, that.iab)) return false;
                if (!Intrinsics.areEqual(this.didomi, that.didomi)) return false;
                if (!Intrinsics.areEqual(this.google, that.google)) return false;
                if (!Intrinsics.areEqual(this.custom, that.custom)) return false;
                return true;
            }

            @Override
            public final int hashCode() {
                // The IAB block's hash seeds the result, and each later field is folded in as
                // result * 31 + hash. The null google adds 0.
                int result = this.iab.hashCode();
                result = result * 31 + this.didomi.hashCode();
                result = result * 31 + (this.google == null ? 0 : this.google.hashCode());
                result = result * 31 + this.custom.hashCode();
                return result;
            }

            /**
             * IAB vendor settings: whether all vendors are taken, GVL update options, include and
             * exclude id sets, an optional version, an enabled flag and publisher restrictions.
             * The public initialized flag lies outside the value methods.
             */
            public static final class IabVendors {
                @SerializedName("all")
                private final boolean all;
                
                @SerializedName("requireUpdatedGVL")
                private final boolean requireUpdatedGvl;
                
                /**
                 * Plain int with a default of 0. It enters hashCode directly, without being hashed
                 * first.
                 */
                @SerializedName("updateGVLTimeout")
                private final int updateGvlTimeout;
                
                @SerializedName("include")
                @NotNull
                private final Set<String> include;
                
                @SerializedName("exclude")
                @NotNull
                private final Set<String> exclude;
                
                /**
                 * Boxed and nullable. A null version contributes 0 to hashCode.
                 */
                @SerializedName("version")
                @Nullable
                private final Integer version;
                
                @SerializedName("enabled")
                private final boolean enabled;
                
                @SerializedName("restrictions")
                @NotNull
                private final List<PublisherRestriction> restrictions;
                /**
                 * Public and mutable, set to true by the constructor. It is left out of equals,
                 * hashCode and toString, so two instances that differ only in this flag are equal.
                 */
                public boolean initialized;

                public IabVendors(boolean all, boolean requireUpdatedGvl, int updateGvlTimeout, Set<String> include,
                                  Set<String> exclude, Integer version, boolean enabled,
                                  List<PublisherRestriction> restrictions, int mask, DefaultConstructorMarker marker) {
                    // The arguments are ignored; every field takes its default value.
                    this.all = true;
                    // The default flags start true; the GVL timeout below starts at 0.
                    this.requireUpdatedGvl = true;
                    this.updateGvlTimeout = 0;
                    this.include = SetsKt.emptySet();
                    // exclude is the same empty set object as include. Both are read-only, so
                    // neither can be grown in place.
                    this.exclude = this.include;
                    this.version = null;
                    this.enabled = true;
                    // Kotlin's read-only empty list. Its hashCode is 1, per the List contract.
                    this.restrictions = CollectionsKt.emptyList();
                    // Set here so every instance starts with the flag up, whatever the JSON holds,
                    // because no serialized key feeds it.
                    this.initialized = true;
                }

                @Override
                @NotNull
                public final String toString() {
                    // Printed under the label IABVendors with the GVL field names in capitals, as
                    // in the JSON keys.
                    return "IABVendors(all=" + this.all + ", requireUpdatedGVL=" + this.requireUpdatedGvl + 
                           ", updateGVLTimeout=" + this.updateGvlTimeout + ", include=" + this.include + 
                           ", exclude=" + this.exclude + ", version=" + this.version + 
                           ", enabled=" + this.enabled + ", restrictions=" + this.restrictions + ')';
                }

                public IabVendors() {
                    // Delegates to the defaulting constructor, which ignores the arguments.
                    this(false, false, 0, null, null, null, false, null, 255, null);
                }

                public final boolean isAll() {
                    return this.all;
                }

                public final boolean isEnabled() {
                    return this.enabled;
                }

                @NotNull
                public final Set<String> getExclude() {
                    return this.exclude;
                }

                @NotNull
                public final Set<String> getInclude() {
                    return this.include;
                }

                public final boolean isRequireUpdatedGvl() {
                    return this.requireUpdatedGvl;
                }

                @Override
                public final boolean equals(@Nullable Object other) {
                    if (this == other) return true;
                    if (!(other instanceof IabVendors)) return false;
                    IabVendors that = (IabVendors) other;
                    // Primitives are compared with != first in field order, then collections and
                    // the boxed version through areEqual.
                    if (this.all != that.all) return false;
                    if (this.requireUpdatedGvl != that.requireUpdatedGvl) return false;
                    if (this.updateGvlTimeout != that.updateGvlTimeout) return false;
                    if (!Intrinsics.areEqual(this.include, that.include)) return false;
                    if (!Intrinsics.areEqual(this.exclude, that.exclude)) return false;
                    if (!Intrinsics.areEqual(this.version, that.version)) return false;
                    if (this.enabled != that.enabled) return false;
                    if (!Intrinsics.areEqual(this.restrictions, that.restrictions)) return false;
                    return true;
                }

                @NotNull
                public final List<PublisherRestriction> getRestrictions() {
                    return this.restrictions;
                }

                public final int getUpdateGvlTimeout() {
                    return this.updateGvlTimeout;
                }

                @Nullable
                public final Integer getVersion() {
                    return this.version;
                }

                @Override
                public final int hashCode() {
                    // Worked default case: all=true gives 1, requireUpdatedGvl gives 32, timeout 0
                    // gives 992, the empty sets (hash 0) give 30752 and 953312, the null version
                    // gives 29552672, enabled gives 916132833. The empty list (hash 1) then wraps
                    // the int to -1664653248.
                    int result = this.all ? 1 : 0;
                    result = result * 31 + (this.requireUpdatedGvl ? 1 : 0);
                    // The timeout is added as its raw int value. A timeout of 5 adds 5 at this
                    // step before the next multiplication.
                    result = result * 31 + this.updateGvlTimeout;
                    result = result * 31 + this.include.hashCode();
                    result = result * 31 + this.exclude.hashCode();
                    result = result * 31 + (this.version == null ? 0 : this.version.hashCode());
                    result = result * 31 + (this.enabled ? 1 : 0);
                    result = result * 31 + this.restrictions.hashCode();
                    return result;
                }

                /**
                 * One publisher restriction as parsed: id, purpose id, a vendor selector and a raw
                 * restriction type string. It has no explicit constructor, so every field starts
                 * null until a mapper fills it, and no setters exist.
                 */
                public static final class PublisherRestriction {
                    @SerializedName("id")
                    @Nullable
                    private String id;
                    
                    @SerializedName("purposeId")
                    @Nullable
                    private String purposeId;
                    
                    @SerializedName("vendors")
                    @Nullable
                    private RestrictionVendors vendors;
                    
                    /**
                     * The raw string from the JSON. toRestrictionType maps it to an enum constant.
                     */
                    @SerializedName("restrictionType")
                    @Nullable
                    private String restrictionType;

                    @Override
                    @NotNull
                    public final String toString() {
                        // The printed output shows the raw strings, not the enum that
                        // toRestrictionType derives.
                        return "PublisherRestriction(id=" + this.id + ", purposeId=" + this.purposeId + 
                               ", vendors=" + this.vendors + ", restrictionType=" + this.restrictionType + ')';
                    }

                    @Nullable
                    public final String getId() {
                        return this.id;
                    }

                    @Nullable
                    public final String getPurposeId() {
                        return this.purposeId;
                    }

                    @Nullable
                    public final String getRestrictionType() {
                        return this.restrictionType;
                    }

                    @Nullable
                    public final RestrictionVendors getVendors() {
                        return this.vendors;
                    }

                    /** The restriction type its JSON value names; UNKNOWN for any other value. */
                    @NotNull
                    public final RestrictionType2 toRestrictionType() {
                        // Scans the constants in declaration order and compares with
                        // String.equals, which is case-sensitive. "req-li" yields REQUIRE_LI,
                        // while "REQ-LI" matches nothing and falls through to UNKNOWN.
                        for (RestrictionType2 type : RestrictionType2.values()) {
                            // The constant's value is the receiver, so a null restrictionType just
                            // fails the comparison here and never throws.
                            if (type.getValue().equals(this.restrictionType)) {
                                return type;
                            }
                        }
                        // Reached for null, for unmatched case or for any unlisted string. The
                        // literal "unknown" returns UNKNOWN earlier, inside the loop.
                        return RestrictionType2.UNKNOWN;
                    }

                    @Override
                    public final boolean equals(@Nullable Object other) {
                        if (this == other) return true;
                        if (!(other instanceof PublisherRestriction)) return false;
                        PublisherRestriction that = (PublisherRestriction) other;
                        // Every field is nullable, so each comparison goes through areEqual. Two
                        // fresh instances with all nulls are equal.
                        if (!Intrinsics.areEqual(this.id, that.id)) return false;
                        if (!Intrinsics.areEqual(this.purposeId, that.purposeId)) return false;
                        if (!Intrinsics.areEqual(this.vendors, that.vendors)) return false;
                        if (!Intrinsics.areEqual(this.restrictionType, that.restrictionType)) return false;
                        return true;
                    }

                    @Override
                    public final int hashCode() {
                        // A null id seeds 0 and each null field adds 0, so an all-null restriction
                        // hashes to 0.
                        int result = this.id == null ? 0 : this.id.hashCode();
                        result = result * 31 + (this.purposeId == null ? 0 : this.purposeId.hashCode());
                        result = result * 31 + (this.vendors == null ? 0 : this.vendors.hashCode());
                        result = result * 31 + (this.restrictionType == null ? 0 : this.restrictionType.hashCode());
                        return result;
                    }

                    /**
                     * Maps restriction type strings to constants. Each value string is distinct,
                     * so toRestrictionType can match at most one constant.
                     */
                    public enum RestrictionType2 {
                        ALLOW("allow"),
                        DISALLOW("disallow"),
                        REQUIRE_CONSENT("req-consent"),
                        REQUIRE_LI("req-li"),
                        UNKNOWN("unknown");

                        /**
                         * Empty companion holder. No lookup helpers are defined on it.
                         */
                        @NotNull
                        public static final Companion Companion = new Companion();

                        @NotNull
                        private final String value;

                        RestrictionType2(String value) {
                            this.value = value;
                        }

                        @NotNull
                        public final String getValue() {
                            return this.value;
                        }

                        public static final class Companion {

                        }
                    }

                    /**
                     * Selects the vendors a restriction targets: a raw type string plus a set of
                     * vendor ids. The enum form of the type is built on demand through the lazy
                     * field.
                     */
                    public static final class RestrictionVendors {
                        @SerializedName("type")
                        @NotNull
                        private final String typeAsString;

                        @SerializedName("ids")
                        @NotNull
                        private final Set<String> ids;

                        /**
                         * Public Lazy built in the constructor around an initializer that receives
                         * this instance. Kotlin's lazy runs the initializer once, on first access,
                         * and caches the result.
                         */
                        @NotNull
                        public final Lazy type;

                        public RestrictionVendors() {
                            // Default type string, so toString and equals show "unknown" when the
                            // JSON gives no type.
                            this.typeAsString = Type.UNKNOWN.getValue();
                            this.ids = SetsKt.emptySet();
                            // Created here and not evaluated. The initializer only runs when
                            // getTypeEnum first reads the value, after any deserialization has
                            // filled the fields.
                            this.type = (Lazy) LazyKt.lazy(new RestrictionVendorsTypeInitializer(this));
                        }

                        @Override
                        @NotNull
                        public final String toString() {
                            return "RestrictionVendors(typeAsString=" + this.typeAsString + ", ids=" + this.ids + ')';
                        }

                        /**
                         * Static accessor for the private raw type string of the given instance.
                         * It needs a non-null argument.
                         */
                        public static final String getTypeAsString(RestrictionVendors vendors) {
                            return vendors.typeAsString;
                        }

                        @NotNull
                        public final Set<String> getIds() {
                            return this.ids;
                        }

                        @NotNull
                        public final Type getTypeEnum() {
                            // Reads the cached Lazy value and casts it to Type. The first call
                            // triggers the initializer and later calls return the same object.
                            return (Type) this.type.getValue();
                        }


                        @Override
                        public final boolean equals(@Nullable Object other) {
                            if (this == other) return true;
                            if (!(other instanceof RestrictionVendors)) return false;
                            RestrictionVendors that = (RestrictionVendors) other;
                            // Only the raw type string and the id set are compared. The lazy field
                            // is left out, so a computed or uncomputed Type never affects
                            // equality.
                            if (!Intrinsics.areEqual(this.typeAsString, that.typeAsString)) return false;
                            if (!Intrinsics.areEqual(this.ids, that.ids)) return false;
                            return true;
                        }

                        @Override
                        public final int hashCode() {
                            // Hashes the same two fields that equals compares, keeping equal
                            // objects' hashes alike.
                            int result = this.typeAsString.hashCode();
                            result = result * 31 + this.ids.hashCode();
                            return result;
                        }

                        /**
                         * Vendor selector kinds. The value strings are the JSON spellings, and
                         * UNKNOWN supplies the default raw type.
                         */
                        public enum Type {
                            ALL("all"),
                            LIST("list"),
                            UNKNOWN("unknown");

                            @NotNull
                            public static final Companion Companion = new Companion();

                            @NotNull
                            private final String value;

                            Type(String value) {
                                this.value = value;
                            }

                            @NotNull
                            public final String getValue() {
                                return this.value;
                            }

                            public static final class Companion {

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * User-level settings. The only field is a nullable ignoreConsentBefore string.
     */
    public static final class User2 {
        @SerializedName("ignoreConsentBefore")
        @Nullable
        private final String ignoreConsentBefore = null;

        public User2() {
        }

        @Override
        @NotNull
        public final String toString() {
            // Printed under the label ignoreConsentBeforeAsString, not under the JSON key.
            return "User(ignoreConsentBeforeAsString=" + this.ignoreConsentBefore + ')';
        }

        // The arguments are ignored; the field keeps its default value.
        public User2(String ignoreConsentBefore, int mask, DefaultConstructorMarker marker) {
        }

        @Nullable
        public final String getIgnoreConsentBefore() {
            return this.ignoreConsentBefore;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof User2)) return false;
            User2 that = (User2) other;
            if (!Intrinsics.areEqual(this.ignoreConsentBefore, that.ignoreConsentBefore)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            // A null date hashes to 0, matching equals, where two nulls compare as equal.
            return this.ignoreConsentBefore == null ? 0 : this.ignoreConsentBefore.hashCode();
        }
    }

    /**
     * Visual theme: base colors, button themes, separate content themes for the notice and the
     * preferences screens, and a fullscreen flag.
     */
    public static final class Theme2 {
        @SerializedName("backgroundColor")
        @NotNull
        private final String backgroundColor;
        
        @SerializedName("color")
        @NotNull
        private final String color;
        
        @SerializedName("linkColor")
        @NotNull
        private final String linkColor;
        
        @SerializedName("buttons")
        @NotNull
        private final ButtonsThemeConfig buttons;
        
        @SerializedName("notice")
        @NotNull
        private final ContentThemeConfig notice;
        
        @SerializedName("preferences")
        @NotNull
        private final ContentThemeConfig preferences;
        
        @SerializedName("fullscreen")
        private final boolean fullscreen;

        public Theme2(String backgroundColor, String color, String linkColor, ButtonsThemeConfig buttons,
                      ContentThemeConfig notice, ContentThemeConfig preferences, boolean fullscreen, int mask,
                      DefaultConstructorMarker marker) {
            // The arguments are ignored; every field takes its default value.
            this.backgroundColor = "#FFFFFF";
            // Text and link colors share one default string, and the background defaults to white
            // in hex notation.
            this.color = "#05687b";
            this.linkColor = "#05687b";
            this.buttons = new ButtonsThemeConfig(null, null, 3, null);
            // The notice and preferences themes are separate objects built from the same defaults.
            // They compare equal without being the same instance.
            this.notice = new ContentThemeConfig(null, null, null, null, null, null, null, null, null, null, null, null, false, 8191, null);
            this.preferences = new ContentThemeConfig(null, null, null, null, null, null, null, null, null, null, null, null, false, 8191, null);
            // Fullscreen is off by default.
            this.fullscreen = false;
        }

        @Override
        public final int hashCode() {
            // Folds the three color strings, the nested theme hashes and the fullscreen flag in
            // field order, with 31 as the multiplier.
            int result = this.backgroundColor.hashCode();
            result = result * 31 + this.color.hashCode();
            result = result * 31 + this.linkColor.hashCode();
            result = result * 31 + this.buttons.hashCode();
            result = result * 31 + this.notice.hashCode();
            result = result * 31 + this.preferences.hashCode();
            result = result * 31 + (this.fullscreen ? 1 : 0);
            return result;
        }

        @Override
        @NotNull
        public final String toString() {
            // The buttons field is printed under the label buttonsThemeConfig.
            return "Theme(backgroundColor=" + this.backgroundColor + ", color=" + this.color + 
                   ", linkColor=" + this.linkColor + ", buttonsThemeConfig=" + this.buttons + 
                   ", notice=" + this.notice + ", preferences=" + this.preferences + 
                   ", fullscreen=" + this.fullscreen + ')';
        }

        public Theme2() {
            // Delegates to the defaulting constructor, so the arguments passed are ignored.
            this(null, null, null, null, null, null, false, 127, null);
        }

        @NotNull
        public final String getBackgroundColor() {
            return this.backgroundColor;
        }

        @NotNull
        public final ButtonsThemeConfig getButtons() {
            return this.buttons;
        }

        @NotNull
        public final String getColor() {
            return this.color;
        }

        public final boolean isFullscreen() {
            return this.fullscreen;
        }

        @NotNull
        public final String getLinkColor() {
            return this.linkColor;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof Theme2)) return false;
            Theme2 that = (Theme2) other;
            if (!Intrinsics.areEqual(this.backgroundColor, that.backgroundColor)) return false;
            if (!Intrinsics.areEqual(this.color, that.color)) return false;
            if (!Intrinsics.areEqual(this.linkColor, that.linkColor)) return false;
            if (!Intrinsics.areEqual(this.buttons, that.buttons)) return false;
            if (!Intrinsics.areEqual(this.notice, that.notice)) return false;
            if (!Intrinsics.areEqual(this.preferences, that.preferences)) return false;
            // The final boolean comparison is the result, so equal objects return true only once
            // every earlier check has passed.
            return this.fullscreen == that.fullscreen;
        }

        @NotNull
        public final ContentThemeConfig getNotice() {
            return this.notice;
        }

        @NotNull
        public final ContentThemeConfig getPreferences() {
            return this.preferences;
        }

        /**
         * Pairs the theme for regular buttons with the theme for highlighted buttons.
         */
        public static final class ButtonsThemeConfig {
            @SerializedName("regularButtons")
            @NotNull
            private final ButtonTheme regularButtons;
            
            @SerializedName("highlightButtons")
            @NotNull
            private final ButtonTheme highlightButtons;

            public ButtonsThemeConfig(ButtonTheme regularButtons, ButtonTheme highlightButtons, int mask,
                                      DefaultConstructorMarker marker) {
                // The arguments are ignored; every field takes its default value.
                this.regularButtons = new ButtonTheme(null, null, null, null, null, false, 63, null);
                // A second, distinct ButtonTheme with the same defaults. It equals regularButtons
                // by value but is a different object.
                this.highlightButtons = new ButtonTheme(null, null, null, null, null, false, 63, null);
            }

            @Override
            @NotNull
            public final String toString() {
                // Printed with the shorter labels regular and highlight.
                return "ButtonsThemeConfig(regular=" + this.regularButtons + ", highlight=" + 
                       this.highlightButtons + ')';
            }

            public ButtonsThemeConfig() {
                this(null, null, 3, null);
            }

            @NotNull
            public final ButtonTheme getHighlightButtons() {
                return this.highlightButtons;
            }

            @NotNull
            public final ButtonTheme getRegularButtons() {
                return this.regularButtons;
            }

            @Override
            public final boolean equals(@Nullable Object other) {
                if (this == other) return true;
                if (!(other instanceof ButtonsThemeConfig)) return false;
                ButtonsThemeConfig that = (ButtonsThemeConfig) other;
                if (!Intrinsics.areEqual(this.regularButtons, that.regularButtons)) return false;
                if (!Intrinsics.areEqual(this.highlightButtons, that.highlightButtons)) return false;
                return true;
            }

            @Override
            public final int hashCode() {
                // With both themes at their defaults each hashes to 0, so the result is 0 * 31 + 0
                // = 0.
                int result = this.regularButtons.hashCode();
                result = result * 31 + this.highlightButtons.hashCode();
                return result;
            }

            /**
             * Style of one button kind. Every color and size is a nullable string, plus a flag
             * sizesInDp.
             */
            public static final class ButtonTheme {
                @SerializedName("backgroundColor")
                @Nullable
                private final String backgroundColor;
                
                @SerializedName("textColor")
                @Nullable
                private final String textColor;
                
                @SerializedName("borderColor")
                @Nullable
                private final String borderColor;
                
                @SerializedName("borderWidth")
                @Nullable
                private final String borderWidth;
                
                @SerializedName("borderRadius")
                @Nullable
                private final String borderRadius;
                
                @SerializedName("sizesInDp")
                private final boolean sizesInDp;

                public ButtonTheme(String backgroundColor, String textColor, String borderColor, String borderWidth,
                                   String borderRadius, boolean sizesInDp, int mask, DefaultConstructorMarker marker) {
                    // The arguments are ignored; every field takes its default value.
                    this.backgroundColor = null;
                    this.textColor = null;
                    this.borderColor = null;
                    this.borderWidth = null;
                    this.borderRadius = null;
                    // All string styles start null and the flag starts false.
                    this.sizesInDp = false;
                }

                @Override
                @NotNull
                public final String toString() {
                    // Prints every field under its own name, nulls included.
                    return "ButtonTheme(backgroundColor=" + this.backgroundColor + ", textColor=" + 
                           this.textColor + ", borderColor=" + this.borderColor + ", borderWidth=" + 
                           this.borderWidth + ", borderRadius=" + this.borderRadius + ", sizesInDp=" + 
                           this.sizesInDp + ')';
                }

                public ButtonTheme() {
                    // Delegates to the defaulting constructor, which ignores the arguments.
                    this(null, null, null, null, null, false, 63, null);
                }

                @Nullable
                public final String getBackgroundColor() {
                    return this.backgroundColor;
                }

                @Nullable
                public final String getTextColor() {
                    return this.textColor;
                }

                /**
                 * Reads the same backgroundColor field as getBackgroundColor, so the two getters
                 * always return the same value.
                 */
                @Nullable
                public final String getBackgroundColorAlias() {
                    return this.backgroundColor;
                }

                @Nullable
                public final String getBorderColor() {
                    return this.borderColor;
                }

                @Nullable
                public final String getBorderRadius() {
                    return this.borderRadius;
                }

                @Override
                public final boolean equals(@Nullable Object other) {
                    if (this == other) return true;
                    if (!(other instanceof ButtonTheme)) return false;
                    ButtonTheme that = (ButtonTheme) other;
                    // Every string style is nullable and compared through areEqual. The flag is
                    // compared last, with !=.
                    if (!Intrinsics.areEqual(this.backgroundColor, that.backgroundColor)) return false;
                    if (!Intrinsics.areEqual(this.textColor, that.textColor)) return false;
                    if (!Intrinsics.areEqual(this.borderColor, that.borderColor)) return false;
                    if (!Intrinsics.areEqual(this.borderWidth, that.borderWidth)) return false;
                    if (!Intrinsics.areEqual(this.borderRadius, that.borderRadius)) return false;
                    if (this.sizesInDp != that.sizesInDp) return false;
                    return true;
                }

                @Nullable
                public final String getBorderWidth() {
                    return this.borderWidth;
                }

                public final boolean isSizesInDp() {
                    return this.sizesInDp;
                }

                @Override
                public final int hashCode() {
                    // An all-default theme hashes to 0, because each null adds 0 and the false
                    // flag adds 0.
                    int result = this.backgroundColor == null ? 0 : this.backgroundColor.hashCode();
                    result = result * 31 + (this.textColor == null ? 0 : this.textColor.hashCode());
                    result = result * 31 + (this.borderColor == null ? 0 : this.borderColor.hashCode());
                    result = result * 31 + (this.borderWidth == null ? 0 : this.borderWidth.hashCode());
                    result = result * 31 + (this.borderRadius == null ? 0 : this.borderRadius.hashCode());
                    result = result * 31 + (this.sizesInDp ? 1 : 0);
                    return result;
                }
            }
        }

        /**
         * Text style for one screen: alignment, font family, text color and text size, each with
         * title and description variants, plus a stickyButtons flag. Only alignment is non-null.
         */
        public static final class ContentThemeConfig {
            @SerializedName("alignment")
            @NotNull
            private final String alignment;
            
            @SerializedName("titleAlignment")
            @Nullable
            private final String titleAlignment;
            
            @SerializedName("descriptionAlignment")
            @Nullable
            private final String descriptionAlignment;
            
            @SerializedName("fontFamily")
            @Nullable
            private final String fontFamily;
            
            @SerializedName("titleFontFamily")
            @Nullable
            private final String titleFontFamily;
            
            @SerializedName("descriptionFontFamily")
            @Nullable
            private final String descriptionFontFamily;
            
            @SerializedName("textColor")
            @Nullable
            private final String textColor;
            
            @SerializedName("titleTextColor")
            @Nullable
            private final String titleTextColor;
            
            @SerializedName("descriptionTextColor")
            @Nullable
            private final String descriptionTextColor;
            
            @SerializedName("textSize")
            @Nullable
            private final Integer textSize;
            
            @SerializedName("titleTextSize")
            @Nullable
            private final Integer titleTextSize;
            
            @SerializedName("descriptionTextSize")
            @Nullable
            private final Integer descriptionTextSize;
            
            @SerializedName("stickyButtons")
            private final boolean stickyButtons;

            public ContentThemeConfig(String alignment, String titleAlignment, String descriptionAlignment,
                                      String fontFamily, String titleFontFamily, String descriptionFontFamily,
                                      String textColor, String titleTextColor, String descriptionTextColor,
                                      Integer textSize, Integer titleTextSize, Integer descriptionTextSize,
                                      boolean stickyButtons, int mask, DefaultConstructorMarker marker) {
                // The arguments are ignored; every field takes its default value.
                this.alignment = ArraysKt.first(TextAlignment.START.getAliases());
                // The alignment above took the first alias of START, which is "start". The title
                // and description variants below start null.
                this.titleAlignment = null;
                this.descriptionAlignment = null;
                this.fontFamily = null;
                this.titleFontFamily = null;
                this.descriptionFontFamily = null;
                this.textColor = null;
                this.titleTextColor = null;
                this.descriptionTextColor = null;
                // Sizes are boxed Integers so that null can stand apart from a size of 0.
                this.textSize = null;
                this.titleTextSize = null;
                this.descriptionTextSize = null;
                // stickyButtons is off by default.
                this.stickyButtons = false;
            }

            @Override
            @NotNull
            public final String toString() {
                // Prints all fields under their Java names, which match the JSON keys here.
                return "ContentThemeConfig(alignment=" + this.alignment + ", titleAlignment=" + 
                       this.titleAlignment + ", descriptionAlignment=" + this.descriptionAlignment + 
                       ", fontFamily=" + this.fontFamily + ", titleFontFamily=" + this.titleFontFamily + 
                       ", descriptionFontFamily=" + this.descriptionFontFamily + ", textColor=" + 
                       this.textColor + ", titleTextColor=" + this.titleTextColor + ", descriptionTextColor=" + 
                       this.descriptionTextColor + ", textSize=" + this.textSize + ", titleTextSize=" + 
                       this.titleTextSize + ", descriptionTextSize=" + this.descriptionTextSize + 
                       ", stickyButtons=" + this.stickyButtons + ')';
            }

            public ContentThemeConfig() {
                // Delegates to the defaulting constructor, which ignores the arguments.
                this(null, null, null, null, null, null, null, null, null, null, null, null, false, 8191, null);
            }

            @NotNull
            public final String getAlignment() {
                return this.alignment;
            }

            @Nullable
            public final String getDescriptionAlignment() {
                return this.descriptionAlignment;
            }

            @Nullable
            public final String getDescriptionFontFamily() {
                return this.descriptionFontFamily;
            }

            @Nullable
            public final String getDescriptionTextColor() {
                return this.descriptionTextColor;
            }

            @Nullable
            public final Integer getDescriptionTextSize() {
                return this.descriptionTextSize;
            }

            @Override
            public final boolean equals(@Nullable Object other) {
                if (this == other) return true;
                if (!(other instanceof ContentThemeConfig)) return false;
                ContentThemeConfig that = (ContentThemeConfig) other;
                // Compares alignment first, then each nullable variant through areEqual in field
                // order, then the flag.
                if (!Intrinsics.areEqual(this.alignment, that.alignment)) return false;
                if (!Intrinsics.areEqual(this.titleAlignment, that.titleAlignment)) return false;
                if (!Intrinsics.areEqual(this.descriptionAlignment, that.descriptionAlignment)) return false;
                if (!Intrinsics.areEqual(this.fontFamily, that.fontFamily)) return false;
                if (!Intrinsics.areEqual(this.titleFontFamily, that.titleFontFamily)) return false;
                if (!Intrinsics.areEqual(this.descriptionFontFamily, that.descriptionFontFamily)) return false;
                if (!Intrinsics.areEqual(this.textColor, that.textColor)) return false;
                if (!Intrinsics.areEqual(this.titleTextColor, that.titleTextColor)) return false;
                if (!Intrinsics.areEqual(this.descriptionTextColor, that.descriptionTextColor)) return false;
                if (!Intrinsics.areEqual(this.textSize, that.textSize)) return false;
                if (!Intrinsics.areEqual(this.titleTextSize, that.titleTextSize)) return false;
                if (!Intrinsics.areEqual(this.descriptionTextSize, that.descriptionTextSize)) return false;
                if (this.stickyButtons != that.stickyButtons) return false;
                return true;
            }

            @Nullable
            public final String getFontFamily() {
                return this.fontFamily;
            }

            public final boolean isStickyButtons() {
                return this.stickyButtons;
            }

            @Nullable
            public final String getTextColor() {
                return this.textColor;
            }

            @Override
            public final int hashCode() {
                // The non-null alignment seeds the hash. Each null variant then adds 0, so two
                // default configs hash alike.
                int result = this.alignment.hashCode();
                result = result * 31 + (this.titleAlignment == null ? 0 : this.titleAlignment.hashCode());
                result = result * 31 + (this.descriptionAlignment == null ? 0 : this.descriptionAlignment.hashCode());
                result = result * 31 + (this.fontFamily == null ? 0 : this.fontFamily.hashCode());
                result = result * 31 + (this.titleFontFamily == null ? 0 : this.titleFontFamily.hashCode());
                result = result * 31 + (this.descriptionFontFamily == null ? 0 : this.descriptionFontFamily.hashCode());
                result = result * 31 + (this.textColor == null ? 0 : this.textColor.hashCode());
                result = result * 31 + (this.titleTextColor == null ? 0 : this.titleTextColor.hashCode());
                result = result * 31 + (this.descriptionTextColor == null ? 0 : this.descriptionTextColor.hashCode());
                result = result * 31 + (this.textSize == null ? 0 : this.textSize.hashCode());
                result = result * 31 + (this.titleTextSize == null ? 0 : this.titleTextSize.hashCode());
                result = result * 31 + (this.descriptionTextSize == null ? 0 : this.descriptionTextSize.hashCode());
                result = result * 31 + (this.stickyButtons ? 1 : 0);
                return result;
            }

            @Nullable
            public final Integer getTextSize() {
                return this.textSize;
            }

            @Nullable
            public final String getTitleAlignment() {
                return this.titleAlignment;
            }

            @Nullable
            public final String getTitleFontFamily() {
                return this.titleFontFamily;
            }

            @Nullable
            public final String getTitleTextColor() {
                return this.titleTextColor;
            }

            @Nullable
            public final Integer getTitleTextSize() {
                return this.titleTextSize;
            }

            /**
             * Alignment names with their string aliases and a gravity int. CENTER, START and END
             * each carry their own gravity, while JUSTIFY carries the same value as START.
             */
            public enum TextAlignment {
                /**
                 * Aliases are lower case, because fromValue lowercases its input before comparing.
                 */
                CENTER(17, "center", "middle"),
                START(8388611, "start", "left"),
                END(8388613, "end", "right"),
                /**
                 * JUSTIFY shares START's gravity number, so any code that uses only getGravity
                 * treats it like START.
                 */
                JUSTIFY(8388611, "justify", "justified");

                @NotNull
                public static final Companion Companion = new Companion();

                private final int gravity;
                
                @NotNull
                private final String[] aliases;

                /**
                 * Varargs, so each constant lists its aliases in order. ContentThemeConfig's
                 * default uses the first alias of START.
                 */
                TextAlignment(int gravity, String... aliases) {
                    this.gravity = gravity;
                    this.aliases = aliases;
                }

                public final int getGravity() {
                    return this.gravity;
                }

                @NotNull
                public final String[] getAliases() {
                    // Returns the enum's own array, not a copy. Writing into it would change the
                    // aliases for every later lookup.
                    return this.aliases;
                }

                public static final class Companion {
                    @NotNull
                    public final TextAlignment fromValue(@NotNull String value) {
                        // Worked cases: "Middle" lowercases to "middle" and returns CENTER at the
                        // first check. "Right" becomes "right" and returns END from the loop.
                        // "top" matches nothing and returns START.
                        TextAlignment alignment = CENTER;
                        String[] centerAliases = alignment.getAliases();
                        // Locale.ROOT keeps case mapping independent of the device language. Under
                        // a Turkish locale "MIDDLE" would lowercase with a dotless i and miss the
                        // "middle" alias.
                        String lowerCaseValue = value.toLowerCase(Locale.ROOT);
                        
                        // Values among CENTER's aliases return here, before the loop below.
                        if (ArraysKt.contains(centerAliases, lowerCaseValue)) {
                            return CENTER;
                        }
                        
                        TextAlignment[] allAlignments = TextAlignment.values();
                        // Walks the constants in declaration order. No alias appears under two
                        // constants, so at most one constant can match and the order does not
                        // change the result.
                        for (TextAlignment textAlignment : allAlignments) {
                            if (ArraysKt.contains(textAlignment.getAliases(), value.toLowerCase(Locale.ROOT))) {
                                return textAlignment;
                            }
                        }
                        // Values matching no alignment fall back to START.
                        return START;
                    }
                }
            }
        }
    }

    /**
     * Settings for the preferences screen: closing and showing rules, button behavior, LI
     * handling, localized content and a list of purpose categories.
     */
    public static final class Preferences2 {
        @SerializedName("canCloseWhenConsentIsMissing")
        private final boolean canCloseWhenConsentIsMissing;
        
        /**
         * Not final, like the two flags that follow, yet no setter is shown.
         */
        @SerializedName("content")
        @NotNull
        private PreferencesContent content;
        
        @SerializedName("disableButtonsUntilScroll")
        private boolean disableButtonsUntilScroll;
        
        @SerializedName("denyAppliesToLI")
        private boolean denyAppliesToLi;
        
        @SerializedName("showWhenConsentIsMissing")
        private final boolean showWhenConsentIsMissing;
        
        @SerializedName("categories")
        @NotNull
        private final List<PurposeCategory> purposeCategories;

        public Preferences2(boolean canCloseWhenConsentIsMissing, PreferencesContent content,
                            boolean disableButtonsUntilScroll, boolean denyAppliesToLi,
                            boolean showWhenConsentIsMissing, List<PurposeCategory> purposeCategories, int mask,
                            DefaultConstructorMarker marker) {
            // The arguments are ignored; every field takes its default value.
            this.canCloseWhenConsentIsMissing = true;
            // Content starts with every localized map null.
            this.content = new PreferencesContent(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
            this.disableButtonsUntilScroll = false;
            // Defaults to true here, while Notice's field of the same name defaults to false.
            this.denyAppliesToLi = true;
            this.showWhenConsentIsMissing = false;
            // A fresh ArrayList rather than a shared empty list. getPurposeCategories returns it
            // directly, so a caller that adds to it changes this configuration.
            this.purposeCategories = new ArrayList();
        }

        @Override
        @NotNull
        public final String toString() {
            // Prints the categories under the label purposeCategories, which differs from the JSON
            // key categories.
            return "Preferences(canCloseWhenConsentIsMissing=" + this.canCloseWhenConsentIsMissing + 
                   ", content=" + this.content + ", disableButtonsUntilScroll=" + this.disableButtonsUntilScroll + 
                   ", denyAppliesToLI=" + this.denyAppliesToLi + ", showWhenConsentIsMissing=" + 
                   this.showWhenConsentIsMissing + ", purposeCategories=" + this.purposeCategories + ')';
        }

        public Preferences2() {
            // Delegates to the defaulting constructor, so the arguments have no effect.
            this(false, null, false, false, false, null, 63, null);
        }

        public final boolean isCanCloseWhenConsentIsMissing() {
            return this.canCloseWhenConsentIsMissing;
        }

        @NotNull
        public final PreferencesContent getContent() {
            return this.content;
        }

        public final boolean isDenyAppliesToLi() {
            return this.denyAppliesToLi;
        }

        public final boolean isDisableButtonsUntilScroll() {
            return this.disableButtonsUntilScroll;
        }

        @NotNull
        public final List<PurposeCategory> getPurposeCategories() {
            return this.purposeCategories;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof Preferences2)) return false;
            Preferences2 that = (Preferences2) other;
            if (this.canCloseWhenConsentIsMissing != that.canCloseWhenConsentIsMissing) return false;
            if (!Intrinsics.areEqual(this.content, that.content)) return false;
            if (this.disableButtonsUntilScroll != that.disableButtonsUntilScroll) return false;
            if (this.denyAppliesToLi != that.denyAppliesToLi) return false;
            if (this.showWhenConsentIsMissing != that.showWhenConsentIsMissing) return false;
            // List equality follows the List contract, so this fresh empty ArrayList equals any
            // other empty list.
            if (!Intrinsics.areEqual(this.purposeCategories, that.purposeCategories)) return false;
            return true;
        }

        public final boolean isShowWhenConsentIsMissing() {
            return this.showWhenConsentIsMissing;
        }

        @Override
        public final int hashCode() {
            // Worked default: canClose true gives 1; the all-null content (hash 0) gives 31; the
            // false flag gives 961; denyAppliesToLi true gives 29792; the false flag gives 923552;
            // the empty ArrayList (hash 1) gives 28630113.
            int result = this.canCloseWhenConsentIsMissing ? 1 : 0;
            result = result * 31 + this.content.hashCode();
            result = result * 31 + (this.disableButtonsUntilScroll ? 1 : 0);
            result = result * 31 + (this.denyAppliesToLi ? 1 : 0);
            result = result * 31 + (this.showWhenConsentIsMissing ? 1 : 0);
            result = result * 31 + this.purposeCategories.hashCode();
            return result;
        }

        /**
         * Localized texts for the preferences screen. Each entry is a nullable map from string key
         * to string text, and all of them default to null.
         */
        public static final class PreferencesContent {
            @SerializedName("agreeToAll")
            @Nullable
            private final Map<String, String> agreeToAll;
            
            @SerializedName("disagreeToAll")
            @Nullable
            private final Map<String, String> disagreeToAll;
            
            @SerializedName("save")
            @Nullable
            private final Map<String, String> save;
            
            @SerializedName("saveAndClose")
            @Nullable
            private final Map<String, String> saveAndClose;
            
            @SerializedName("text")
            @Nullable
            private final Map<String, String> text;
            
            @SerializedName("title")
            @Nullable
            private final Map<String, String> title;
            
            @SerializedName("textVendors")
            @Nullable
            private final Map<String, String> textVendors;
            
            @SerializedName("subTextVendors")
            @Nullable
            private final Map<String, String> subTextVendors;
            
            @SerializedName("viewAllPurposes")
            @Nullable
            private final Map<String, String> viewAllPurposes;
            
            @SerializedName("bulkActionOnPurposes")
            @Nullable
            private final Map<String, String> bulkActionOnPurposes;
            
            @SerializedName("viewOurPartners")
            @Nullable
            private final Map<String, String> viewOurPartners;
            
            @SerializedName("bulkActionOnVendors")
            @Nullable
            private final Map<String, String> bulkActionOnVendors;

            public PreferencesContent(Map<String, String> agreeToAll, Map<String, String> disagreeToAll,
                                      Map<String, String> save, Map<String, String> saveAndClose,
                                      Map<String, String> text, Map<String, String> title,
                                      Map<String, String> textVendors, Map<String, String> subTextVendors,
                                      Map<String, String> viewAllPurposes, Map<String, String> bulkActionOnPurposes,
                                      Map<String, String> viewOurPartners, Map<String, String> bulkActionOnVendors,
                                      int mask, DefaultConstructorMarker marker) {
                // The arguments are ignored; every field takes its default value.
                this.agreeToAll = null;
                this.disagreeToAll = null;
                this.save = null;
                this.saveAndClose = null;
                this.text = null;
                this.title = null;
                this.textVendors = null;
                this.subTextVendors = null;
                this.viewAllPurposes = null;
                this.bulkActionOnPurposes = null;
                this.viewOurPartners = null;
                this.bulkActionOnVendors = null;
            }

            @Override
            @NotNull
            public final String toString() {
                // Several labels differ from the JSON keys: viewAllPurposes prints as
                // purposesTitleLabel, bulkActionOnPurposes as bulkActionLabel, viewOurPartners as
                // ourPartnersLabel and bulkActionOnVendors as bulkActionOnVendorsLabel.
                return "Content(agreeToAll=" + this.agreeToAll + ", disagreeToAll=" + this.disagreeToAll + 
                       ", save=" + this.save + ", saveAndClose=" + this.saveAndClose + ", text=" + 
                       this.text + ", title=" + this.title + ", textVendors=" + this.textVendors + 
                       ", subTextVendors=" + this.subTextVendors + ", purposesTitleLabel=" + 
                       this.viewAllPurposes + ", bulkActionLabel=" + this.bulkActionOnPurposes + 
                       ", ourPartnersLabel=" + this.viewOurPartners + ", bulkActionOnVendorsLabel=" + 
                       this.bulkActionOnVendors + ')';
            }

            public PreferencesContent() {
                // Delegates to the defaulting constructor, which ignores the arguments.
                this(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
            }

            @Nullable
            public final Map<String, String> getAgreeToAll() {
                return this.agreeToAll;
            }

            @Nullable
            public final Map<String, String> getBulkActionOnPurposes() {
                return this.bulkActionOnPurposes;
            }

            @Nullable
            public final Map<String, String> getBulkActionOnVendors() {
                return this.bulkActionOnVendors;
            }

            @Nullable
            public final Map<String, String> getDisagreeToAll() {
                return this.disagreeToAll;
            }

            @Nullable
            public final Map<String, String> getViewOurPartners() {
                return this.viewOurPartners;
            }

            @Override
            public final boolean equals(@Nullable Object other) {
                if (this == other) return true;
                if (!(other instanceof PreferencesContent)) return false;
                PreferencesContent that = (PreferencesContent) other;
                // Every map is nullable and compared through areEqual. Two default instances with
                // all nulls are equal.
                if (!Intrinsics.areEqual(this.agreeToAll, that.agreeToAll)) return false;
                if (!Intrinsics.areEqual(this.disagreeToAll, that.disagreeToAll)) return false;
                if (!Intrinsics.areEqual(this.save, that.save)) return false;
                if (!Intrinsics.areEqual(this.saveAndClose, that.saveAndClose)) return false;
                if (!Intrinsics.areEqual(this.text, that.text)) return false;
                if (!Intrinsics.areEqual(this.title, that.title)) return false;
                if (!Intrinsics.areEqual(this.textVendors, that.textVendors)) return false;
                if (!Intrinsics.areEqual(this.subTextVendors, that.subTextVendors)) return false;
                if (!Intrinsics.areEqual(this.viewAllPurposes, that.viewAllPurposes)) return false;
                if (!Intrinsics.areEqual(this.bulkActionOnPurposes, that.bulkActionOnPurposes)) return false;
                if (!Intrinsics.areEqual(this.viewOurPartners, that.viewOurPartners)) return false;
                if (!Intrinsics.areEqual(this.bulkActionOnVendors, that.bulkActionOnVendors)) return false;
                return true;
            }

            @Nullable
            public final Map<String, String> getViewAllPurposes() {
                return this.viewAllPurposes;
            }

            @Nullable
            public final Map<String, String> getSave() {
                return this.save;
            }

            @Nullable
            public final Map<String, String> getSaveAndClose() {
                return this.saveAndClose;
            }

            @Override
            public final int hashCode() {
                // An all-null content hashes to 0, because every step adds 0 to 0 * 31.
                int result = this.agreeToAll == null ? 0 : this.agreeToAll.hashCode();
                result = result * 31 + (this.disagreeToAll == null ? 0 : this.disagreeToAll.hashCode());
                result = result * 31 + (this.save == null ? 0 : this.save.hashCode());
                result = result * 31 + (this.saveAndClose == null ? 0 : this.saveAndClose.hashCode());
                result = result * 31 + (this.text == null ? 0 : this.text.hashCode());
                result = result * 31 + (this.title == null ? 0 : this.title.hashCode());
                result = result * 31 + (this.textVendors == null ? 0 : this.textVendors.hashCode());
                result = result * 31 + (this.subTextVendors == null ? 0 : this.subTextVendors.hashCode());
                result = result * 31 + (this.viewAllPurposes == null ? 0 : this.viewAllPurposes.hashCode());
                result = result * 31 + (this.bulkActionOnPurposes == null ? 0 : this.bulkActionOnPurposes.hashCode());
                result = result * 31 + (this.viewOurPartners == null ? 0 : this.viewOurPartners.hashCode());
                result = result * 31 + (this.bulkActionOnVendors == null ? 0 : this.bulkActionOnVendors.hashCode());
                return result;
            }

            @Nullable
            public final Map<String, String> getSubTextVendors() {
                return this.subTextVendors;
            }

            @Nullable
            public final Map<String, String> getText() {
                return this.text;
            }

            @Nullable
            public final Map<String, String> getTextVendors() {
                return this.textVendors;
            }

            @Nullable
            public final Map<String, String> getTitle() {
                return this.title;
            }
        }
    }

    /**
     * Settings for the consent notice: re-show interval, enabled flag, localized content, position
     * and type strings, deny button options and LI handling.
     */
    public static final class Notice {
        @SerializedName("daysBeforeShowingAgain")
        private int daysBeforeShowingAgain;
        
        /**
         * Read from the JSON key "enable" but stored and printed as enabled.
         */
        @SerializedName("enable")
        private final boolean enabled;
        
        @SerializedName("content")
        @NotNull
        private final NoticeContent content;
        
        @SerializedName("position")
        @NotNull
        private final String position;
        
        @SerializedName("type")
        @Nullable
        private final String type;
        
        @SerializedName("denyAsPrimary")
        private final boolean denyAsPrimary;
        
        @SerializedName("denyAsLink")
        private final boolean denyAsLink;
        
        @SerializedName("denyOptions")
        @Nullable
        private final DenyOptions denyOptions;
        
        @SerializedName("denyAppliesToLI")
        private final boolean denyAppliesToLi;

        public Notice(int daysBeforeShowingAgain, boolean enabled, NoticeContent content, String position,
                      String type, boolean denyAsPrimary, boolean denyAsLink, DenyOptions denyOptions,
                      boolean denyAppliesToLi, int mask, DefaultConstructorMarker marker) {
            // The arguments are ignored; every field takes its default value.
            this.daysBeforeShowingAgain = 0;
            // The notice is enabled by default. The content below starts with every map empty.
            this.enabled = true;
            this.content = new NoticeContent(null, null, null, null, null, null, null, 127, null);
            // Stores the string "popup" taken from NoticePosition.POPUP, not the enum itself, so
            // getPosition returns a raw string.
            this.position = NoticePosition.POPUP.getValue();
            this.type = null;
            this.denyAsPrimary = false;
            this.denyAsLink = false;
            // Deny options stay null unless the JSON supplies them. hashCode maps this null to 0.
            this.denyOptions = null;
            this.denyAppliesToLi = false;
        }

        public Notice() {
            // Delegates to the defaulting constructor, so the arguments passed are ignored.
            this(0, false, null, null, null, false, false, null, false, 511, null);
        }

        /**
         * Localized labels for the notice. Each entry is a non-null string-to-string map, and all
         * of them share one empty map by default.
         */
        public static final class NoticeContent {
            @SerializedName("title")
            @NotNull
            private final Map<String, String> title;
            
            @SerializedName("notice")
            @NotNull
            private final Map<String, String> notice;
            
            @SerializedName("dismiss")
            @NotNull
            private final Map<String, String> dismiss;
            
            @SerializedName("learnMore")
            @NotNull
            private final Map<String, String> learnMore;
            
            @SerializedName("deny")
            @NotNull
            private final Map<String, String> deny;
            
            @SerializedName("viewOurPartners")
            @NotNull
            private final Map<String, String> viewOurPartners;
            
            @SerializedName("privacyPolicy")
            @NotNull
            private final Map<String, String> privacyPolicy;

            public NoticeContent(Map<String, String> title, Map<String, String> notice,
                               Map<String, String> dismiss, Map<String, String> learnMore,
                               Map<String, String> deny, Map<String, String> viewOurPartners,
                               Map<String, String> privacyPolicy, int mask, DefaultConstructorMarker marker) {
                // The arguments are ignored; every field takes the same empty map.
                this.title = MapsKt.emptyMap();
                this.notice = this.title;
                this.dismiss = this.notice;
                this.learnMore = this.dismiss;
                this.deny = this.learnMore;
                this.viewOurPartners = this.deny;
                this.privacyPolicy = this.viewOurPartners;
            }

            @Override
            @NotNull
            public final String toString() {
                // Several labels differ from the JSON keys: notice prints as noticeText, dismiss
                // as agreeButtonLabel, learnMore as learnMoreButtonLabel, deny as
                // disagreeButtonLabel, viewOurPartners as partnersButtonLabel and privacyPolicy as
                // privacyButtonLabel.
                return "Content(title=" + this.title + ", noticeText=" + this.notice + 
                       ", agreeButtonLabel=" + this.dismiss + ", learnMoreButtonLabel=" + 
                       this.learnMore + ", disagreeButtonLabel=" + this.deny + 
                       ", partnersButtonLabel=" + this.viewOurPartners + ", privacyButtonLabel=" + 
                       this.privacyPolicy + ')';
            }

            public NoticeContent() {
                // Delegates to the defaulting constructor, which ignores the arguments.
                this(null, null, null, null, null, null, null, 127, null);
            }

            @NotNull
            public final Map<String, String> getDismiss() {
                return this.dismiss;
            }

            @NotNull
            public final Map<String, String> getDeny() {
                return this.deny;
            }

            @NotNull
            public final Map<String, String> getLearnMore() {
                return this.learnMore;
            }

            @NotNull
            public final Map<String, String> getNotice() {
                return this.notice;
            }

            @NotNull
            public final Map<String, String> getViewOurPartners() {
                return this.viewOurPartners;
            }

            @Override
            public final boolean equals(@Nullable Object other) {
                if (this == other) return true;
                if (!(other instanceof NoticeContent)) return false;
                NoticeContent that = (NoticeContent) other;
                if (!Intrinsics.areEqual(this.title, that.title)) return false;
                if (!Intrinsics.areEqual(this.notice, that.notice)) return false;
                if (!Intrinsics.areEqual(this.dismiss, that.dismiss)) return false;
                if (!Intrinsics.areEqual(this.learnMore, that.learnMore)) return false;
                if (!Intrinsics.areEqual(this.deny, that.deny)) return false;
                if (!Intrinsics.areEqual(this.viewOurPartners, that.viewOurPartners)) return false;
                if (!Intrinsics.areEqual(this.privacyPolicy, that.privacyPolicy)) return false;
                return true;
            }

            @NotNull
            public final Map<String, String> getPrivacyPolicy() {
                return this.privacyPolicy;
            }

            @NotNull
            public final Map<String, String> getTitle() {
                return this.title;
            }

            @Override
            public final int hashCode() {
                // With every field the empty map (hash 0), each step yields 0, so a default
                // content hashes to 0.
                int result = this.title.hashCode();
                result = result * 31 + this.notice.hashCode();
                result = result * 31 + this.dismiss.hashCode();
                result = result * 31 + this.learnMore.hashCode();
                result = result * 31 + this.deny.hashCode();
                result = result * 31 + this.viewOurPartners.hashCode();
                result = result * 31 + this.privacyPolicy.hashCode();
                return result;
            }
        }

        /**
         * How the deny action appears: a button kind stored as a raw string, plus cross and link
         * flags. Only a no-argument constructor exists.
         */
        public static final class DenyOptions {
            @SerializedName("button")
            @NotNull
            private final String button;
            
            @SerializedName("cross")
            private final boolean cross;
            
            @SerializedName("link")
            private final boolean link;

            public DenyOptions() {
                // Stores the string "none" from DenyButton.NONE. getButton returns this raw
                // string, not the enum.
                this.button = DenyButton.NONE.getValue();
                this.cross = false;
                this.link = false;
            }

            @Override
            @NotNull
            public final String toString() {
                // Prints the button under the label buttonAsString.
                return "DenyOptions(buttonAsString=" + this.button + ", cross=" + this.cross + 
                       ", link=" + this.link + ')';
            }

            @NotNull
            public final String getButton() {
                return this.button;
            }

            public final boolean isCross() {
                return this.cross;
            }

            public final boolean isLink() {
                return this.link;
            }

            @Override
            public final boolean equals(@Nullable Object other) {
                if (this == other) return true;
                if (!(other instanceof DenyOptions)) return false;
                DenyOptions that = (DenyOptions) other;
                if (!Intrinsics.areEqual(this.button, that.button)) return false;
                if (this.cross != that.cross) return false;
                if (this.link != that.link) return false;
                return true;
            }

            @Override
            public final int hashCode() {
                // The button string seeds the hash, and each flag then adds 1 or 0 after
                // multiplying by 31.
                int result = this.button.hashCode();
                result = result * 31 + (this.cross ? 1 : 0);
                result = result * 31 + (this.link ? 1 : 0);
                return result;
            }

            /**
             * Deny button kinds with their JSON spellings. NONE supplies DenyOptions' default.
             */
            public enum DenyButton {
                PRIMARY("primary"),
                SECONDARY("secondary"),
                NONE("none");

                @NotNull
                public static final Companion Companion = new Companion();

                @NotNull
                private final String value;

                DenyButton(String value) {
                    this.value = value;
                }

                @NotNull
                public final String getValue() {
                    return this.value;
                }

                public static final class Companion {

                }
            }
        }

        /**
         * Notice positions with their JSON spellings. POPUP supplies Notice's default position
         * string.
         */
        public enum NoticePosition {
            BOTTOM("bottom"),
            POPUP("popup");

            @NotNull
            public static final Companion Companion = new Companion();

            @NotNull
            private final String value;

            NoticePosition(String value) {
                this.value = value;
            }

            @NotNull
            public final String getValue() {
                return this.value;
            }

            public static final class Companion {

            }
        }

        public final int getDaysBeforeShowingAgain() {
            return this.daysBeforeShowingAgain;
        }

        public final boolean isDenyAppliesToLi() {
            return this.denyAppliesToLi;
        }

        public final boolean isDenyAsLink() {
            return this.denyAsLink;
        }

        public final boolean isDenyAsPrimary() {
            return this.denyAsPrimary;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof Notice)) return false;
            Notice that = (Notice) other;
            // The int and the flags are compared with !=, and the content, strings and deny
            // options through areEqual.
            if (this.daysBeforeShowingAgain != that.daysBeforeShowingAgain) return false;
            if (this.enabled != that.enabled) return false;
            if (!Intrinsics.areEqual(this.content, that.content)) return false;
            if (!Intrinsics.areEqual(this.position, that.position)) return false;
            if (!Intrinsics.areEqual(this.type, that.type)) return false;
            if (this.denyAsPrimary != that.denyAsPrimary) return false;
            if (this.denyAsLink != that.denyAsLink) return false;
            if (!Intrinsics.areEqual(this.denyOptions, that.denyOptions)) return false;
            if (this.denyAppliesToLi != that.denyAppliesToLi) return false;
            return true;
        }

        @Nullable
        public final DenyOptions getDenyOptions() {
            return this.denyOptions;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        @NotNull
        public final String getPosition() {
            return this.position;
        }

        @Nullable
        public final String getType() {
            return this.type;
        }

        @Override
        public final int hashCode() {
            // Worked start: daysBeforeShowingAgain 0 seeds 0, and enabled true gives 1. The
            // all-empty content (hash 0) then gives 31 before the position string is folded in.
            int result = this.daysBeforeShowingAgain;
            result = result * 31 + (this.enabled ? 1 : 0);
            result = result * 31 + this.content.hashCode();
            result = result * 31 + this.position.hashCode();
            result = result * 31 + (this.type == null ? 0 : this.type.hashCode());
            result = result * 31 + (this.denyAsPrimary ? 1 : 0);
            result = result * 31 + (this.denyAsLink ? 1 : 0);
            result = result * 31 + (this.denyOptions == null ? 0 : this.denyOptions.hashCode());
            result = result * 31 + (this.denyAppliesToLi ? 1 : 0);
            return result;
        }

        @Override
        @NotNull
        public final String toString() {
            // Prints position under the label positionAsString and the LI flag as denyAppliesToLI.
            return "Notice(daysBeforeShowingAgain=" + this.daysBeforeShowingAgain + 
                   ", enabled=" + this.enabled + ", content=" + this.content + 
                   ", positionAsString=" + this.position + ", type=" + this.type + 
                   ", denyAsPrimary=" + this.denyAsPrimary + ", denyAsLink=" + this.denyAsLink + 
                   ", denyOptions=" + this.denyOptions + ", denyAppliesToLI=" + 
                   this.denyAppliesToLi + ')';
        }

        @NotNull
        public final NoticeContent getContent() {
            return this.content;
        }
    }

    /**
     * Language settings: a set of enabled language codes and a default code.
     */
    public static final class Languages2 {
        @SerializedName("enabled")
        @NotNull
        private final Set<String> enabled;
        
        @SerializedName("default")
        @NotNull
        private final String defaultLanguage;

        public Languages2(Set<String> enabled, String defaultLanguage, int mask, DefaultConstructorMarker marker) {
            // The arguments are ignored; every field takes its default value.
            this.enabled = SetsKt.emptySet();
            // Default language "en"; the enabled set starts empty.
            this.defaultLanguage = "en";
        }

        @Override
        @NotNull
        public final String toString() {
            return "Languages(enabled=" + this.enabled + ", defaultLanguage=" + this.defaultLanguage + ')';
        }

        public Languages2() {
            // Delegates to the defaulting constructor, so the arguments are ignored.
            this(null, null, 3, null);
        }

        @NotNull
        public final String getDefaultLanguage() {
            return this.defaultLanguage;
        }

        @NotNull
        public final Set<String> getEnabled() {
            return this.enabled;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof Languages2)) return false;
            Languages2 that = (Languages2) other;
            if (!Intrinsics.areEqual(this.enabled, that.enabled)) return false;
            if (!Intrinsics.areEqual(this.defaultLanguage, that.defaultLanguage)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            // Folds the enabled set's hash, 0 when empty, with the default language string.
            int result = this.enabled.hashCode();
            result = result * 31 + this.defaultLanguage.hashCode();
            return result;
        }
    }

    /**
     * Names the regulation in force and holds optional CCPA settings.
     */
    public static final class Regulation {
        @SerializedName("name")
        @Nullable
        private final String name;
        
        @SerializedName("ccpa")
        @Nullable
        private final Ccpa ccpa;

        public Regulation() {
            // Both constructors give the name "gdpr" and a null CCPA block.
            this.name = "gdpr";
            this.ccpa = null;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Regulation(name=" + this.name + ", ccpa=" + this.ccpa + ')';
        }

        public Regulation(String name, Ccpa ccpa, int mask, DefaultConstructorMarker marker) {
            // The arguments are ignored; every field takes its default value.
            this.name = "gdpr";
            this.ccpa = null;
        }

        @Nullable
        public final Ccpa getCcpa() {
            return this.ccpa;
        }

        @Nullable
        public final String getName() {
            return this.name;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof Regulation)) return false;
            Regulation that = (Regulation) other;
            if (!Intrinsics.areEqual(this.name, that.name)) return false;
            if (!Intrinsics.areEqual(this.ccpa, that.ccpa)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            // Both fields are nullable and each null adds 0. With the default null ccpa the result
            // is the name's hash times 31.
            int result = this.name == null ? 0 : this.name.hashCode();
            result = result * 31 + (this.ccpa == null ? 0 : this.ccpa.hashCode());
            return result;
        }

        /**
         * CCPA settings: an lspa flag and a non-null UspString. Only a no-argument constructor
         * exists.
         */
        public static final class Ccpa {
            @SerializedName("lspa")
            private final boolean lspa;
            
            @SerializedName("uspString")
            @NotNull
            private final UspString uspString;

            public Ccpa() {
                this.lspa = false;
                // Built through the defaulting constructor, which ignores the 0 passed and sets
                // the version to 1.
                this.uspString = new UspString(0, 1, null);
            }

            /**
             * Wraps a single int version, which defaults to 1.
             */
            public static final class UspString {
                @SerializedName("version")
                private final int version;

                public UspString() {
                    this.version = 1;
                }

                @Override
                @NotNull
                public final String toString() {
                    return "UspString(version=" + this.version + ')';
                }

                public UspString(int version, int mask, DefaultConstructorMarker marker) {
                    // The arguments are ignored; the version is always 1.
                    this.version = 1;
                }

                @Override
                public final boolean equals(@Nullable Object other) {
                    if (this == other) return true;
                    if (!(other instanceof UspString)) return false;
                    UspString that = (UspString) other;
                    if (this.version != that.version) return false;
                    return true;
                }

                @Override
                public final int hashCode() {
                    // The hash is the version itself, so a default instance hashes to 1.
                    return this.version;
                }
            }

            @Override
            @NotNull
            public final String toString() {
                return "Ccpa(lspa=" + this.lspa + ", uspString=" + this.uspString + ')';
            }

            public final boolean isLspa() {
                return this.lspa;
            }

            @Override
            public final boolean equals(@Nullable Object other) {
                if (this == other) return true;
                if (!(other instanceof Ccpa)) return false;
                Ccpa that = (Ccpa) other;
                if (this.lspa != that.lspa) return false;
                if (!Intrinsics.areEqual(this.uspString, that.uspString)) return false;
                return true;
            }

            @Override
            public final int hashCode() {
                // Worked default: lspa false gives 0, then 0 * 31 + 1 from the UspString gives 1.
                int result = this.lspa ? 1 : 0;
                result = result * 31 + this.uspString.hashCode();
                return result;
            }
        }
    }

    @Override
    @NotNull
    public final String toString() {
        // Prints the texts map under the label textsConfiguration, not under the JSON key texts.
        return "AppConfiguration(app=" + this.app + ", languages=" + this.languages + 
               ", notice=" + this.notice + ", preferences=" + this.preferences + 
               ", sync=" + this.sync + ", textsConfiguration=" + this.texts + 
               ", theme=" + this.theme + ", user=" + this.user + ", version=" + 
               this.version + ", regulation=" + this.regulation + ')';
    }

    @NotNull
    public final App getApp() {
        return this.app;
    }

    @NotNull
    public final Languages2 getLanguages() {
        return this.languages;
    }

    @NotNull
    public final Notice getNotice() {
        return this.notice;
    }

    @NotNull
    public final Preferences2 getPreferences() {
        return this.preferences;
    }

    @NotNull
    public final Regulation getRegulation() {
        return this.regulation;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof AppConfiguration)) return false;
        AppConfiguration that = (AppConfiguration) other;
        // Compares every section in declaration order, so a difference in any nested field makes
        // two configurations unequal.
        if (!Intrinsics.areEqual(this.app, that.app)) return false;
        if (!Intrinsics.areEqual(this.languages, that.languages)) return false;
        if (!Intrinsics.areEqual(this.notice, that.notice)) return false;
        if (!Intrinsics.areEqual(this.preferences, that.preferences)) return false;
        if (!Intrinsics.areEqual(this.sync, that.sync)) return false;
        if (!Intrinsics.areEqual(this.texts, that.texts)) return false;
        if (!Intrinsics.areEqual(this.theme, that.theme)) return false;
        if (!Intrinsics.areEqual(this.user, that.user)) return false;
        if (!Intrinsics.areEqual(this.version, that.version)) return false;
        if (!Intrinsics.areEqual(this.regulation, that.regulation)) return false;
        return true;
    }

    @NotNull
    public final SyncConfiguration getSync() {
        return this.sync;
    }

    @NotNull
    public final Map<String, Map<String, String>> getTexts() {
        return this.texts;
    }

    @NotNull
    public final Theme2 getTheme() {
        return this.theme;
    }

    @Override
    public final int hashCode() {
        // Folds each section's hash in field order. The nullable version adds 0 when absent.
        int result = this.app.hashCode();
        result = result * 31 + this.languages.hashCode();
        result = result * 31 + this.notice.hashCode();
        result = result * 31 + this.preferences.hashCode();
        result = result * 31 + this.sync.hashCode();
        result = result * 31 + this.texts.hashCode();
        result = result * 31 + this.theme.hashCode();
        result = result * 31 + this.user.hashCode();
        result = result * 31 + (this.version == null ? 0 : this.version.hashCode());
        result = result * 31 + this.regulation.hashCode();
        return result;
    }

    @NotNull
    public final User2 getUser() {
        return this.user;
    }

    /** The date before which a stored consent no longer counts (the user settings' ignoreConsentBefore). */
    @Nullable
    public final String getDate() {
        // Delegates to the user section, so the result is null whenever ignoreConsentBefore was
        // not set.
        return this.user.getIgnoreConsentBefore();
    }
}

