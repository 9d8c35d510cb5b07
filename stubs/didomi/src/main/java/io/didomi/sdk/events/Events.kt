// Stand-in for the Didomi consent SDK's events (io.didomi.sdk.events), which are not served here: written from the
// SDK fragments in unnamed, which tell them apart and give some the id of what was clicked.

package io.didomi.sdk.events

/** Something that happened in the SDK, told to its event listeners. */
open class Event

class ReadyEvent : Event()

class ShowNoticeEvent : Event()

class HideNoticeEvent : Event()

class ShowPreferencesEvent : Event()

class HidePreferencesEvent : Event()

class NoticeClickAgreeEvent : Event()

class NoticeClickDisagreeEvent : Event()

class NoticeClickViewVendorsEvent : Event()

class NoticeClickMoreInfoEvent : Event()

class NoticeClickPrivacyPolicyEvent : Event()

class PreferencesClickAgreeToAllEvent : Event()

class PreferencesClickDisagreeToAllEvent : Event()

class PreferencesClickPurposeAgreeEvent(val purposeId: String) : Event()

class PreferencesClickPurposeDisagreeEvent(val purposeId: String) : Event()

class PreferencesClickCategoryAgreeEvent(val categoryId: String) : Event()

class PreferencesClickCategoryDisagreeEvent(val categoryId: String) : Event()

class PreferencesClickViewVendorsEvent : Event()

class PreferencesClickViewPurposesEvent : Event()

class PreferencesClickSaveChoicesEvent : Event()

class PreferencesClickVendorAgreeEvent(val vendorId: String) : Event()

class PreferencesClickVendorDisagreeEvent(val vendorId: String) : Event()

class PreferencesClickVendorSaveChoicesEvent : Event()

class PreferencesClickAgreeToAllPurposesEvent : Event()

class PreferencesClickDisagreeToAllPurposesEvent : Event()

class PreferencesClickResetAllPurposesEvent : Event()

class PreferencesClickAgreeToAllVendorsEvent : Event()

class PreferencesClickDisagreeToAllVendorsEvent : Event()

class SyncDoneEvent(val organizationUserId: String?) : Event()

class SyncErrorEvent(val error: String?) : Event()

class LanguageUpdatedEvent : Event()

class LanguageUpdateFailedEvent : Event()

/** A listener that only wants to hear how initialisation ends: it is dropped once the SDK is ready or has failed. */
interface InitializationEventListener
