// Stand-in for the Didomi consent SDK's API events (io.didomi.sdk.apiEvents), which are not served here: written from
// the SDK fragments in unnamed (ApiEventFactory builds them, ApiEventsRepository sends them as JSON), with only what
// they use. The constructors have the shape of Kotlin's default-argument constructors that ApiEventFactory calls: the
// mask marks the defaulted parameters (id, type, rate, and the parameters where none are given).
package io.didomi.sdk.apiEvents;

import java.util.Set;
import unnamed.ApiEventParams;

/** What the user chose, group by group, and where the choice was made. */
public final class ConsentGivenApiEventParameters implements ApiEventParams {
    public final ConsentStatus purposes;
    public final ConsentStatus purposesLegitimateInterest;
    public final ConsentStatus vendorsGoogle;
    public final ConsentStatus vendorsGoogleLegitimateInterest;
    public final ConsentStatus vendors;
    public final ConsentStatus vendorsLegitimateInterest;
    public final ConsentStatus vendorsIabLegitimateInterest;
    public final ConsentStatus vendorsAdditional;
    public final String action;

    public ConsentGivenApiEventParameters(ConsentStatus purposes, ConsentStatus purposesLegitimateInterest,
            ConsentStatus vendorsGoogle, ConsentStatus vendorsGoogleLegitimateInterest, ConsentStatus vendors,
            ConsentStatus vendorsLegitimateInterest, ConsentStatus vendorsIabLegitimateInterest,
            ConsentStatus vendorsAdditional, String action) {
        this.purposes = purposes;
        this.purposesLegitimateInterest = purposesLegitimateInterest;
        this.vendorsGoogle = vendorsGoogle;
        this.vendorsGoogleLegitimateInterest = vendorsGoogleLegitimateInterest;
        this.vendors = vendors;
        this.vendorsLegitimateInterest = vendorsLegitimateInterest;
        this.vendorsIabLegitimateInterest = vendorsIabLegitimateInterest;
        this.vendorsAdditional = vendorsAdditional;
        this.action = action;
    }

    /** The disabled and the enabled ids of one group. */
    public static final class ConsentStatus {
        public final Set<String> disabled;
        public final Set<String> enabled;

        public ConsentStatus(Set<String> disabled, Set<String> enabled) {
            this.disabled = disabled;
            this.enabled = enabled;
        }
    }
}
