// Stand-in for the Didomi consent SDK's TV switch (io.didomi.sdk.view.ctv), which is not served here: the SDK
// fragments in unnamed only implement its callback, under the obfuscated names they use (a, a()).
package io.didomi.sdk.view.ctv

class DidomiTVSwitch {
    /** Told when the switch is turned on or off. */
    interface a {
        fun a(switch: DidomiTVSwitch, checked: Boolean)
    }
}
