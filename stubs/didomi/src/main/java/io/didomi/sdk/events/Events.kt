// Stand-in for the Didomi consent SDK's events (io.didomi.sdk.events), which are not served here: written from the
// SDK fragments in unnamed, which only tell them apart.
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

class PreferencesClickPurposeAgreeEvent : Event()

class PreferencesClickPurposeDisagreeEvent : Event()

class PreferencesClickCategoryAgreeEvent : Event()

class PreferencesClickCategoryDisagreeEvent : Event()

class PreferencesClickViewVendorsEvent : Event()

class PreferencesClickViewPurposesEvent : Event()

class PreferencesClickSaveChoicesEvent : Event()

class PreferencesClickVendorAgreeEvent : Event()

class PreferencesClickVendorDisagreeEvent : Event()

class PreferencesClickVendorSaveChoicesEvent : Event()

class PreferencesClickAgreeToAllPurposesEvent : Event()

class PreferencesClickDisagreeToAllPurposesEvent : Event()

class PreferencesClickResetAllPurposesEvent : Event()

class PreferencesClickAgreeToAllVendorsEvent : Event()

class PreferencesClickDisagreeToAllVendorsEvent : Event()

class SyncDoneEvent : Event()

class SyncErrorEvent : Event()

class LanguageUpdatedEvent : Event()

class LanguageUpdateFailedEvent : Event()

/** A listener that only wants to hear how initialisation ends: it is dropped once the SDK is ready or has failed. */
interface InitializationEventListener
