// Stand-in for the Didomi consent SDK's API events (io.didomi.sdk.apiEvents), which are not served here: written from
// the SDK fragments in unnamed (ApiEventFactory builds them, ApiEventsRepository sends them as JSON), with only what
// they use. The constructors have the shape of Kotlin's default-argument constructors that ApiEventFactory calls: the
// mask marks the defaulted parameters (id, type, rate, and the parameters where none are given).
package io.didomi.sdk.apiEvents;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ApiEvent;

public final class UIActionShownVendorsApiEvent extends ApiEvent {
    /**
     * The mask is ignored; Kotlin's default-argument constructor would default the masked
     * arguments.
     */
    public UIActionShownVendorsApiEvent(String id, String type, float rate, User user, Source source, Object parameters, int mask,
            DefaultConstructorMarker marker) {
        super(ApiEventType.UI_ACTION_SHOWN_VENDORS, user, source, parameters);
    }
}
