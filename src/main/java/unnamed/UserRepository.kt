/*
 * userId is fixed at construction: the stored value if there is one, otherwise a new random UUID
 * saved with apply, which writes asynchronously, so later instances reuse it.
 */
package unnamed

import android.content.SharedPreferences
import java.util.UUID

/** Lost name: the Didomi SDK's user: the id it keeps for this device, and the organization's id for the user. */
class UserRepository(private val preferences: SharedPreferences) {
    @JvmField
    val userId: String = preferences.getString(USER_ID, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(USER_ID, it).apply() }

    /**
     * Not persisted; every instance starts with null.
     */
    @JvmField
    var organizationId: String? = null

    private companion object {
        const val USER_ID = "Didomi_User_Id"
    }
}
