// Stand-in for the Didomi consent SDK's API events (io.didomi.sdk.apiEvents), which are not served here: written from
// the SDK fragments in unnamed (ApiEventFactory builds them, ApiEventsRepository sends them as JSON), with only what
// they use. The constructors have the shape of Kotlin's default-argument constructors that ApiEventFactory calls: the
// mask marks the defaulted parameters (id, type, rate, and the parameters where none are given).
package io.didomi.sdk.apiEvents;

/** Where an event comes from: the device type, the organization, the app and the SDK version. */
public final class Source {
    public final String type;
    public final String domain;
    public final String key;
    public final String version;
    public final String deploymentId;

    public Source(String type, String domain, String key, String version, String deploymentId) {
        this.type = type;
        this.domain = domain;
        this.key = key;
        this.version = version;
        this.deploymentId = deploymentId;
    }
}
