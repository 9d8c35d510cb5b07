/*
 * Builds the settings screen as a fragment and wires each of its rows to the feature it controls:
 * login, purchase restore, push notifications, voice selection, automatic download and delete,
 * clearing downloads, instructions, rating, privacy policy, consent settings, licenses, support
 * code and version. The view binding is inflated in onCreateView and every setup method writes
 * into it, so no setup may run before that. Slow work such as measuring storage, deleting
 * downloads and requesting a support code runs through Dispatch.async.bg, and results are posted
 * back with Dispatch.async.main before views are touched. While the fragment is resumed it holds
 * two subscriptions, one to text-to-speech voice changes and one to consent status. The
 * onEventMainThread handlers refresh the login row and the notification switch when matching
 * events arrive.
 */
package se.synenia.media.reader.screens.settings

import io.reactivex.rxjava3.functions.Consumer
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import autodispose2.autoDispose

import com.bumptech.glide.Glide

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import java.util.HashMap

import kotlin.math.roundToInt

import se.synenia.domain.model.SupportCodeResponse
import se.synenia.domain.model.net.DataResult
import se.synenia.media.reader.ApplicationVariantConfiguration
import se.synenia.media.reader.Config
import se.synenia.media.reader.FlavorConfigHolder
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManager
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManagerImpl
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadPreferenceStorage
import se.synenia.media.reader.base.R
import se.synenia.media.reader.base.ui.contract.Font
import se.synenia.media.reader.base.ui.contract.FontWeight
import se.synenia.media.reader.consentmanagement.ConsentManagementModule
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.databinding.FragmentSettingsBinding
import se.synenia.media.reader.event.NotificationStatusChangedEvent
import se.synenia.media.reader.event.UserInfoUpdatedEvent
import se.synenia.media.reader.event.UserTokenUpdatedEvent
import se.synenia.media.reader.fragment.BaseFragment
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.model.DisplayMode
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.pushmessages.PushDispatcherInstanceHolder
import se.synenia.media.reader.screens.settings.automaticdelete.AutomaticDeleteActivity
import se.synenia.media.reader.screens.settings.automaticdownload.AutomaticDownloadsActivity
import se.synenia.media.reader.screens.settings.licenses.LicensesActivity
import se.synenia.media.reader.screens.voiceselect.VoiceSelectActivity
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.ttsmanager.TtsConfig
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.DebugUtil
import se.synenia.media.reader.utils.DeviceUtils
import se.synenia.media.reader.utils.IssueInfoUtil
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.media.reader.utils.SnackBarHelper
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.media.reader.utils.ViewUtils
import se.synenia.media.reader.utils.analytics.Analytics
import se.synenia.tts.Voice

import unnamed.AppLogger
import unnamed.TtsManager

class SettingsFragment : BaseFragment() {

    /**
     * Both typefaces are loaded once when the fragment is constructed and shared by every row and
     * by setAlertText for the dialogs.
     */
    private val latoRegular: Typeface = Font.LATO.getTypeface(context, FontWeight.REGULAR)
    private val latoBold: Typeface = Font.LATO.getTypeface(context, FontWeight.BOLD)

