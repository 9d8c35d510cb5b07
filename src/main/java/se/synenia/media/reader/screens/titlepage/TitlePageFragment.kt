/*
 * Shows a paged grid of publication previews for one title, driven by an Orbit MVI view model.
 * onCreate reads the title id argument and builds TitlePageViewModel with a billing delegate that
 * forwards to the host activity. onViewCreated sets up the grid and subscribes render and
 * handleSideEffect. onStart posts ViewLoaded and turns scroll events and adapter actions into view
 * actions. The view model answers with TitlePageState snapshots (data or connection error) and
 * one-shot side effects for navigation, login and purchase dialogs. The isOccupied and isFinished
 * flags, copied from each data state, decide when scrolling asks for the next page.
 */
package se.synenia.media.reader.screens.titlepage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import autodispose2.AutoDispose

import org.orbitmvi.orbit.viewmodel.observe

import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.Media
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.base.R
import se.synenia.media.reader.databinding.FragmentTitlePageBinding
import se.synenia.media.reader.dialog.PurchaseModalDialog
import se.synenia.media.reader.dialog.SubscriptionModalDialog
import se.synenia.media.reader.event.net.NoInternetCause
import se.synenia.media.reader.mvi.MviFragment
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.replica.ReplicaNavigationHelper
import se.synenia.media.reader.screens.ConnectionErrorViewUtil
import se.synenia.media.reader.screens.adapter.GridItemWithPadding
import se.synenia.media.reader.screens.adapter.PreviewItemAnimator
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter.PublicationPreviewActions
import se.synenia.media.reader.screens.adapter.PublicationPreviewGridLayoutUtil
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.SnackBarHelper
import se.synenia.media.reader.utils.analytics.Analytics
import se.synenia.media.reader.utils.billing.BillingManager
import se.synenia.media.reader.utils.billing.PurchaseQueryListener

class TitlePageFragment : MviFragment<TitlePageState, TitlePageSideEffect>() {

    /**
     * Assigned only in setupAdapter, which onViewCreated calls; lastVisibleItemPosition and
     * isTitleHeaderHiddenInList read it, so neither may run before the view exists.
     */
    private lateinit var layoutManager: GridLayoutManager
    /**
     * Held by the fragment rather than the view, so its items and actionStream outlive a recreated
     * view.
     */
    private val adapter: PublicationPreviewAdapter by lazy {
        PublicationPreviewAdapter()
    }
    lateinit var binding: FragmentTitlePageBinding
    /**
     * Lazy, so the cast is checked on first use, such as a billing call or an OpenIssue click; a
     * host without the interface fails with a clearer IllegalStateException.
     */
    val host: TitlePageFragmentHostActivity by lazy {
        try {
            activity as TitlePageFragmentHostActivity
        } catch (e: ClassCastException) {
            throw IllegalStateException("TitlePageFragment must be used inside activity implementing TitlePageFragmentHostActivity")
        }
    }
    /**
     * Copied from each data state; true means no further pages exist, so the scroll listener stops
     * requesting more.
     */
    private var isFinished = false
    /**
     * Also set to true locally right after ReachedBottomOfPage is posted, so further onScrolled
     * calls send nothing until a new state resets it.
     */
    private var isOccupied = false
    var titleId: Int = 0
    lateinit var viewModel: TitlePageViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing Bundle is replaced by an empty one, so the check below reports the missing key
        // instead of failing on null.
        val arguments: Bundle = arguments ?: Bundle()
        if (!arguments.containsKey(ARG_TITLE_ID)) {
            throw Exception("ARG_TITLE_ID must be provided as argument to TitlePage")
        }

