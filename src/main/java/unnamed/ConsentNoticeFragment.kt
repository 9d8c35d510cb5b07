/*
 * Hosts the consent notice as a dialog that the user cannot cancel. In onAttach it takes its UI
 * provider, view model and theme from the SDK component. In onViewCreated it builds a
 * ConsentNoticeView that reports button clicks to an action listener. That listener forwards each
 * click to the model or opens the preferences screen. While resumed, it collects
 * uiProvider.isNoticeVisible and dismisses itself when the value turns false. onPause cancels that
 * collection, and onDestroyView also detaches the notice's scroll listener and drops the view.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException
import kotlinx.coroutines.Job
import javax.inject.Inject

/**
 * Fragment showing the main view of the notice
 */
internal class ConsentNoticeFragment : ThemedDialogFragment() {

    @Inject lateinit var uiProvider: UiProvider
    @Inject lateinit var model: ConsentNoticeViewModel
    @Inject override lateinit var themeProvider: ThemeResources

    private var noticeView: ConsentNoticeView? = null

    private var collectJob: Job? = null

    /**
     * "Manage purposes" first tells the model about the click and then opens the preferences
     * screen; "view vendors" opens it straight on the "vendors" section. If the SDK is not ready,
     * DidomiNotReadyException is only printed and nothing is shown.
     */
    private val noticeActionListener = object: ConsentNoticeView.NoticeActions {
        override fun onAgree() {
            model.onAgreeClicked()
        }

        override fun onManagePurposes() {
            model.onMoreInfoClicked()
            try {
                Didomi.getInstance().showPreferences(activity)
            } catch (e: DidomiNotReadyException) {
                e.printStackTrace()
            }
        }

        override fun onViewVendors() {
            try {
                Didomi.getInstance().showPreferences(activity, "vendors")
            } catch (e: DidomiNotReadyException) {
                e.printStackTrace()
            }
        }

        override fun onDisagree() {
            model.onDisagreeClicked()
        }
    }

    /**
     * A back press or a touch outside never closes the dialog, so it closes only through dismiss()
     * calls such as the visibility collector in onResume.
     */
    init { isCancelable = false }

    /**
     * The injected fields are filled from the component before super.onAttach, so they are set
     * before onCreateView, onViewCreated or onResume read them.
     */
    override fun onAttach(context: Context) {
        (Didomi.getInstance().component as DidomiComponent).apply {
            this@ConsentNoticeFragment.uiProvider = uiProvider.get()
            model = createConsentNoticeViewModel()
            themeProvider = createThemeResources()
        }

        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.didomi_fragment_consent_notice, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener was added to the content view's ViewTreeObserver, so it is removed before
        // the view reference is cleared.
        noticeView?.removeScrollListener()
        noticeView = null

        collectJob?.cancel()
        collectJob = null
    }

    /**
     * The job is cancelled here and a new one is started in onResume, so at most one collection of
     * isNoticeVisible runs at a time.
     */
    override fun onPause() {
        collectJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        collectJob = collectWhenStarted(uiProvider.isNoticeVisible) { isVisible ->
            // Dismiss the dialog if the UI provider stops indicating that
            // it is visible
            if (!isVisible) {
                dismiss()
            }
        }
    }

    /**
     * Called immediately after [onCreateView]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        noticeView = ConsentNoticeView(
            view = view,
            model = model,
            themeProvider = themeProvider,
            callback = noticeActionListener
        ).apply {
            bindViews()
        }
    }

    companion object
}
