package unnamed

import io.didomi.sdk.Purpose

/** Lost name: the adapter of the Didomi SDK's purposes screen. */
interface PurposeAdapter {
    fun refresh(purpose: Purpose)
}
