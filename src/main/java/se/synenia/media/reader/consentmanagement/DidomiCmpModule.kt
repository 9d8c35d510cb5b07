/*
 * Adapts the Didomi SDK to ConsentManagementModule. Construction initializes the SDK singleton
 * with the configured API key and relays its consent-change and ready callbacks into a
 * PublishSubject as CONSENTS_CHANGED and INITIALIZED, which subscribeForCmpStatusChanges exposes
 * read-only. Consent checks read the SDK's current user status on every call, mapping features to
 * vendor ids and purposes to SDK purpose ids through the config. Both dialogs are left to the
 * SDK's own UI.
 */
package se.synenia.media.reader.consentmanagement

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import android.app.Application
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.EventListener
import se.synenia.domain.consentmanagement.Cmp
import se.synenia.domain.consentmanagement.DidomiCmp
import se.synenia.media.reader.consentmanagement.ConsentManagementModule.CmpModuleStatus
import unnamed.AppLogger

class DidomiCmpModule(application: Application, private val config: DidomiCmp.Config) : ConsentManagementModule {

    /**
     * As a PublishSubject it delivers only statuses emitted after a subscriber attaches, so
     * INITIALIZED reaches only those subscribed before the SDK reports ready.
     */
    private var cmpUpdatesStream = PublishSubject.create<CmpModuleStatus>()

    init {
        // Any exception thrown while setting up the SDK is logged and swallowed, so construction
        // itself does not throw.
        try {
            Didomi.getInstance().apply {
                onError { AppLogger.d("Didomi initialization error!") }
                initialize(application, DidomiInitializeParameters(config.apiKey))
                addEventListener(object : EventListener() {
                    override fun consentChanged(event: ConsentChangedEvent) {
                        super.consentChanged(event)
                        cmpUpdatesStream.onNext(CmpModuleStatus.CONSENTS_CHANGED)
                    }

                    override fun error(event: ErrorEvent) {
                        super.error(event)
                        AppLogger.d("Didomi error: ${event.errorMessage}", )
                    }
                })
                onReady { cmpUpdatesStream.onNext(CmpModuleStatus.INITIALIZED) }
            }
        } catch (th: Exception) {
            AppLogger.f(th, "Failed to initialize Didomi SDK")
        }
    }

    override fun <C : Cmp> matchesConfiguration(cmp: C?) = cmp == null || cmp is DidomiCmp

    override fun shouldDisplayConsentIntroDialog(): Boolean = true

    override fun displayCmpIntroDialog(activity: FragmentActivity) {
        with(Didomi.getInstance()) {
            setupUI(activity)
        }
    }

    override fun displayCmpSettingsDialog(activity: FragmentActivity) {
        with(Didomi.getInstance()) {
            showPreferences(activity)
        }
    }

    /**
     * Requires a non-empty vendor list for the feature with every vendor enabled, and a non-empty
     * purpose list with each purpose mandatory or enabled; e.g. vendors [a, b] with only a enabled
     * gives false.
     */
    override fun hasConsentFor(feature: Cmp.Feature, purposes: List<Cmp.Purpose>): Boolean {
        val vendors = config.vendorIdsByFeature[feature].orEmpty()
        return vendors.isNotEmpty() &&
                vendors.all(::hasConsentForService) &&
                purposes.isNotEmpty() &&
                purposes.all(::hasConsentForPurpose)
    }

    override fun subscribeForCmpStatusChanges(): Observable<CmpModuleStatus> {
        return cmpUpdatesStream.hide()
    }

    private fun hasConsentForPurpose(purpose: Cmp.Purpose) =
            purpose.mandatory || didUserConsentForPurpose(purpose)

    private fun hasConsentForService(serviceId: String) =
            Didomi.getInstance().getUserStatus().vendors.global.enabled.contains(serviceId)

    /**
     * A purpose with no SDK id in the config counts as not consented.
     */
    private fun didUserConsentForPurpose(purpose: Cmp.Purpose) =
            purpose.didomiId()?.let(Didomi.getInstance().getUserStatus().purposes.global.enabled::contains) ?: false

    private fun Cmp.Purpose.didomiId() = config.purposeIds.didomiId(this)
}