    /**
     * Only toggleAutomaticDownloadsStatus reads this, to check whether any title is set up for
     * offline download.
     */
    private val automaticDownloadManager: AutomaticDownloadManager =
        AutomaticDownloadManagerImpl(AutomaticDownloadPreferenceStorage())

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSettingsBinding
    /**
     * Voice-event subscription opened in onResume. It is null whenever no subscription is active,
     * so onPause and onDestroy can tell whether there is anything to dispose.
     */
    private var ttsDisposable: Disposable? = null
    /**
     * With this provider, autoDispose ends a stream at the lifecycle event that matches the one it
     * was subscribed in, so a subscription made in onResume ends at onPause.
     */
    private var scope: AndroidLifecycleScopeProvider = AndroidLifecycleScopeProvider.from(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent, so the returned root is not attached to anything yet.
        binding = FragmentSettingsBinding.inflate(LayoutInflater.from(context))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same preference colour is used for the custom tab toolbar in showPrivacyPolicy, so
        // the two stay visually matched.
        binding.settingsTopBar.setBackgroundColor(Preferences.getTopbarColor())

        // Nullable cast: if the fragment has no host, null is passed on, the login row is hidden,
        // and restorePurchases does nothing when clicked.
        val activity = activity as StartPageActivity?

        setupLoginButton(activity)
        // Runs even when setupLoginButton hid the row, so the hidden texts are still filled in.
        setupLoginState()
        setupHeaderTexts()
        setupRestorePurchasesButton(activity)
        setupNotificationSwitch()
        // This only sets the label and visibility; the current voice name is filled in by the
        // subscription opened in onResume.
        setupTts()
        setupAutoDownloadButton()
        setupAutoDeleteButton()
        setupClearCacheButton()
        setupDownloadState()
        setupInstructionsButton()
        setupRateAppButton()
        setupPolicyButton()
        setupCmpButton()
        setupLicensesButton()
        setupErrorCodeButton()
        setupVersionLabel()
    }

    override fun onDestroy() {
        // Same release as in onPause. If onPause already disposed the subscription, the field is
        // null and this does nothing.
        super.onDestroy()
        val ttsDisposable = this.ttsDisposable
        if (ttsDisposable != null && !ttsDisposable.isDisposed) {
            ttsDisposable.dispose()
            this.ttsDisposable = null
        }
    }

    /**
     * The refresh is posted to the main thread because setupLoginState writes to views.
     */
    fun onEventMainThread(event: UserTokenUpdatedEvent?) {
        Dispatch.async.main {
            setupLoginState()
        }
    }

    override fun onPause() {
        // Voice events are therefore only received while the fragment is resumed; onResume
        // subscribes again.
        super.onPause()
        val ttsDisposable = this.ttsDisposable
        if (ttsDisposable != null && !ttsDisposable.isDisposed) {
            ttsDisposable.dispose()
            this.ttsDisposable = null
        }
    }

