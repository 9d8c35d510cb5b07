// Stand-in for the Didomi consent SDK's API events (io.didomi.sdk.apiEvents), which are not served here: written from
// the SDK fragments in unnamed (ApiEventFactory builds them, ApiEventsRepository sends them as JSON), with only what
// they use. The constructors have the shape of Kotlin's default-argument constructors that ApiEventFactory calls: the
// mask marks the defaulted parameters (id, type, rate, and the parameters where none are given).
package io.didomi.sdk.apiEvents;

public enum ApiEventType {
    PAGE_VIEW("pageview"),
    CONSENT_ASKED("consent.asked"),
    CONSENT_GIVEN("consent.given"),
    UI_ACTION_SHOWN_PURPOSES("ui.action.shown.purposes"),
    UI_ACTION_SHOWN_VENDORS("ui.action.shown.vendors"),
    UI_ACTION_PURPOSE_CHANGED("ui.action.purpose.changed"),
    UI_ACTION_VENDOR_CHANGED("ui.action.vendor.changed");

    /** The event's name in the API. */
    public final String value;

    ApiEventType(String value) {
        this.value = value;
    }
}
