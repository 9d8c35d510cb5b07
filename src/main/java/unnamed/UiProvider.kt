/*
 * Gives visibility as a Boolean Flow, both as a property and as a function.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

/** Lost name: tells the Didomi SDK's screens whether they are to be shown. */
interface UiProvider {
    val isNoticeVisible: Flow<Boolean>

    fun visibilityFlow(): Flow<Boolean>
}
