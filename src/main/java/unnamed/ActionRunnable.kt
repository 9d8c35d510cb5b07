/*
 * Runs one of twelve deferred tasks picked by an integer code, casting target and argument to the
 * types that code's handler expects. Most codes hand both values straight to a static handler on
 * another class. Code 2 is the exception and does its work inline: it downloads a vendor's device
 * storage disclosures, parses them from JSON, stores them on the vendor and then reports through
 * the view model that loading has finished.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import io.didomi.sdk.Log
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.DeviceStorageDisclosures
import java.util.Collections
import se.synenia.domain.model.IssueInfo
import se.synenia.domain.model.TitleGroup
import se.synenia.media.reader.event.IssueProgressUpdateEvent
import se.synenia.media.reader.job.FetchIssueMetaJob
import se.synenia.media.reader.job.FetchTitleGroupsJob
import se.synenia.media.reader.job.FetchTitlesJob
import se.synenia.media.reader.replica.ReplicaActivity
import se.synenia.media.reader.screens.settings.SettingsFragment
import se.synenia.media.reader.utils.RepositoryStorageUtilsProvider
import se.synenia.media.reader.utils.billing.BillingManager
import se.synenia.media.reader.utils.billing.PurchaseQueryListener
import se.synenia.media.reader.widget.startpage.TitleGroupStartPageComponent

/**
 * Runs one of several deferred actions, selected by [action], on [target] with [argument].
 */
class ActionRunnable(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val action: Int
) : Runnable {

    override fun run() {
        // Codes 0 to 10 each have their own branch, and any other value falls into the last
        // branch, which binds a title group. If the code and the runtime types of target and
        // argument do not match, the cast fails when it runs.
        when (action) {
            0 -> (target as FontResources.FontCallback).onFontRetrieved(argument as Typeface)
            1 -> {
                val listener = (target as ListenerHolder).listener
                Collections.emptyList<Any>()
                listener.onResult()
            }
            2 -> {
                val viewModel = target as VendorsViewModel
                val vendor = argument as Vendor
                val vendorRepository = viewModel.vendorRepository
                val deviceStorageDisclosureUrl = vendor.deviceStorageDisclosureUrl
                // A vendor with no disclosure URL is left unchanged, but it still counts as loaded
                // below.
                if (deviceStorageDisclosureUrl != null) {
                    val request = RemoteFileRequest(deviceStorageDisclosureUrl, true, null, 0, null)
                    val content = vendorRepository.remoteFilesHelper.getRemoteFileContent(request)
                    // A parse failure is logged and handled the same way as finding no
                    // disclosures.
                    val disclosures: DeviceStorageDisclosures? = try {
                        vendorRepository.jsonParser.fromJson(content, DeviceStorageDisclosures::class.java)
                    } catch (e: Exception) {
                        Log.e("Error while loading vendor device storage disclosures : $e")
                        null
                    }
                    // Only valid disclosures are kept; the loading is marked complete either way
                    val validDisclosures = if (disclosures != null && disclosures.isValid()) disclosures else null
                    vendor.setDeviceStorageDisclosureComplete(true)
                    vendor.setDeviceStorageDisclosures(validDisclosures)
                }
                // This is posted on every path through this branch, whether or not a URL existed
                // or the parse succeeded. Observers get it through LiveData's postValue, so it is
                // safe to call from this runnable's thread.
                viewModel.vendorDisclosuresLoaded.postValue(true)
            }
            3 -> FetchIssueMetaJob.handleError(target as FetchIssueMetaJob, argument as Throwable)
            4 -> FetchTitleGroupsJob.handleTitleGroups(target as FetchTitleGroupsJob, argument as List<*>)
            5 -> FetchTitlesJob.handleError(target as FetchTitlesJob, argument as Exception)
            6 -> ReplicaActivity.onIssueProgressUpdate(target as ReplicaActivity, argument as IssueProgressUpdateEvent)
            7 -> SettingsFragment.updateForContext(target as SettingsFragment, argument as Context)
            8 -> SettingsFragment.handleDialogAction(target as Dialog, argument as SettingsFragment)
            9 -> RepositoryStorageUtilsProvider.storeIssueData(target as IssueInfo, argument as String)
            10 -> BillingManager.runPurchaseQuery(target as BillingManager, argument as PurchaseQueryListener)
            else -> TitleGroupStartPageComponent.bindTitleGroup(target as TitleGroupStartPageComponent, argument as TitleGroup)
        }
    }
}
