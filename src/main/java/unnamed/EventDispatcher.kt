/*
 * Delivers SDK events to registered listeners through a Handler, which by default is bound to the
 * main looper. dispatchEvent first checks the event against a fixed list of known event classes.
 * Unknown types are only logged as errors, and nothing is posted for them. For known types it
 * posts one task. When that task runs, it walks a snapshot of the listener set and calls the
 * listener method that matches the event's class. Listeners live in a CopyOnWriteArraySet, so
 * registration can happen from any thread while dispatch reads the set. An
 * InitializationEventListener is removed once it has received a ReadyEvent or ErrorEvent.
 */
package unnamed

import android.os.Handler
import android.os.Looper

import io.didomi.sdk.Log
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.InitializationEventListener
import io.didomi.sdk.events.LanguageUpdateFailedEvent
import io.didomi.sdk.events.LanguageUpdatedEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Dispatches [Event]s to the registered listeners on the main thread
 */
internal class EventDispatcher(private val handler: Handler = Handler(Looper.getMainLooper())) {
    /**
     * The set of listeners to be notified on events
     */
    val listeners: CopyOnWriteArraySet<DidomiEventListener> = CopyOnWriteArraySet()

    /**
     * Register a listener for events
     */
    fun addListener(listener: DidomiEventListener): Boolean {
        // Returns false and leaves the set unchanged when an equal listener is already registered,
        // so a listener added twice is still called once per event. The snapshot is taken when the
        // posted task runs, not when dispatchEvent is called. A listener added after dispatchEvent
        // returns but before the handler runs the task still receives that event.
        return listeners.add(listener)
    }

    /**
     * Dispatch an [Event]
     */
    fun dispatchEvent(event: Event) {
        // Check that the event type isn't unknown
        when (event) {
            is ConsentChangedEvent,
            is HideNoticeEvent,
            is ReadyEvent,
            is ShowNoticeEvent,
            is ShowPreferencesEvent,
            is HidePreferencesEvent,
            is NoticeClickAgreeEvent,
            is NoticeClickDisagreeEvent,
            is NoticeClickMoreInfoEvent,
            is NoticeClickViewVendorsEvent,
            is NoticeClickPrivacyPolicyEvent,
            is PreferencesClickAgreeToAllEvent,
            is PreferencesClickDisagreeToAllEvent,
            is PreferencesClickPurposeAgreeEvent,
            is PreferencesClickPurposeDisagreeEvent,
            is PreferencesClickViewVendorsEvent,
            is PreferencesClickSaveChoicesEvent,
            is PreferencesClickVendorAgreeEvent,
            is PreferencesClickVendorDisagreeEvent,
            is PreferencesClickVendorSaveChoicesEvent,
            is PreferencesClickViewPurposesEvent,
            is PreferencesClickAgreeToAllPurposesEvent,
            is PreferencesClickDisagreeToAllPurposesEvent,
            is PreferencesClickResetAllPurposesEvent,
            is PreferencesClickAgreeToAllVendorsEvent,
            is PreferencesClickDisagreeToAllVendorsEvent,
            is PreferencesClickCategoryDisagreeEvent,
            is PreferencesClickCategoryAgreeEvent,
            is ErrorEvent,
            is SyncDoneEvent,
            is SyncErrorEvent,
            is LanguageUpdatedEvent,
            is LanguageUpdateFailedEvent -> handler.post {
                // A copy, so listeners can be removed while the event is dispatched
                for (listener in listeners.toList()) {
                    // The type is tested again here because the outer multi-type branch does not
                    // narrow the event to one class inside the lambda. Each known class maps to
                    // exactly one listener method. A new event type needs an entry in both when
                    // blocks. If it is listed only in the outer block, a task is posted that calls
                    // nothing. If it is listed only in the inner block, it never runs, because the
                    // outer block logs the event as unknown.
                    when (event) {
                        is ConsentChangedEvent -> listener.consentChanged(event)
                        is HideNoticeEvent -> listener.hideNotice(event)
                        is ReadyEvent -> listener.ready(event)
                        is ShowNoticeEvent -> listener.showNotice(event)
                        is HidePreferencesEvent -> listener.hidePreferences(event)
                        is ShowPreferencesEvent -> listener.showPreferences(event)
                        is NoticeClickAgreeEvent -> listener.noticeClickAgree(event)
                        is NoticeClickDisagreeEvent -> listener.noticeClickDisagree(event)
                        is NoticeClickViewVendorsEvent -> listener.noticeClickViewVendors(event)
                        is NoticeClickMoreInfoEvent -> listener.noticeClickMoreInfo(event)
                        is NoticeClickPrivacyPolicyEvent -> listener.noticeClickPrivacyPolicy(event)
                        is PreferencesClickAgreeToAllEvent -> listener.preferencesClickAgreeToAll(event)
                        is PreferencesClickDisagreeToAllEvent -> listener.preferencesClickDisagreeToAll(event)
                        is PreferencesClickPurposeAgreeEvent -> listener.preferencesClickPurposeAgree(event)
                        is PreferencesClickPurposeDisagreeEvent -> listener.preferencesClickPurposeDisagree(event)
                        is PreferencesClickCategoryAgreeEvent -> listener.preferencesClickCategoryAgree(event)
                        is PreferencesClickCategoryDisagreeEvent -> listener.preferencesClickCategoryDisagree(event)
                        is PreferencesClickViewVendorsEvent -> listener.preferencesClickViewVendors(event)
                        is PreferencesClickViewPurposesEvent -> listener.preferencesClickViewPurposes(event)
                        is PreferencesClickSaveChoicesEvent -> listener.preferencesClickSaveChoices(event)
                        is PreferencesClickVendorAgreeEvent -> listener.preferencesClickVendorAgree(event)
                        is PreferencesClickVendorDisagreeEvent -> listener.preferencesClickVendorDisagree(event)
                        is PreferencesClickVendorSaveChoicesEvent -> listener.preferencesClickVendorSaveChoices(event)
                        is PreferencesClickAgreeToAllPurposesEvent -> listener.preferencesClickAgreeToAllPurposes(event)
                        is PreferencesClickDisagreeToAllPurposesEvent -> listener.preferencesClickDisagreeToAllPurposes(event)
                        is PreferencesClickResetAllPurposesEvent -> listener.preferencesClickResetAllPurposes(event)
                        is PreferencesClickAgreeToAllVendorsEvent -> listener.preferencesClickAgreeToAllVendors(event)
                        is PreferencesClickDisagreeToAllVendorsEvent -> listener.preferencesClickDisagreeToAllVendors(event)
                        is ErrorEvent -> listener.error(event)
                        is SyncDoneEvent -> listener.syncDone(event)
                        is SyncErrorEvent -> listener.syncError(event)
                        is LanguageUpdatedEvent -> listener.languageUpdated(event)
                        is LanguageUpdateFailedEvent -> listener.languageUpdateFailed(event)
                    }
                    // Initialisation listeners are dropped once the SDK is ready or has failed
                    if ((event is ReadyEvent || event is ErrorEvent) && listener is InitializationEventListener) {
                        // The listener is called first and only then removed. Removal changes the
                        // live set but not the snapshot being iterated, so the remaining listeners
                        // still receive this event. For example, with one initialization listener
                        // and one plain listener registered, a ReadyEvent reaches both, and
                        // afterwards the set holds only the plain one. Later events then skip the
                        // initialization listener unless it is added again. Other event types
                        // never trigger this removal.
                        listeners.remove(listener)
                    }
                }
            }
            else -> Log.e("Unable to trigger event of unknown type ${event::class.java.name}")
        }
    }
}
