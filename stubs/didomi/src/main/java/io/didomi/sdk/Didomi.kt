// Stand-in for the Didomi consent SDK (io.didomi.sdk), which is not served here: written from the app's own
// DidomiCmpModule, with only the members it calls, and the members the SDK fragments in unnamed use (the logo, the TV
// flag, the dependency component and the parts it hands the SDK, whether consent is to be collected, hiding the
// notice and the preferences). As the SDK, it gets ready later, on the main thread: the ready callbacks are posted to
// the main looper, never called inside initialize or onReady. It keeps the user's consent status per purpose and per
// vendor in SharedPreferences and tells the registered listeners whenever that stored status changes. It makes no
// network call: the consent notice and the preferences screen are set up on the maker's servers, which cannot be had,
// so setupUI and showPreferences show nothing, and hiding them does nothing.
package io.didomi.sdk

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.EventListener
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.ApiEventsRepository
import unnamed.ConfigRepository
import unnamed.ConsentStorage
import unnamed.ConsentStore
import unnamed.CountryHelper
import unnamed.DidomiComponent
import unnamed.JsonHttpClient
import unnamed.RemoteFileCache
import unnamed.ResourcesHelper
import unnamed.SdkSettings
import unnamed.SyncRepository
import unnamed.TextResolver
import unnamed.UiProvider
import unnamed.UiStateRepository
import unnamed.UserChoicesInfoProvider
import unnamed.UserRepository
import unnamed.UserStatusBuilder
import unnamed.VendorListSource
import unnamed.VendorPurposeRepository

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
        readyCallbacks.forEach { Handler(Looper.getMainLooper()).post(it) }
        readyCallbacks.clear()
    }

    fun onReady(callback: () -> Unit) {
        if (preferences != null) Handler(Looper.getMainLooper()).post(callback) else readyCallbacks += callback
    }

    fun onError(callback: () -> Unit) {
        errorCallbacks += callback
    }

    fun addEventListener(listener: EventListener) {
        listeners += listener
    }

    /** The SDK's dependency component, once it is built. */
    lateinit var component: DidomiComponent

    // The SDK's parts, which its dependency component (unnamed.DidomiComponent) hands it.
    @JvmField internal var apiEventsRepository: ApiEventsRepository? = null
    @JvmField internal var configurationRepository: ConfigRepository? = null
    @JvmField internal var purposesTranslationsRepository: VendorListSource? = null
    @JvmField internal var connectivityHelper: ConnectivityHelper? = null
    @JvmField internal var consentRepository: ConsentStore? = null
    @JvmField internal var contextHelper: SdkSettings? = null
    @JvmField internal var countryHelper: CountryHelper? = null
    @JvmField internal var didomiInitializeParameters: DidomiInitializeParameters? = null
    @JvmField internal var httpRequestHelper: JsonHttpClient? = null
    @JvmField internal var languagesHelper: TextResolver? = null
    @JvmField internal var languageReceiver: LanguageReceiver? = null
    @JvmField internal var remoteFilesHelper: RemoteFileCache? = null
    @JvmField internal var resourcesHelper: ResourcesHelper? = null
    @JvmField internal var sharedPreferences: SharedPreferences? = null
    @JvmField internal var syncRepository: SyncRepository? = null
    @JvmField internal var iabStorageRepository: ConsentStorage? = null
    @JvmField internal var uiStateRepository: UiStateRepository? = null
    @JvmField internal var uiProvider: UiProvider? = null
    @JvmField internal var userChoicesInfoProvider: UserChoicesInfoProvider? = null
    @JvmField internal var userStatusRepository: UserStatusBuilder? = null
    @JvmField internal var userRepository: UserRepository? = null
    @JvmField internal var vendorRepository: VendorPurposeRepository? = null

    /** Consent is to be collected when the user has made no choice yet. */
    fun shouldConsentBeCollected(): Boolean = enabled(ENABLED_PURPOSES).isEmpty() && enabled(ENABLED_VENDORS).isEmpty()

    fun hideNotice() {
    }

    fun hidePreferences() {
    }

    /** The logo the SDK's screens show; 0 is none, as here: the stand-in is given no logo. */
    val logoResourceId: Int
        get() = 0


    fun getUserStatus(): UserStatus = UserStatus(
        purposes = UserStatus.Choices(UserStatus.Global(enabled(ENABLED_PURPOSES))),
        vendors = UserStatus.Choices(UserStatus.Global(enabled(ENABLED_VENDORS))),
    )

    fun setupUI(activity: FragmentActivity) {
    }

    fun showPreferences(activity: FragmentActivity?) {
    }

    fun showPreferences(activity: FragmentActivity?, view: String) {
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

class DidomiInitializeParameters(
    val apiKey: String,
    @JvmField val androidTvEnabled: Boolean = false,
    val languageCode: String? = null,
)


/** The purposes and vendors the user has consented to. */
class UserStatus(val purposes: Choices, val vendors: Choices) {
    class Choices(val global: Global)
    class Global(val enabled: Set<String>)
}
