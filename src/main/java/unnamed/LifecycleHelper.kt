/*
 * attach stores a fragment and its UI provider, replacing any earlier pair. release sets both to
 * null, so the helper no longer holds them.
 */
package unnamed

import androidx.fragment.app.Fragment

/** Lost name: binds a Didomi SDK screen to its UI provider while the screen is in the foreground. */
class LifecycleHelper {
    private var fragment: Fragment? = null
    private var uiProvider: UiProvider? = null

    fun attach(fragment: Fragment, uiProvider: UiProvider) {
        this.fragment = fragment
        this.uiProvider = uiProvider
    }

    fun release() {
        fragment = null
        uiProvider = null
    }
}
