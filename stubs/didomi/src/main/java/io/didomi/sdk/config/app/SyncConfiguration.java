// Stand-in for the Didomi consent SDK's sync settings (io.didomi.sdk.config.app), which are not served here: the
// SDK fragments in unnamed only build them, every parameter defaulted, through the shape of Kotlin's
// default-argument constructor (a mask of the defaulted parameters and a marker), as the first commit's
// AppConfiguration does for its own classes. Nothing reads them.
package io.didomi.sdk.config.app;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SyncConfiguration {
    public SyncConfiguration(boolean enabled, int timeout, int frequency, int mask, DefaultConstructorMarker marker) {
    }
}
