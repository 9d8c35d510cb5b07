/*
 * Shows a grid of titles from a view model shared through the hosting activity, turning each
 * emitted state into adapter items and an optional connection-error panel. User input flows one
 * way: adapter click actions, the retry button and launchOpenTitle post actions to the view model.
 * The view model answers with a new state, drawn by render, or a side effect that opens the title
 * page. viewModel is created in onCreate and the adapter in onCreateView, so both must exist
 * before onStart subscribes to the adapter's actions.
 */
package se.synenia.media.reader.screens.titlesoverview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import autodispose2.AutoDispose
import org.orbitmvi.orbit.viewmodel.observe
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.databinding.FragmentTitlesOverviewBinding
import se.synenia.media.reader.event.net.NoInternetCause
import se.synenia.media.reader.mvi.MviFragment
import se.synenia.media.reader.screens.ConnectionErrorViewUtil
import se.synenia.media.reader.screens.adapter.GridItemWithPadding
import se.synenia.media.reader.screens.adapter.PreviewItemAnimator
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter
import se.synenia.media.reader.screens.adapter.PublicationPreviewGridLayoutUtil
import se.synenia.media.reader.screens.adapter.items.IconData
import se.synenia.media.reader.screens.adapter.items.TitleOverviewItem
import se.synenia.media.reader.screens.titlepage.TitlePageActivity
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.analytics.Analytics

class TitlesOverviewFragment : MviFragment<TitleOverviewState, TitleOverviewSideEffect>() {

    lateinit var binding: FragmentTitlesOverviewBinding

    lateinit var viewModel: TitlesOverviewViewModel

    lateinit var publicationPreviewAdapter: PublicationPreviewAdapter

    private var textColor = 0

    /**
     * viewModel is assigned only when an activity is attached, and every later method reads it;
     * the provider is keyed on the activity, so this fragment shares the instance the activity
     * holds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity != null && getActivity() != null) {
            viewModel = ViewModelProvider(activity as FragmentActivity, TitlesOverviewViewModel.TitlesOverviewViewModelFactory(requireActivity().application))[TitlesOverviewViewModel::class.java]
            if (activity != null) {
                // Outside StartPageActivity the tint falls back to 0.
                textColor = (activity as? StartPageActivity)?.tabBarTintColor ?: 0
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTitlesOverviewBinding.inflate(inflater, container, false)

        publicationPreviewAdapter = PublicationPreviewAdapter().apply {
            // Stable ids let RecyclerView keep each row tied to its item id when setItems replaces
            // the list on every render.
            setHasStableIds(true)
        }
        val titlesPreviewsList: RecyclerView = binding.titlesList

        // The column count comes from PublicationPreviewGridLayoutUtil and is read once, when the
        // view is created.
        titlesPreviewsList.layoutManager = GridLayoutManager(activity, PublicationPreviewGridLayoutUtil.getSpanCount(activity))
        titlesPreviewsList.adapter = publicationPreviewAdapter
        titlesPreviewsList.addItemDecoration(GridItemWithPadding())
        titlesPreviewsList.itemAnimator = PreviewItemAnimator()
        setupTopBar(binding)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        Analytics.sendTitlesOverviewOpen(context)
    }

    override fun onStart() {
        super.onStart()

        // ViewLoaded is posted on every start, not only the first, so coming back to the fragment
        // asks the view model again.
        viewModel.postAction(TitlesOverviewViewAction.ViewLoaded)

        // The subscription is bound to scope through AutoDispose, and a new one is made on each
        // start.
        publicationPreviewAdapter.actionStream
            .to(AutoDispose.autoDisposable(scope))
            .subscribe { action ->
                when (action) {
                    is PublicationPreviewAdapter.PublicationPreviewActions.IconClickedAction -> {
                        // A favorite icon click forwards the row's item id and the token carried
                        // by its IconData.
                        viewModel.postAction(
                            TitlesOverviewViewAction.IconClick(action.itemId, action.token)
                        )
                    }

                    is PublicationPreviewAdapter.PublicationPreviewActions.TitleOverviewClickedAction -> {
                        // A title click sends only the title id; navigation happens later, when
                        // the view model emits OpenTitlePageEffect.
                        viewModel.postAction(
                            TitlesOverviewViewAction.TitleClickedLoaded(action.titleId)
                        )
                    }

                    else -> {
                        // no-op
                    }
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Orbit routes each state to render and each side effect to handleSideEffect, bound to
        // this fragment's lifecycle.
        viewModel.observe(this, state = ::render, sideEffect = ::handleSideEffect)
    }

    override fun handleSideEffect(sideEffect: TitleOverviewSideEffect) {
        when (sideEffect) {
            is TitleOverviewSideEffect.OpenTitlePageEffect -> {
                openTitlePage(sideEffect.titleId)
            }
        }
    }

    private fun openTitlePage(titleId: Int) {
        val intent = Intent(context, TitlePageActivity::class.java)
        // TitlePageActivity must read the id under this same extra key.
        intent.putExtra("ARG_TITLE_PAGE", titleId)
        startActivity(intent)
    }

    /**
     * Rebuilds the whole item list from the state on each call; drawables and strings are loaded
     * once and shared by all rows.
     */
    override fun render(state: TitleOverviewState) {

        val context = context ?: return
        val drawableFilled = ContextCompat.getDrawable(context, R.drawable.ic_favorite_filled)
        val removeFavoriteText = getString(se.synenia.media.reader.base.R.string.remove_favorite)
        val drawableUnfilled = ContextCompat.getDrawable(context, R.drawable.ic_favorite_unfilled)
        val addFavoriteText = getString(se.synenia.media.reader.base.R.string.add_favorite)

        val titleViewModelList: List<OverviewTitle> = state.titles

        val titleOverviewItems: MutableList<TitleOverviewItem> = ArrayList(titleViewModelList.size)
        for (titleViewModel in titleViewModelList) {
            var favoriteItem: IconData? = null

            // NoFavorite becomes null, which leaves the row without an icon.
            val favorite: Favorite.FavoriteData? = when (titleViewModel.favorite) {
                Favorite.NoFavorite -> {
                    null
                }

                is Favorite.FavoriteData -> {
                    titleViewModel.favorite
                }

                else -> { throw NoWhenBranchMatchedException() } // won't happen!
            }
            if (favorite != null) {
                // A null isFavorite counts as not favorite, so it gets the unfilled heart with the
                // add text.
                favoriteItem = if (favorite.isFavorite == true) {
                    IconData(drawableFilled, favorite.token, removeFavoriteText)
                } else {
                    IconData(drawableUnfilled, favorite.token, addFavoriteText)
                }
            }

            // A null favoriteItem makes the view holder hide the icon.
            titleOverviewItems.add(TitleOverviewItem(titleViewModel.titleId, titleViewModel.displayName, titleViewModel.thumbnail, favoriteItem))
        }

        publicationPreviewAdapter.setItems(titleOverviewItems)

        // Any non-null error shows the panel; a state without one hides it, so a successful retry
        // clears it.
        if (state.error != null) {
            showConnectionErrorView(state.error)
        } else {
            hideConnectionErrorView()
        }

    }

