// Stand-in for the Didomi consent SDK's consent status model (io.didomi.sdk.models), which is not served here: the
// enabled and the disabled ids of one group, as the API events built in unnamed carry them.
package io.didomi.sdk.models;

import java.util.Set;

public final class ConsentStatus {
    public final Set<String> enabled;
    public final Set<String> disabled;

    public ConsentStatus(Set<String> enabled, Set<String> disabled) {
        this.enabled = enabled;
        this.disabled = disabled;
    }
}
