// Stand-in for the Didomi consent SDK's API events (io.didomi.sdk.apiEvents), which are not served here: written from
// the SDK fragments in unnamed (ApiEventFactory builds them, ApiEventsRepository sends them as JSON), with only what
// they use. The constructors have the shape of Kotlin's default-argument constructors that ApiEventFactory calls: the
// mask marks the defaulted parameters (id, type, rate, and the parameters where none are given).
package io.didomi.sdk.apiEvents;

import io.didomi.sdk.models.ConsentStatus;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** The user's consent token as an event carries it. */
public final class Token {
    public final String id;
    public final String organizationId;
    public final String created;
    public final String updated;
    public final ConsentStatus purposes;
    public final ConsentStatus purposesLegitimateInterest;
    public final ConsentStatus vendors;
    public final ConsentStatus vendorsLegitimateInterest;

    /**
     * Unlike a Kotlin default-argument constructor, this ignores the mask, so masked parameters
     * keep the values passed instead of the class's defaults; source is dropped.
     */
    public Token(String id, String organizationId, String created, String updated, Object source, ConsentStatus purposes,
            ConsentStatus purposesLegitimateInterest, ConsentStatus vendors, ConsentStatus vendorsLegitimateInterest,
            int mask, DefaultConstructorMarker marker) {
        this.id = id;
        this.organizationId = organizationId;
        this.created = created;
        this.updated = updated;
        this.purposes = purposes;
        this.purposesLegitimateInterest = purposesLegitimateInterest;
        this.vendors = vendors;
        this.vendorsLegitimateInterest = vendorsLegitimateInterest;
    }
}
