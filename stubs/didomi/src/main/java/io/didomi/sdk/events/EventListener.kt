// Stand-in for the Didomi consent SDK's event listener (io.didomi.sdk.events), which is not served here: written
// from the app's own DidomiCmpModule, with only the members it overrides and reads; its events are the SDK's
// events (Events.kt).
package io.didomi.sdk.events

open class EventListener {
    open fun consentChanged(event: ConsentChangedEvent) {
    }

    open fun error(event: ErrorEvent) {
    }
}

class ConsentChangedEvent : Event()

class ErrorEvent(val errorMessage: String) : Event()