    /**
     * The suppression applies because this subscription is disposed by hand in onPause and
     * onDestroy rather than through autoDispose.
     */
    @SuppressLint("AutoDispose")
    override fun onResume() {
        super.onResume()
        // The rows open other activities, and returning from them resumes this fragment. Storage
        // size and the two status labels are recomputed here so changes made there appear.
        setupDownloadState()
        toggleAutomaticDownloadsStatus()
        toggleAutomaticDeleteStatus()
        // Each event carries a voice that may be null, and updateTtsVoice shows the default label
        // for null.
        ttsDisposable = TtsManager.getInstance().voiceEvents.observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ event ->
            updateTtsVoice(event.voice)
        })
        // A new subscription is made on every resume. Because the scope ends it at onPause,
        // subscriptions do not build up.
        subscribeForCmpStatusChanges()
    }

    private fun setupLoginButton(activity: StartPageActivity?) {
        // The row only takes effect when there is a host activity and the app configuration
        // enables login; otherwise it is removed from the layout.
        if (activity != null && activity.persistentData.appConfig.appHasLogin) {
            binding.loginText.typeface = latoRegular
            binding.userNameText.typeface = latoRegular
            binding.loginButton.setOnClickListener {
                loginClicked()
            }
        } else {
            binding.loginButton.visibility = View.GONE
        }
    }

    fun onEventMainThread(event: UserInfoUpdatedEvent?) {
        Dispatch.async.main {
            setupLoginState()
        }
    }

    /**
     * Silent status changes only refresh the automatic-download label. Other changes move the
     * switch to the new state without running its listener, because setNotificationSwitchChecked
     * detaches it first.
     */
    fun onEventMainThread(event: NotificationStatusChangedEvent) {
        if (event.isSilent) {
            toggleAutomaticDownloadsStatus()
        } else {
            setNotificationSwitchChecked(event.isActivated)
        }
    }

    private fun setupHeaderTexts() {
        // Make section titles bold
        binding.downloadsText.typeface = latoBold
        binding.downloadsText.typeface = latoBold
    }

    private fun setupLoginState() {
        // The `!!` asserts that both views exist inside the login row's layout; if either id is
        // missing, this throws NullPointerException.
        val loginText = binding.loginButton.findViewById<TextView>(se.synenia.media.reader.R.id.login_text)!!
        val userNameText = binding.loginButton.findViewById<TextView>(se.synenia.media.reader.R.id.user_name_text)!!
        // When logged in, the row offers logout in red and shows the user's first name. Otherwise
        // it offers login and clears the name.
        if (UserManager.INSTANCE.isLoggedIn) {
            loginText.text = getString(R.string.action_logout)
            userNameText.text = Preferences.getUser().firstname
            loginText.setTextColor(ContextCompat.getColor(loginText.context, se.synenia.media.reader.R.color.delete_red))

        } else {
            loginText.text = getString(R.string.action_login)
            userNameText.text = ""
            loginText.setTextColor(ContextCompat.getColor(loginText.context, android.R.color.tab_indicator_text))
        }
    }

    private fun setupRestorePurchasesButton(activity: StartPageActivity?) {
        val pendingRestorePurchasesButton = binding.restorePurchasesButton
        // The row is shown only when products are configured. The click handler keeps the activity
        // captured at setup time.
        if (Preferences.hasProducts()) {
            pendingRestorePurchasesButton.typeface = latoRegular
            pendingRestorePurchasesButton.setOnClickListener {
                restorePurchases(activity)
            }
        } else {
            pendingRestorePurchasesButton.visibility = View.GONE
        }
    }

    private fun restorePurchases(activity: StartPageActivity?) {
        // hasProducts is checked again at click time. An empty purchase list shows a snackbar; any
        // other result asks the activity to refresh purchases.
        if (activity != null && Preferences.hasProducts()) {
            activity.queryPurchases { subscriptions ->
                if (subscriptions.isEmpty()) {
                    SnackBarHelper.showSnackBar(getString(R.string.snackbar_no_subscriptions))
                } else {
                    activity.refreshPurchases()
                }
            }
        }
    }

    private fun setupNotificationSwitch() {
        val notificationSwitch = binding.notificationSwitch

        notificationSwitch.typeface = latoRegular
        val accentColor = DisplayMode.NORMAL.getColor(DisplayMode.ColorType.accentColor, binding.root.context)
        // ColorStateList uses the first state set that matches, so the checked entry must come
        // before the empty set, which matches everything. When checked, the thumb uses the accent
        // colour; otherwise the thumb is white and the track is grey (176, 175, 175).
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )
        DrawableCompat.setTintList(
            notificationSwitch.thumbDrawable,
            ColorStateList(
                states, intArrayOf(accentColor,  // Color when checked
                    Color.WHITE)
            )
        )
        // The track's checked colour is the accent with its alpha scaled by 0.85, for example an
        // opaque accent of alpha 255 becomes 217.
        DrawableCompat.setTintList(
            notificationSwitch.trackDrawable,
            ColorStateList(
                states, intArrayOf(
                    adjustAlpha(accentColor, 0.85f),  // Color when checked
                    Color.rgb(176, 175, 175)
                )
            )
        )
        // The listener is attached inside setNotificationSwitchChecked, so setting the initial
        // value here never registers or unregisters push.
        setNotificationSwitchChecked(Preferences.notificationsActivated())
    }

    private fun setupTts() {
        val holderTts = binding.holderTts

        binding.voiceButton.text.setText(R.string.tts_voice)
        // The click handler is always attached; when the voice page is disabled, the whole holder
        // is hidden instead.
        binding.voiceButton.root.setOnClickListener { openVoiceSelect() }

        if (TtsConfig.isVoiceSelectPageEnabled()) {
            holderTts.visibility = View.VISIBLE
        } else {
            holderTts.visibility = View.GONE
        }
    }

    private fun setupAutoDownloadButton() {
        val automaticDownloadButton = binding.automaticDownloadButton.root
        val autoDownloadText = binding.automaticDownloadButton.text
        autoDownloadText.setText(R.string.settings_automatic_downloads)

        // In variants with shouldClearIssues set, the row is hidden and gets no click listener,
        // but toggleAutomaticDownloadsStatus still writes its status label.
        if (ApplicationVariantConfiguration.shouldClearIssues) {
            automaticDownloadButton.visibility = View.GONE
        } else {
            binding.automaticDownloadButton.status.typeface = latoRegular
            autoDownloadText.typeface = latoRegular
            automaticDownloadButton.setOnClickListener { openAutomaticDownloads() }
        }
    }

    private fun setupAutoDeleteButton() {
        // This local shadows the fragment's binding field, so inside this method `binding` means
        // the automatic-delete row only.
        val binding = binding.automaticDeleteButton

        binding.let {
            val automaticDeleteButton = it.root
            it.text.setText(R.string.settings_automatic_delete)

            if (ApplicationVariantConfiguration.shouldClearIssues) {
                automaticDeleteButton.visibility = View.GONE
            } else {
                it.status.typeface = latoRegular
                it.text.typeface = latoRegular
                automaticDeleteButton.setOnClickListener { openAutomaticDelete() }
            }
        }
    }

    private fun setupClearCacheButton() {
        binding.deleteDownloadsText.typeface = latoRegular
        binding.cacheSizeText.typeface = latoRegular
        // The dialog is built with the clicked view's context rather than the fragment's.
        binding.deleteDownloadsButton.setOnClickListener { v -> showClearCacheAlert(v.context) }
    }

    private fun setupDownloadState() {
        // Measuring the storage size is done off the main thread; updateIssuesStorageSize posts
        // the resulting text back.
        Dispatch.async.bg {
            updateIssuesStorageSize()
        }
    }

    private fun setupInstructionsButton() {
        binding.showInstructionsButton.let {
            it.text.typeface = latoRegular
            it.text.setText(R.string.settings_show_instructions)
            // This row has no status text and no arrow, unlike the download and delete rows.
            it.status.visibility = View.GONE
            it.arrow.visibility = View.GONE
            it.root
                .setOnClickListener { openInstructions() }
        }
    }

    private fun setupRateAppButton() {
        binding.rateAppButton.let {
            it.text.typeface = latoRegular
            it.text.setText(R.string.settings_rate_app)
            it.status.visibility = View.GONE
            it.root.setOnClickListener { openRateApp() }
        }
    }

    private fun setupPolicyButton() {
        binding.policyButton.also {
            it.text.setText(R.string.settings_policy)
            it.text.typeface = latoRegular
            it.status.visibility = View.GONE
            it.root.setOnClickListener { showPrivacyPolicy() }
        }
    }

    private fun setupCmpButton() {
        binding.cmpSettingsButton.also {
            it.text.setText(R.string.settings_cmp)
            it.text.typeface = latoRegular
            it.status.visibility = View.GONE
            it.root.setOnClickListener { showCmpSettings() }
            // Visibility is set once here and then kept up to date by the consent-status
            // subscription while the fragment is resumed.
            it.root.visibility = if (ConsentManagementModuleHolder.isCmpEnabled()) View.VISIBLE else View.GONE
        }
    }

    /**
     * The emitted status value is ignored. Enablement is read again from the holder, and
     * visibility is written only when it actually changes. The same callback instance is reused on
     * every resume.
     */
    private val subscribeForCmpStatusChangesCallback = object : Consumer<ConsentManagementModule.CmpModuleStatus> {
        override fun accept(it: ConsentManagementModule.CmpModuleStatus) {
            val visibility = if (ConsentManagementModuleHolder.isCmpEnabled()) View.VISIBLE else View.GONE
            if (binding.cmpSettingsButton.root.visibility != visibility) {
                binding.cmpSettingsButton.root.visibility = visibility
            }
        }
    }

    private fun subscribeForCmpStatusChanges() {
        ConsentManagementModuleHolder.subscribeForConsentModuleStatusChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope)
            .subscribe(subscribeForCmpStatusChangesCallback)
    }

    private fun setupLicensesButton() {
        binding.licencesButton.let {
            it.text.setText(R.string.settings_licences)
            it.text.typeface = latoRegular
            it.status.visibility = View.GONE
            it.root.setOnClickListener { openLicenses() }
        }
    }

    private fun setupErrorCodeButton() {
        binding.copyErrorButton.typeface = latoRegular
        binding.copyErrorButton.setOnClickListener {
            showSendDeviceInfoAlert()
        }
    }

    private fun setupVersionLabel() {
        val versionTextView = binding.versionText
        versionTextView.typeface = latoRegular
        // The version string resource is filled with versionName and then versionCode, in that
        // order. Tapping the label opens the debug settings.
        versionTextView.text = getString(R.string.version).format(
            FlavorConfigHolder.flavorConfig.versionName,
            FlavorConfigHolder.flavorConfig.versionCode)
        versionTextView.setOnClickListener {
            openDebugSettings()
        }
    }

    private fun openRateApp() {
        // With no host, the package id is empty. If no app handles the market scheme,
        // startActivity throws ActivityNotFoundException and the store's web page is opened
        // instead.
        val packageName = activity?.packageName ?: ""
        val url = "market://details?id=$packageName"
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    private fun openInstructions() {
        val activity = activity
        // Only a StartPageActivity host can show the instructions; with any other host, or none,
        // the tap does nothing.
        if (activity is StartPageActivity) {
            activity.showInstructionsFragment()
        }
    }

    private fun openAutomaticDelete() {
        startActivity(Intent(context, AutomaticDeleteActivity::class.java))
        // Applied after startActivity so the new screen slides in from the right.
        activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun openAutomaticDownloads() {
        startActivity(Intent(context, AutomaticDownloadsActivity::class.java))
        activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun openVoiceSelect() {
        startActivity(Intent(context, VoiceSelectActivity::class.java))
    }

    private fun openDebugSettings() {
        // Does nothing while the fragment is detached.
        context?.let { ctx ->
            DebugUtil().openDebugSettings(ctx)
        }
    }

    private fun openLicenses() {
        startActivity(Intent(context, LicensesActivity::class.java))
        activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun showCmpSettings() {
        // Any exception from opening the consent dialog is logged and otherwise ignored. With no
        // host activity, nothing opens.
        try {
            activity?.let {
                ConsentManagementModuleHolder.displayCmpSettingsDialog(it)
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    private fun showSendDeviceInfoAlert() {

        // Returns without showing anything when detached. The dialog_error layout provides the
        // cancel and ok buttons looked up below.
        val context = context ?: return
        @SuppressLint("InflateParams")
        val dialog = layoutInflater.inflate(se.synenia.media.reader.R.layout.dialog_error, null)

        setAlertText(dialog, R.string.settings_copy_error, R.string.error_code_instructions)
        val builder = AlertDialog.Builder(context)
        builder.setView(dialog)
        val alert = builder.show()

        dialog.findViewById<View>(se.synenia.media.reader.R.id.cancel_button)!!.setOnClickListener {
            alert.dismiss()
        }

        val ok = dialog.findViewById<View>(se.synenia.media.reader.R.id.ok_button)!!
        ok.setOnClickListener {
            onSendDeviceInfoConfirmed(alert)
        }
    }

    /**
     * The dialog is dismissed first. The device-info map and the support-code request then run on
     * a background thread. Any failure, whether returned or thrown, is logged and shows a generic
     * error snackbar; the snackbar and the code are both shown on the main thread.
     */
    private fun onSendDeviceInfoConfirmed(alert: AlertDialog) {
        Dispatch.async.bg {
            try {
                alert.dismiss()

                // Sent as the body of the support-code request. user_id holds the device UUID, not
                // an account id.
                val deviceInfo = HashMap<String, Any?>()
                deviceInfo["device_os"] = "Android"
                deviceInfo["device_model"] = Build.MODEL
                deviceInfo["device_manufacturer"] = Build.MANUFACTURER
                deviceInfo["app_name"] = FlavorConfigHolder.flavorConfig.appName
                deviceInfo["system_version"] = Build.VERSION.RELEASE
                deviceInfo["app_version"] = FlavorConfigHolder.flavorConfig.versionName
                deviceInfo["version_code"] = FlavorConfigHolder.flavorConfig.versionCode
                deviceInfo["user_id"] = SyneniaReaderApplication.getDeviceUuidString()

                // A blocking call whose result reports success or failure; it is allowed to block
                // because this code is already on the background thread.
                val result = RepositoryFactory.INSTANCE.obtainRepo().requestSupportCode(deviceInfo)
                if (result.indicatesSuccess()) {
                    Dispatch.async.main {
                        showSupportCode(result)
                    }
                } else {
                    AppLogger.errorWithMessage(result.error, "Failed to fetch support code")
                    Dispatch.async.main {
                        // context is read again because the fragment may have detached while the
                        // request was running; if it has, no snackbar is shown.
                        context?.let { SnackBarHelper.showSnackBar(it.getString(R.string.an_error_occurred)) }
                    }
                }
            } catch (e: Exception) {
                AppLogger.errorWithMessage(e, "Failed to fetch support code")
                Dispatch.async.main {
                    context?.let { SnackBarHelper.showSnackBar(it.getString(R.string.an_error_occurred)) }
                }

            }
        }
    }

    private fun showSupportCode(response: DataResult<*>) {
        // If the response has no data, an empty code is shown and copied.
        val data = response.data as SupportCodeResponse?
        showErrorCodeAlert(data?.code ?: "")
    }

    /**
     * The code is placed in the title and the message is left empty. The title is shrunk to 10sp,
     * converted to pixels because the size is set in COMPLEX_UNIT_PX.
     */
    private fun showErrorCodeAlert(code: String) {

        val context = context ?: return
        @SuppressLint("InflateParams")
        val dialog = layoutInflater.inflate(se.synenia.media.reader.R.layout.dialog_alert, null)

        setAlertText(dialog, code, "")
        val titleTv = dialog.findViewById<View>(se.synenia.media.reader.R.id.title_label) as TextView
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.spToPx(10.0).toFloat())
        val builder = AlertDialog.Builder(context)
        builder.setView(dialog)
        val alert = builder.show()
        // The code is copied as soon as the dialog opens. OK then only confirms with a snackbar
        // when that copy succeeded.
        val success = saveStringToClipboard(code)

        dialog.findViewById<View>(se.synenia.media.reader.R.id.ok_button)!!.setOnClickListener {
            alert.dismiss()
            if (success) {
                SnackBarHelper.showSnackBar(getString(R.string.error_code_saved))
            }
        }
    }

    /**
     * Returns false when detached or when the system service is not a ClipboardManager; otherwise
     * sets the clip, labelled with the error-code string, and returns true.
     */
    private fun saveStringToClipboard(code: String): Boolean {
        val context = context ?: return false

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            ?: return false
        val clipData = ClipData.newPlainText(getString(R.string.error_code), code)
        clipboard.setPrimaryClip(clipData)
        return true
    }

    private fun loginClicked() {
        // A logged-in user is asked to confirm logout first. Login starts directly, and nothing
        // happens if the factory returns no authority.
        if (UserManager.INSTANCE.isLoggedIn) {
            showLogoutAlert()
        } else {
            val authority =
                AuthorityFactory.getAuthority()
            authority?.login()
        }
    }

    /**
     * Reuses the error dialog layout with its buttons relabelled yes and no. Confirming logs out
     * through the authority, if there is one, and then closes the dialog.
     */
    private fun showLogoutAlert() {

        val context = context ?: return
        @SuppressLint("InflateParams")
        val dialog = layoutInflater.inflate(se.synenia.media.reader.R.layout.dialog_error, null)

        setAlertText(dialog, R.string.action_logout, R.string.dialog_logout)
        val builder = AlertDialog.Builder(context)
        builder.setView(dialog)
        val alert = builder.show()

        val cancelButton = dialog.findViewById<View>(se.synenia.media.reader.R.id.cancel_button) as Button
        cancelButton.text = getText(R.string.button_no)
        cancelButton.setOnClickListener {
            alert.dismiss()
        }

        val okButton = dialog.findViewById<View>(se.synenia.media.reader.R.id.ok_button) as Button
        okButton.text = getText(R.string.button_yes)
        okButton.setOnClickListener {
            val authority =
                AuthorityFactory.getAuthority()
            authority?.logout()
            alert.dismiss()
        }
    }

    /**
     * Called on the background thread from setupDownloadState; only the view update is posted to
     * the main thread.
     */
    private fun updateIssuesStorageSize() {
        val downloadsStorageSize = StorageUtils.getIssuesStorageSizeInFormat()
        Dispatch.async.main {
            binding.cacheSizeText.text = downloadsStorageSize
        }
    }

    /**
     * Opens the policy in a custom tab when DeviceUtils reports a package that supports custom
     * tabs, and otherwise in a plain VIEW intent. Any failure, including having no browser, is
     * logged.
     */
    private fun showPrivacyPolicy() {
        val context = context ?: return
        try {
            val builder = CustomTabsIntent.Builder()
            builder.setToolbarColor(Preferences.getTopbarColor())
            builder.enableUrlBarHiding()
            builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
            builder.setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right)
            val customTabsIntent = builder.build()
            val customTabsPkg = DeviceUtils.getCustomTabsPackages(context)
            if (customTabsPkg != null) {
                customTabsIntent.intent.setPackage(customTabsPkg)
                val uri = Uri.parse(Config.privacyPolicyUrl)
                customTabsIntent.launchUrl(context, uri)
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Config.privacyPolicyUrl)))
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    private fun showClearCacheAlert(context: Context) {
        @SuppressLint("InflateParams")
        val dialog = layoutInflater.inflate(se.synenia.media.reader.R.layout.dialog_error, null)

        setAlertText(dialog, R.string.settings_delete_downloads, R.string.delete_cache_instructions)
        val builder = AlertDialog.Builder(context)
        builder.setView(dialog)
        val alert = builder.show()

        dialog.findViewById<View>(se.synenia.media.reader.R.id.cancel_button)!!.setOnClickListener {
            onShowDialogDismiss(alert)
        }

        val ok = dialog.findViewById<View>(se.synenia.media.reader.R.id.ok_button)!!
        ok.setOnClickListener { onShowDialogOk(alert) }
        // Gives screen readers a description of what OK does in this dialog.
        ok.contentDescription = getString(R.string.ok_delete_downloads)
    }

    private fun onShowDialogDismiss(alert: AlertDialog) {
        alert.dismiss()
    }

    /**
     * clearCache only starts background work, so the dialog closes straight away without waiting
     * for deletion to finish.
     */
    private fun onShowDialogOk(alert: AlertDialog) {
        clearCache()
        alert.dismiss()
    }

    private fun clearCache() {
        val context = context

        // Clear glide cache
        context?.let {
            // Glide requires clearMemory on the main thread and clearDiskCache on a background
            // thread, which is why the two are split around Dispatch.async.bg.
            Glide.get(it).clearMemory()
        }

        Dispatch.async.bg {
            // This queues its own background task, so the following steps do not wait for the
            // offline flags to be reset.
            updateIssueInfosDeleted()
            StorageUtils.deleteAllTitlesOnDisk()
            Analytics.sendCacheCleared(this.context)

            context?.let {
                Glide.get(it).clearDiskCache()
            }

            Dispatch.async.main {
                // Measures the storage size again after deletion; setupDownloadState moves that
                // work back to a background thread.
                setupDownloadState()
            }
        }
    }

    private fun updateIssueInfosDeleted() {
        Dispatch.async.bg {
            clearOfflineIssueFlags()
        }
    }

    /**
     * For every cached title, each issue marked available offline has its offline and download
     * flags cleared and its downloaded date removed, then the change is committed. Issues not
     * marked offline are left as they are. Afterwards the issue manager syncs its downloaded
     * issues.
     */
    private fun clearOfflineIssueFlags() {
        val titles = TitleCache.getTitles()
        val titleIds = titles.keys
        for (titleId in titleIds) {
            val titleIssueInfo = IssueInfoCache.getIssueListCopy(titleId)

            for (item in titleIssueInfo) {
                if (item.isAvailableOffline) {
                    IssueInfoUtil.INSTANCE.getWriter(item)
                        .setAvailableOffline(false)
                        .setMediaDownloaded(false)
                        .setTextDownloaded(false)
                        .setDownloadedDate(null)
                        .commit()
                }
            }
        }

        val prenlyIssueManager = PrenlyIssueManager.getInstance()
        prenlyIssueManager.syncDownloadedIssues()
    }

    private fun updateTtsVoice(voice: Voice?) {
        // A null voice shows the default button label instead of a name.
        if (voice != null) {
            binding.voiceButton.status.text = voice.name
        } else {
            binding.voiceButton.status.setText(R.string.tts_voice_button)
        }
    }

    /**
     * Resolves both string resources, then delegates to the String overload.
     */
    private fun setAlertText(dialog: View, title: Int, message: Int) {
        setAlertText(dialog, getString(title), getString(message))
    }

    /**
     * The inflated layout must contain title_label and message_label; the dialog_error and
     * dialog_alert layouts are both used with this.
     */
    private fun setAlertText(dialog: View, title: String, message: String) {
        val titleTv = dialog.findViewById<View>(se.synenia.media.reader.R.id.title_label) as TextView
        val messageTv = dialog.findViewById<View>(se.synenia.media.reader.R.id.message_label) as TextView

        titleTv.typeface = latoBold
        titleTv.text = title
        messageTv.typeface = latoRegular
        messageTv.text = message
    }

    /**
     * The listener is detached before isChecked is set and reattached afterwards, so a change made
     * in code does not trigger push registration. For example, an event with isActivated true
     * turns the switch on without calling registerForPushMessages.
     */
    private fun setNotificationSwitchChecked(isChecked: Boolean) {
        Dispatch.async.main {
            binding.notificationSwitch.let {
                it.setOnCheckedChangeListener(null)
                it.isChecked = isChecked
                it.setOnCheckedChangeListener { _, pushActivated: Boolean ->
                    onNotificationSwitchCheckedChanged(pushActivated)
                }
            }
        }
    }

    /**
     * Each call gets the dispatcher from the holder with a fresh repository from the factory.
     * Checked registers for push messages and unchecked unregisters.
     */
    private fun onNotificationSwitchCheckedChanged(isChecked: Boolean) {
        if (isChecked) {
            PushDispatcherInstanceHolder::Companion.get().pushMessagesDispatcher(RepositoryFactory.INSTANCE.obtainRepo()).registerForPushMessages()
        } else {
            PushDispatcherInstanceHolder::Companion.get().pushMessagesDispatcher(RepositoryFactory.INSTANCE.obtainRepo()).unRegisterForPushMessages()
        }
    }

    private fun toggleAutomaticDownloadsStatus() {
        Dispatch.async.main {
            // The label shows on when at least one offline title is configured and off when the
            // list is empty.
            if (automaticDownloadManager.getOfflineTitles().isEmpty()) {
                binding.automaticDownloadButton.status.text = getString(R.string.status_off)
            } else {
                binding.automaticDownloadButton.status.text = getString(R.string.status_on)
            }
        }
    }

    private fun toggleAutomaticDeleteStatus() {
        // The row is hidden in this variant (see setupAutoDeleteButton), so its label is left as
        // it is.
        if (ApplicationVariantConfiguration.shouldClearIssues) {
            return
        }

        // Only -1 means off. Any other day count, including 0, shows on.
        if (Preferences.getAutoDeleteDays() == -1) {
            binding.automaticDeleteButton.status.text = getString(R.string.status_off)
        } else {
            binding.automaticDeleteButton.status.text = getString(R.string.status_on)
        }
    }

    companion object {

        /**
         * Only alpha is scaled and RGB is kept, for example alpha 255 with factor 0.85 gives
         * 216.75, which rounds to 217.
         */
        private fun adjustAlpha(@ColorInt color: Int, factor: Float): Int {
            val alpha = (Color.alpha(color) * factor).roundToInt()
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            return Color.argb(alpha, red, green, blue)
        }
    }
}
