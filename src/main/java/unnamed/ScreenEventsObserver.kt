/*
 * Keeps a fragment and its UI events listener between start and stop; stop clears both references
 * so neither is held after it.
 */
package unnamed

import androidx.fragment.app.Fragment

/** Lost name: binds a Didomi SDK screen to the listener of its UI events while the screen is in the foreground. */
class ScreenEventsObserver {
    private var fragment: Fragment? = null
    private var eventsListener: UiProvider? = null

    /**
     * Calling start again replaces the earlier pair, with no stop needed in between.
     */
    fun start(fragment: Fragment, eventsListener: UiProvider) {
        this.fragment = fragment
        this.eventsListener = eventsListener
    }

    fun stop() {
        fragment = null
        eventsListener = null
    }
}