    private fun showConnectionErrorView(cause: NoInternetCause) {
        // While the panel is visible, a later error state does not redraw it, so the first cause
        // stays shown until the panel is hidden.
        if (binding.noInternetHolder.root.visibility == View.VISIBLE) {
            return
        }

        val startPageActivity = activity as? StartPageActivity
        val textColor = startPageActivity?.tabBarTintColor ?: 0
        // The first callback opens the My Content tab, which only happens inside
        // StartPageActivity; the second posts Retry, whose result comes back through render.
        ConnectionErrorViewUtil.INSTANCE.displayConnectionErrorView(
            cause,
            binding.noInternetHolder,
            { view ->
                startPageActivity?.openMyContentTab()
            },
            {
                viewModel.postAction(TitlesOverviewViewAction.Retry)
            },
            textColor
        )
    }

    private fun hideConnectionErrorView() {
        // Mirrors the visibility guard in showConnectionErrorView.
        if (binding.noInternetHolder.root.visibility == View.GONE) {
            return
        }

        binding.noInternetHolder.root.visibility = View.GONE
    }

    private fun setupTopBar(binding: FragmentTitlesOverviewBinding) = with (binding) {
        // The colour is read only when the view is created, so a later change shows up only on a
        // new view.
        topBar.setBackgroundColor(Preferences.getTopbarColor())
    }

    companion object {
        fun newInstance(): TitlesOverviewFragment {
            return TitlesOverviewFragment()
        }
    }

    /**
     * Lets code outside the fragment open a title through the view model; it needs onCreate to
     * have run so that viewModel is set.
     */
    fun launchOpenTitle(titleId: Int) {
        viewModel.postAction(
            TitlesOverviewViewAction.LaunchTitlePageRequest(titleId)
        )
    }
}
