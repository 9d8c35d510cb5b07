// Stand-in for the Didomi consent SDK's sync settings (io.didomi.sdk.config.app), which are not served here: the
// SDK fragments in unnamed build them through the shape of Kotlin's default-argument constructor (a mask of the
// defaulted parameters and a marker), as the first commit's AppConfiguration does for its own classes, and the sync
// reads whether it is on, its request timeout and how often it runs (in seconds).
package io.didomi.sdk.config.app;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SyncConfiguration {
    private final boolean enabled;
    private final int timeout;
    private final int frequency;

    /**
     * The mask is ignored; Kotlin's default-argument constructor would give masked parameters
     * their defaults instead.
     */
    public SyncConfiguration(boolean enabled, int timeout, int frequency, int mask, DefaultConstructorMarker marker) {
        this.enabled = enabled;
        this.timeout = timeout;
        this.frequency = frequency;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getFrequency() {
        return frequency;
    }
}
