/*
 * Implements ConsentManagementModule on top of PrenlyConsentStorage and a PrenlyCmp configuration.
 * Construction forwards storage change events into a PublishSubject and clears stored consents
 * once they no longer match the configured version hash or have expired. Consent checks and the
 * settings dialog read consents from storage on each call and treat mandatory purposes as granted,
 * and release disposes the storage subscription.
 */
package se.synenia.media.reader.consentmanagement

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import androidx.fragment.app.FragmentActivity
import org.joda.time.DateTime
import se.synenia.domain.consentmanagement.Cmp
import se.synenia.domain.consentmanagement.PrenlyCmp
import se.synenia.media.reader.consentmanagement.ConsentManagementModule.CmpModuleStatus
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpIntroDialog
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpSettingsDialog
import unnamed.AppLogger

class PrenlyCmpModule(
        private val globalConfig: PrenlyCmp,
        private val storage: PrenlyConsentStorage
) : ConsentManagementModule {

    private var cmpUpdatesStream = PublishSubject.create<CmpModuleStatus>()
    private val storageDisposable: Disposable

    /**
     * The subscription is set up before the validity check. ConsentsModified becomes
     * CONSENTS_CHANGED and ConsentsStorageCleared becomes INVALIDATED, while errors on the storage
     * stream are only logged.
     */
    init {
        storageDisposable = storage.subscribeForPrenlyCmpStorageUpdates()
                .subscribe(
                        { when (it) {
                            PrenlyConsentStorage.PrenlyConsentStorageChange.ConsentsModified.INSTANCE ->
                                cmpUpdatesStream.onNext(CmpModuleStatus.CONSENTS_CHANGED)
                            PrenlyConsentStorage.PrenlyConsentStorageChange.ConsentsStorageCleared.INSTANCE ->
                                cmpUpdatesStream.onNext(CmpModuleStatus.INVALIDATED)
                        } },
                        { AppLogger.f(it, "Error in Prenly CMP Storage") }
                )

        if (isCurrentConsentDataInvalid()) {
            storage.clearConsentData()
        }
    }

    override fun shouldDisplayConsentIntroDialog(): Boolean = isCurrentConsentDataInvalid()

    private fun isCurrentConsentDataInvalid() = wasVersionHashChanged() || expirationDatePassed()

    private fun wasVersionHashChanged() = storage.lastDisplayedVersionHash() != globalConfig.versionHash

    /**
     * Timestamps are read as epoch milliseconds and expiry periods as seconds.
     */
    private fun expirationDatePassed(): Boolean {
        val userConsentTimestamp = storage.consentsSavedTimestamp

        if (userConsentTimestamp == 0L) {
            // Consents never saved, show intro dialog
            return true
        }

        // The reject-all expiry applies only when it is non-zero and a reject-all timestamp is
        // stored; otherwise consentExpiresIn is used.
        val consentExpiry = globalConfig.config.let {
            if (it.fullyRejectedConsentExpiresIn == 0 || storage.rejectAllTimestamp == 0L) {
                it.consentExpiresIn
            } else {
                it.fullyRejectedConsentExpiresIn
            }
        }

        // E.g. consents saved at T with an expiry of 86400 expire at T plus one day, and the check
        // turns true only strictly after that instant.
        val expirationDate = DateTime(userConsentTimestamp).plusSeconds(consentExpiry)
        val now = DateTime.now()

        return now.isAfter(expirationDate)
    }

    override fun displayCmpIntroDialog(activity: FragmentActivity) {
        // A new intro dialog is shown only when none is attached under its tag or the existing one
        // is being removed, which keeps duplicates from stacking.
        activity.supportFragmentManager.findFragmentByTag(PrenlyCmpIntroDialog.TAG).let {
            if (it == null || it.isRemoving) {
                PrenlyCmpIntroDialog.newInstance(globalConfig).showNow(activity)
            }
        }
    }

    override fun displayCmpSettingsDialog(activity: FragmentActivity) {
        val fragment = activity.supportFragmentManager.findFragmentByTag(PrenlyCmpSettingsDialog.TAG)
        if (fragment?.isVisible == true) return

        val consentMap = storage.readConsents()
        // Copies the configuration with each purpose text's approved flag set from stored
        // consents, so the dialog opens with current choices. Unknown purpose ids become false and
        // mandatory purposes become true.
        val cmpWithRestoredConsents = globalConfig.config.let {
            val purposes = it.texts.purposes.map {
                val purpose = Cmp.Purpose.byId(it.id)
                val consented = purpose?.let { purpose -> hasConsentForPurpose(purpose, consentMap) } ?: false
                it.copy(approved = consented)
            }
            it.copy(texts = it.texts.copy(purposes = purposes))
        }.let { globalConfig.copy(config = it) }

        PrenlyCmpSettingsDialog.newInstance(cmpWithRestoredConsents).show(activity)
    }

    override fun hasConsentFor(feature: Cmp.Feature, purposes: List<Cmp.Purpose>): Boolean {
        // An empty purpose list never grants consent. Otherwise every purpose must be mandatory or
        // stored as true, so a null or missing entry counts as refused.
        if (purposes.isEmpty()) return false

        val consentMap = storage.readConsents()
        return purposes.all { hasConsentForPurpose(it, consentMap) }
    }

    override fun <C : Cmp> matchesConfiguration(cmp: C?): Boolean =
            cmp == null || cmp is PrenlyCmp && globalConfig.versionHash == cmp.versionHash

    override fun subscribeForCmpStatusChanges(): Observable<CmpModuleStatus> {
        // This CMP manager does not have async init
        val init = Observable.just(CmpModuleStatus.INITIALIZED)
        // Every subscriber first receives INITIALIZED and then live updates from the subject.
        return Observable.concat(init, cmpUpdatesStream.hide())
    }

    private fun hasConsentForPurpose(purpose: Cmp.Purpose, consents: Map<Cmp.Purpose, Boolean?>) =
            purpose.mandatory || consents[purpose] == true

    /**
     * After disposal, storage changes are no longer forwarded to subscribers.
     */
    fun release() {
        storageDisposable.dispose()
    }
}
