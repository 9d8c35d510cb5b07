// Stand-in for the Didomi consent SDK's user status model (io.didomi.sdk.models), which is not served here: written
// from the SDK fragments in unnamed (UserStatusBuilder builds it), with only what they use.
package io.didomi.sdk.models;

import java.util.Set;

/** The user's choices on purposes and vendors, and the consent strings. */
public final class UserStatus {
    public final Purposes purposes;
    public final Vendors vendors;
    public final String userId;
    public final String created;
    public final String updated;
    public final String consentString;
    public final String additionalConsent;
    public final String regulation;

    public UserStatus(Purposes purposes, Vendors vendors, String userId, String created, String updated,
            String consentString, String additionalConsent, String regulation) {
        this.purposes = purposes;
        this.vendors = vendors;
        this.userId = userId;
        this.created = created;
        this.updated = updated;
        this.consentString = consentString;
        this.additionalConsent = additionalConsent;
        this.regulation = regulation;
    }

    /** The disabled and the enabled ids. */
    public static final class Ids {
        public final Set<String> disabled;
        public final Set<String> enabled;

        public Ids(Set<String> disabled, Set<String> enabled) {
            this.disabled = disabled;
            this.enabled = enabled;
        }

        public Set<String> getDisabled() {
            return disabled;
        }

        public Set<String> getEnabled() {
            return enabled;
        }
    }

    /** The purposes, overall, by consent, by legitimate interest, and the essential ones. */
    public static final class Purposes {
        public final Ids global;
        public final Ids consent;
        public final Ids legitimateInterest;
        public final Set<String> essential;

        public Purposes(Ids global, Ids consent, Ids legitimateInterest, Set<String> essential) {
            this.global = global;
            this.consent = consent;
            this.legitimateInterest = legitimateInterest;
            this.essential = essential;
        }
    }

    /** The vendors, overall, overall by consent and by legitimate interest, and as the token holds them. */
    public static final class Vendors {
        public final Ids global;
        public final Ids globalConsent;
        public final Ids globalLegitimateInterest;
        public final Ids consent;
        public final Ids legitimateInterest;

        public Vendors(Ids global, Ids globalConsent, Ids globalLegitimateInterest, Ids consent, Ids legitimateInterest) {
            this.global = global;
            this.globalConsent = globalConsent;
            this.globalLegitimateInterest = globalLegitimateInterest;
            this.consent = consent;
            this.legitimateInterest = legitimateInterest;
        }
    }
}
