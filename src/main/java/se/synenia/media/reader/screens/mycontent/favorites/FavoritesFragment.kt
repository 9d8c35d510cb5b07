/*
 * Shows the titles from FavoritesState in a grid and feeds user input back to FavoritesViewModel
 * in an MVI loop. onCreate gets the view model and onCreateView builds the RecyclerView and its
 * adapter. onViewCreated connects render and handleSideEffect to the view model, and onStart posts
 * ViewLoaded and relays adapter clicks as view actions. render turns each OverviewTitle into a
 * TitleOverviewItem and picks the heart icon from its Favorite state. OpenTitlePageEffect launches
 * TitlePageActivity. The adapter is created in onCreateView, which runs before onStart subscribes
 * to its action stream.
 */
package se.synenia.media.reader.screens.mycontent.favorites

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.core.content.ContextCompat
import autodispose2.autoDispose
import org.orbitmvi.orbit.viewmodel.observe
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.databinding.FragmentFavoritesBinding
import se.synenia.media.reader.mvi.MviFragment
import se.synenia.media.reader.screens.adapter.GridItemWithPadding
import se.synenia.media.reader.screens.adapter.PreviewItemAnimator
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter
import se.synenia.media.reader.screens.adapter.PublicationPreviewGridLayoutUtil
import se.synenia.media.reader.screens.adapter.items.IconData
import se.synenia.media.reader.screens.adapter.items.TitleOverviewItem
import se.synenia.media.reader.screens.titlepage.TitlePageActivity
import se.synenia.media.reader.utils.analytics.Analytics

class FavoritesFragment :
    MviFragment<FavoritesState, FavoritesSideEffect>() {

    lateinit var binding: FragmentFavoritesBinding

    /**
     * Tint color of the host's tab bar, or 0 when the host is not a StartPageActivity.
     */
    private var textColor: Int = 0
    lateinit var viewModel: FavoritesViewModel
    lateinit var publicationPreviewAdapter: PublicationPreviewAdapter

    companion object {
        fun newInstance() = FavoritesFragment()
    }

    override fun getDefaultViewModelCreationExtras(): CreationExtras = CreationExtras.Empty

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity != null) {
            val viewModelStore = activity as FragmentActivity
            val application = requireActivity().application
            // The activity is the ViewModelStoreOwner, so the view model outlives this fragment
            // and is the same instance for any other request from that activity. The factory
            // receives the Application. viewModel is assigned only when an activity is attached.
            viewModel = ViewModelProvider(
                viewModelStore,
                FavoritesViewModel.TitlesOverviewViewModelFactory(application),
            )[FavoritesViewModel::class.java]

            if (activity != null) {
                val startPageActivity = activity as? StartPageActivity
                textColor = startPageActivity?.tabBarTintColor ?: 0
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentFavoritesBinding.inflate(inflater, container, false)

        publicationPreviewAdapter = PublicationPreviewAdapter()
        // Stable IDs let RecyclerView match existing item views to items across setItems calls
        // instead of treating every update as new content.
        publicationPreviewAdapter.setHasStableIds(true)

        binding.titlesList.apply {
            // The column count comes from PublicationPreviewGridLayoutUtil for the current
            // activity.
            layoutManager =
                GridLayoutManager(activity, PublicationPreviewGridLayoutUtil.getSpanCount(activity))
            adapter = publicationPreviewAdapter
            addItemDecoration(GridItemWithPadding())
            itemAnimator = PreviewItemAnimator()
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        Analytics.sendTitlesOverviewOpen(context)
    }

    override fun onStart() {
        super.onStart()
        // Posted on every start, so the view model is told each time the fragment returns to the
        // started state, not only on first creation.
        viewModel.postAction(FavoritesViewAction.ViewLoaded)

        // A new subscription is made on each onStart. autoDispose ties it to the MviFragment
        // scope, so it ends when that scope ends.
        publicationPreviewAdapter
            .actionStream
            .autoDispose(scope)
            .subscribe { action ->
                when (action) {
                    is PublicationPreviewAdapter.PublicationPreviewActions.TitleOverviewClickedAction -> {
                        // A thumbnail click only reports the title id. Navigation happens later,
                        // through OpenTitlePageEffect.
                        viewModel.postAction(FavoritesViewAction.TitleClickedLoaded(action.titleId))
                    }
                    is PublicationPreviewAdapter.PublicationPreviewActions.IconClickedAction -> {
                        // The item id and the icon's token are handed back unchanged, so the view
                        // model gets the same token that render put into IconData.
                        viewModel.postAction(
                            FavoritesViewAction.IconClick(
                                action.itemId,
                                action.token
                            )
                        )
                    }
                    else -> {}
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is the lifecycle owner here. Each new state goes to render and each side
        // effect goes to handleSideEffect.
        viewModel.observe(this, ::render, ::handleSideEffect)
    }

    override fun handleSideEffect(sideEffect: FavoritesSideEffect) {
        when (sideEffect) {
            is FavoritesSideEffect.OpenTitlePageEffect -> openTitlePage(sideEffect.titleId)
        }
    }

    private fun openTitlePage(titleId: Int) {
        val intent = Intent(context, TitlePageActivity::class.java)
        // The title id travels as an Int extra under the key ARG_TITLE_PAGE.
        intent.putExtra("ARG_TITLE_PAGE", titleId)
        startActivity(intent)
    }

    override fun render(state: FavoritesState) {
        // With no context, nothing is rendered and the adapter keeps its previous items.
        context?.let {
            val filledIcon = ContextCompat.getDrawable(it, R.drawable.ic_favorite_filled)
            val filledIconText = getString(se.synenia.media.reader.base.R.string.remove_favorite)
            val notFilledIcon = ContextCompat.getDrawable(it, R.drawable.ic_favorite_unfilled)
            val notFilledIconText = getString(se.synenia.media.reader.base.R.string.add_favorite)

            publicationPreviewAdapter.setItems(
                state.titles.map { overviewTitle ->
                    val iconData = when (val favorite = overviewTitle.favorite) {
                        is Favorite.FavoriteData -> if (favorite.isFavorite) {
                            IconData(filledIcon, favorite.token, filledIconText)
                        } else {
                            IconData(
                                notFilledIcon,
                                favorite.token,
                                notFilledIconText
                            )
                        }
                        Favorite.NoFavorite -> null
                    }
                    TitleOverviewItem(
                        overviewTitle.titleId,
                        overviewTitle.displayName,
                        overviewTitle.thumbnail,
                        iconData
                    )
                }
            )

            binding.apply {
                if (state.titles.isEmpty()) {
                    noFavoritesView.visibility = View.VISIBLE
                    // INVISIBLE keeps the list's space in the layout while the empty-state view
                    // shows. The empty view itself uses GONE when hidden.
                    titlesList.visibility = View.INVISIBLE
                } else {
                    noFavoritesView.visibility = View.GONE
                    titlesList.visibility = View.VISIBLE
                }
            }
        }
    }
}
