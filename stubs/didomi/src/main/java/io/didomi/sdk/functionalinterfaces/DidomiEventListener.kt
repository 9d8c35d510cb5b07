// Stand-in for the Didomi consent SDK's event listener interface (io.didomi.sdk.functionalinterfaces), which is not
// served here: written from the SDK fragments in unnamed, with the methods their event dispatch calls.
package io.didomi.sdk.functionalinterfaces

import io.didomi.sdk.events.*

interface DidomiEventListener {
    fun consentChanged(event: ConsentChangedEvent)
    fun hideNotice(event: HideNoticeEvent)
    fun ready(event: ReadyEvent)
    fun showNotice(event: ShowNoticeEvent)
    fun hidePreferences(event: HidePreferencesEvent)
    fun showPreferences(event: ShowPreferencesEvent)
    fun noticeClickAgree(event: NoticeClickAgreeEvent)
    fun noticeClickDisagree(event: NoticeClickDisagreeEvent)
    fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent)
    fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent)
    fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent)
    fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent)
    fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent)
    fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent)
    fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent)
    fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent)
    fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent)
    fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent)
    fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent)
    fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent)
    fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent)
    fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent)
    fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent)
    fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent)
    fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent)
    fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent)
    fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent)
    fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent)
    fun error(event: ErrorEvent)
    fun syncDone(event: SyncDoneEvent)
    fun syncError(event: SyncErrorEvent)
    fun languageUpdated(event: LanguageUpdatedEvent)
    fun languageUpdateFailed(event: LanguageUpdateFailedEvent)
}
