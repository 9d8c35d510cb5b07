/*
 * Returns the context's default shared preferences through defaultSharedPreferences, and
 * @JvmStatic lets Java call it without INSTANCE.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/** Lost name: where the Didomi SDK keeps its values: the app's default shared preferences. */
object SharedPreferencesProvider {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = context.defaultSharedPreferences()
}
