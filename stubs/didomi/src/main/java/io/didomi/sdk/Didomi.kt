// Stand-in for the Didomi consent SDK (io.didomi.sdk), which is not served here: written from the app's own
// DidomiCmpModule, with only the members it calls, and the logo and the TV flag that the SDK fragments in unnamed
// read. It keeps the user's consent status per purpose and per vendor in SharedPreferences and tells the registered
// listeners whenever that stored status changes. It makes no network call: the consent notice and the preferences
// screen are set up on the maker's servers, which cannot be had, so setupUI and showPreferences show nothing.
package io.didomi.sdk

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.EventListener
import java.util.concurrent.CopyOnWriteArrayList

class Didomi private constructor() {

    private var preferences: SharedPreferences? = null
    private val listeners = CopyOnWriteArrayList<EventListener>()
    private val readyCallbacks = CopyOnWriteArrayList<() -> Unit>()
    private val errorCallbacks = CopyOnWriteArrayList<() -> Unit>()

    // Held in a field: SharedPreferences keeps its change listeners only weakly.
    private val statusChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        listeners.forEach { it.consentChanged(ConsentChangedEvent()) }
    }

    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        if (parameters.apiKey.isBlank()) {
            errorCallbacks.forEach { it() }
            listeners.forEach { it.error(ErrorEvent("No API key given")) }
            return
        }
        preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).also {
            it.registerOnSharedPreferenceChangeListener(statusChangeListener)
        }
        readyCallbacks.forEach { it() }
        readyCallbacks.clear()
    }

    fun onReady(callback: () -> Unit) {
        if (preferences != null) callback() else readyCallbacks += callback
    }

    fun onError(callback: () -> Unit) {
        errorCallbacks += callback
    }

    fun addEventListener(listener: EventListener) {
        listeners += listener
    }

    /** The logo the SDK's screens show; 0 is none, as here: the stand-in is given no logo. */
    fun getLogoResourceId(): Int = 0

    fun getUserStatus(): UserStatus = UserStatus(
        purposes = UserStatus.Choices(UserStatus.Global(enabled(ENABLED_PURPOSES))),
        vendors = UserStatus.Choices(UserStatus.Global(enabled(ENABLED_VENDORS))),
    )

    fun setupUI(activity: FragmentActivity) {
    }

    fun showPreferences(activity: FragmentActivity) {
    }

    private fun enabled(key: String): Set<String> = preferences?.getStringSet(key, null).orEmpty()

    companion object {
        private const val PREFERENCES = "didomi_consent"
        private const val ENABLED_PURPOSES = "enabled_purposes"
        private const val ENABLED_VENDORS = "enabled_vendors"
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}

class DidomiInitializeParameters(val apiKey: String, @JvmField val androidTvEnabled: Boolean = false)

/** The purposes and vendors the user has consented to. */
class UserStatus(val purposes: Choices, val vendors: Choices) {
    class Choices(val global: Global)
    class Global(val enabled: Set<String>)
}
