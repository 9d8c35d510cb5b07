// Stand-in for the Didomi consent SDK's API events (io.didomi.sdk.apiEvents), which are not served here: written from
// the SDK fragments in unnamed (ApiEventFactory builds them, ApiEventsRepository sends them as JSON), with only what
// they use. The constructors have the shape of Kotlin's default-argument constructors that ApiEventFactory calls: the
// mask marks the defaulted parameters (id, type, rate, and the parameters where none are given).
package io.didomi.sdk.apiEvents;

/** The user an event is about, with the consent strings stored on the device. */
public final class User {
    public final String id;
    public final String organizationId;
    public final String country;
    public final String agent;
    public final Token token;
    public final String organizationUserId;
    public final String organizationUserIdAuthAlgorithm;
    public final String organizationUserIdAuthSid;
    public final String organizationUserIdAuthSalt;
    public final String organizationUserIdAuthDigest;
    public final Long organizationUserIdExp;
    public final String organizationUserIdIv;
    public final String tcfcs;
    public final Integer tcfv;
    public final String additionalConsent;

    public User(String id, String organizationId, String country, String agent, Token token, String organizationUserId,
            String organizationUserIdAuthAlgorithm, String organizationUserIdAuthSid, String organizationUserIdAuthSalt,
            String organizationUserIdAuthDigest, Long organizationUserIdExp, String organizationUserIdIv, String tcfcs,
            Integer tcfv, String additionalConsent) {
        this.id = id;
        this.organizationId = organizationId;
        this.country = country;
        this.agent = agent;
        this.token = token;
        this.organizationUserId = organizationUserId;
        this.organizationUserIdAuthAlgorithm = organizationUserIdAuthAlgorithm;
        this.organizationUserIdAuthSid = organizationUserIdAuthSid;
        this.organizationUserIdAuthSalt = organizationUserIdAuthSalt;
        this.organizationUserIdAuthDigest = organizationUserIdAuthDigest;
        this.organizationUserIdExp = organizationUserIdExp;
        this.organizationUserIdIv = organizationUserIdIv;
        this.tcfcs = tcfcs;
        this.tcfv = tcfv;
        this.additionalConsent = additionalConsent;
    }
}