        titleId = arguments.getInt(ARG_TITLE_ID)
        val application = requireActivity().application
        // Each call reaches host.billingManager at call time, so the view model never holds the
        // activity or its BillingManager directly.
        val billingDelegate = object : TitlePageViewModel.BillingManagerDelegate {
            override fun isPurchaseInProgress() = host.billingManager.isPurchaseInProgress

            override fun queryPurchases(listener: PurchaseQueryListener) =
                    host.billingManager.queryPurchases(
                            listener
                    )
        }
        val  factory = TitlePageViewModelFactory(application, titleId, billingDelegate)
        // Scoped to this fragment, so across configuration changes the existing view model is
        // returned and the factory's arguments apply only on first creation.
        viewModel = ViewModelProvider(this, factory)[TitlePageViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTitlePageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so ViewLoaded and the title-open analytics event are sent again
        // after the fragment returns from the background.
        viewModel.postAction(TitlePageViewAction.ViewLoaded)
        Analytics.sendTitleOpen(context, titleId)
        binding.titleList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reported both when scrolling settles and on every scroll delta, so the view
                // model's header flag follows the list closely.
                viewModel.postAction(TitlePageViewAction.IsListHeaderHidden(isTitleHeaderHiddenInList))
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                viewModel.postAction(TitlePageViewAction.IsListHeaderHidden(isTitleHeaderHiddenInList))
            }
        })

        // Maps adapter actions to view actions. Title overview, article and replica spread actions
        // map to null and are dropped. The Optional wrapper exists because RxJava streams cannot
        // emit null.
        adapter.actionStream
        .map { action ->
                val viewAction = when (action) {
                    is PublicationPreviewActions.IconClickedAction ->
                        TitlePageViewAction.IconClickAction(action.itemId, action.token)
                    is PublicationPreviewActions.DownloadClickAction ->
                        TitlePageViewAction.DownloadClickAction(action.item)
                    is PublicationPreviewActions.DeleteClickAction ->
                        TitlePageViewAction.DeleteClickAction(action.item)
                    is PublicationPreviewActions.CollapseTextClickAction ->
                        TitlePageViewAction.CollapseTextAction(action.item.itemId, action.collapse)
                    is PublicationPreviewActions.OpenIssue -> {
                        // Stored on the host before the click reaches the view model, so the host
                        // already knows which issue is being opened.
                        host.issueIdentifierToOpen = action.item.issueIdentifier
                        TitlePageViewAction.ItemClickAction(action.item)
                    }
                    PublicationPreviewActions.RetryClickAction ->
                        TitlePageViewAction.RetryClickAction
                    PublicationPreviewActions.OpenMyContentClickAction ->
                        TitlePageViewAction.OpenMyContentClickAction
                    is PublicationPreviewActions.TitleOverviewClickedAction -> null
                    is PublicationPreviewActions.OpenArticle -> null
                    is PublicationPreviewActions.OpenReplicaSpreadAction -> null
                }

                viewAction?.let { Optional.ofValue(it) } ?: Optional.empty()
        }
        .to(AutoDispose.autoDisposable(scope))
        .subscribe {
            it.value?.let { viewAction -> viewModel.postAction(viewAction) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.topBar.setBackgroundColor(Preferences.getTopbarColor())
        binding.backButton.setOnClickListener { viewModel.postAction(TitlePageViewAction.BackPressed) }

        setupAdapter()
        // Binds to this fragment's lifecycle; every state goes to render and every one-shot effect
        // to handleSideEffect.
        viewModel.observe(this, ::render, ::handleSideEffect)
    }

    override fun handleSideEffect(sideEffect: TitlePageSideEffect) {
        when (sideEffect) {
            // Closing uses the activity's own back handling, and nothing happens if the fragment
            // is detached.
            TitlePageSideEffect.ClosePageEffect -> activity ?.onBackPressed()
            TitlePageSideEffect.OpenMyContentPageEffect -> openMyContent()
            is TitlePageSideEffect.OpenIssueEffect -> activity?.let {
                ReplicaNavigationHelper.INSTANCE.openIssue(
                    sideEffect.contextIssueIdentifier,
                    sideEffect.issue,
                    sideEffect.partId,
                    sideEffect.articleId,
                    sideEffect.pageNr,
                    it
                )
            }
            is TitlePageSideEffect.Login -> runLoginFlow(sideEffect.retryCallback)
            TitlePageSideEffect.DisplaySubscriptionDialog -> displaySubscriptionDialog()
            is TitlePageSideEffect.DisplayPurchaseDialog -> displayPurchaseDialog(sideEffect.issueIdentifier, sideEffect.thumbnail, sideEffect.name, sideEffect.retryCallback)
            is TitlePageSideEffect.DisplayPurchaseSnackBar -> displayPurchaseSnackBar()
        }
    }

    override fun render(state: TitlePageState) {
        when (state) {

            is TitlePageState.TitlePageData -> {
                // Any data state hides a shown error view, which also lets a later error state
                // display it again.
                hideConnectionErrorView()
                adapter.setItems(state.items)
                isFinished = state.isFinished
                isOccupied = state.isOccupied
                // Text and visibility are written only when they differ, so repeated state
                // emissions leave the label untouched.
                if (binding.titleLabel.text.toString() != state.topHeader) binding.titleLabel.text = state.topHeader

                val titleVisibility = if (state.showTopBarHeader) View.VISIBLE else View.GONE
                if (binding.titleLabel.visibility != titleVisibility) binding.titleLabel.visibility = titleVisibility
            }

            is TitlePageState.TitlePageError -> showConnectionErrorView(state.cause, state.textColor)

        }
    }

    private fun setupAdapter() {
        // RecyclerView.Adapter rejects setHasStableIds once it has observers, and this adapter may
        // still be attached from an earlier view.
        if (!adapter.hasStableIds()) adapter.setHasStableIds(true)
        binding.titleList.addItemDecoration(GridItemWithPadding())
        val layoutManager = GridLayoutManager(context, PublicationPreviewGridLayoutUtil.getSpanCount(context))
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // These view types take the full row width
            override fun getSpanSize(position: Int): Int {
                // The view types listed below fill a whole row; every other item takes one column.
                // With a span count of 3, a type 8 item gets 3 and a type 2 item gets 1.
                val type = adapter.getItemViewType(position)
                return if (type == 4 ||
                        type == 5 ||
                        type == 6 ||
                        type == 8 ||
                        type == 9) {
                    // Reads the span count of the local layout manager this lookup belongs to.
                    layoutManager.spanCount
                } else {
                    1
                }
            }
        }
        this.layoutManager = layoutManager
        binding.titleList.layoutManager = layoutManager
        binding.titleList.itemAnimator = PreviewItemAnimator()
        binding.titleList.adapter = adapter

        binding.titleList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Requests the next page when fewer than VISIBLE_THRESHOLD items remain below the
                // last visible one. With 30 items and last visible position 20, 30 <= 30 posts the
                // request; at position 19, 30 <= 29 does not.
                val totalItemCount = layoutManager.itemCount
                if (!isOccupied && !isFinished && totalItemCount <= (lastVisibleItemPosition + VISIBLE_THRESHOLD)) {
                    viewModel.postAction(TitlePageViewAction.ReachedBottomOfPage)
                    isOccupied = true
                }
            }
        })
    }

    private val lastVisibleItemPosition: Int
        get() = layoutManager.findLastVisibleItemPosition()

    private fun showConnectionErrorView(cause: NoInternetCause, textColor: Int) {
        // An error view already on screen is not rebound; only hideConnectionErrorView makes it
        // eligible to show again.
        if (binding.noInternetHolder.root.visibility == View.VISIBLE)
            return

        ConnectionErrorViewUtil.INSTANCE.displayConnectionErrorView(
            cause,
            binding.noInternetHolder,
            { _ ->
                if (activity != null) {
                    viewModel.postAction(TitlePageViewAction.OpenMyContentClickAction)
                }
            },
            { _ -> viewModel.postAction(TitlePageViewAction.RetryClickAction) },
            textColor
        )
    }

    private fun hideConnectionErrorView() {
        binding.noInternetHolder.root.visibility = View.GONE
    }

    private val isTitleHeaderHiddenInList: Boolean
        get() = layoutManager.findFirstVisibleItemPosition() != 0 && adapter.itemCount > 0 &&
                adapter.getItemViewType(0) == 8


    private fun displayPurchaseSnackBar() {
        context?.apply {
            SnackBarHelper.showSnackBarWithAction(
                getString(R.string.snackbar_active_subscription),
                getString(R.string.snackbar_restore_subscription),
                Runnable { host.billingManager.queryPurchases(null) }
            )
        }
    }

    private fun displaySubscriptionDialog() {
        activity?.let { SubscriptionModalDialog.newInstance().show(it) }
    }

    /**
     * The callback passed in is handed straight to the dialog; nothing is shown if the fragment is
     * detached.
     */
    private fun displayPurchaseDialog(issueIdentifier: IssueIdentifier, thumbnail: Media?, name: String, mustRestore: () -> Unit) {
        activity?.let { activity ->
            PurchaseModalDialog
                .newInstance(issueIdentifier, thumbnail, name, mustRestore)
                .show(activity)
        }
    }

    private fun runLoginFlow(retryCallback: Runnable) {
        // If no authority is available, login is skipped and retryCallback is never run.
        val authority = AuthorityFactory.getAuthority()
        authority?.login(retryCallback)
    }

    private fun openMyContent() {
        val intent = Intent(context, StartPageActivity::class.java)
        // The key and value are plain strings that StartPageActivity must read to pick its tab.
        intent.putExtra("arg_open_tab", "MY_CONTENT")
        startActivity(intent)
    }

    /**
     * Must be implemented by the hosting activity; host enforces this on first use.
     */
    interface TitlePageFragmentHostActivity {
        val billingManager: BillingManager
        var issueIdentifierToOpen: IssueIdentifier?
    }

    /**
     * The private constructor allows only empty() and ofValue(); a null value means nothing should
     * be posted.
     */
    class Optional<T : Any> private constructor(val value: T?) {

        companion object {
            fun <T : Any> empty(): Optional<T> {
                return Optional(null)
            }

            fun <T : Any> ofValue(value: T): Optional<T> {
                return Optional(value)
            }
        }
    }

    companion object {
        const val ARG_TITLE_ID = "ARG_TITLE_ID"
        /**
         * Counted in items, not rows, against the adapter's item count.
         */
        private const val VISIBLE_THRESHOLD = 10

        /**
         * Builds the only argument onCreate requires; creating the fragment without it makes
         * onCreate throw.
         */
        fun newInstance(titleId: Int): TitlePageFragment {
            val fragment = TitlePageFragment()
            val args = Bundle()
            args.putInt(ARG_TITLE_ID, titleId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * With empty extras, the view model gets nothing from creation extras and is built only from
     * the factory's constructor arguments.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }
}
