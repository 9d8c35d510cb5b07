/*
 * Shows a RecyclerView list of mixed publication preview rows and turns every click inside those
 * rows into a PublicationPreviewActions value sent on one PublishSubject. getItemViewType maps
 * each item's runtime class to a view type constant. onCreateViewHolder turns that constant into
 * an inflated holder. onBindViewHolder chooses by holder class, casts the item back and wires its
 * callbacks. setItems swaps in a new list after sending DiffUtil updates computed against the old
 * one. Callers subscribe to actionStream or a filtered stream; a PublishSubject does not replay,
 * so a subscriber only sees clicks made after it subscribed.
 */
package se.synenia.media.reader.screens.adapter

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import se.synenia.domain.model.IssueIdentifier
import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.ItemArchiveRetryBinding
import se.synenia.media.reader.databinding.ItemBigTitleBinding
import se.synenia.media.reader.databinding.ItemCollapsibleTextBinding
import se.synenia.media.reader.databinding.ItemTitlesPreviewBinding
import se.synenia.media.reader.replica.ReplicaSearchBoxes
import se.synenia.media.reader.screens.adapter.items.BigTitleItem
import se.synenia.media.reader.screens.adapter.items.CollapsibleTextItem
import se.synenia.media.reader.screens.adapter.items.HeaderArchiveItem
import se.synenia.media.reader.screens.adapter.items.IssueArchiveItem
import se.synenia.media.reader.screens.adapter.items.LoadingArchiveItem
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.screens.adapter.items.RemovableItem
import se.synenia.media.reader.screens.adapter.items.RetryArchiveItem
import se.synenia.media.reader.screens.adapter.items.SearchArticleItem
import se.synenia.media.reader.screens.adapter.items.SearchReplicaItem
import se.synenia.media.reader.screens.adapter.items.TitleOverviewItem
import se.synenia.media.reader.screens.adapter.viewholder.ArticleViewHolder
import se.synenia.media.reader.screens.adapter.viewholder.HeaderViewHolder
import se.synenia.media.reader.screens.adapter.viewholder.IssueViewHolder
import se.synenia.media.reader.screens.adapter.viewholder.LoadingViewHolder
import se.synenia.media.reader.screens.adapter.viewholder.ReplicaViewHolder
import se.synenia.media.reader.screens.adapter.viewholder.RetryViewHolder
import se.synenia.media.reader.screens.adapter.viewholder.listeners.ItemClickListener
import se.synenia.media.reader.screens.archive.adapter.viewholder.BigTitleViewHolder
import se.synenia.media.reader.screens.archive.adapter.viewholder.CollapsibleTextViewHolder
import se.synenia.media.reader.screens.titlesoverview.TitlesOverviewItemViewHolder

class PublicationPreviewAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every constant must stay distinct and nonzero, because getItemViewType returns 0 for
     * unmatched items and onCreateViewHolder sends any unlisted value to UnknownViewHolder.
     */
    companion object {
        const val VIEW_TYPE_ISSUE = 1
        const val VIEW_TYPE_ARTICLE = 2
        const val VIEW_TYPE_REPLICA = 3
        const val VIEW_TYPE_HEADER = 4
        const val VIEW_TYPE_LOADING = 5
        const val VIEW_TYPE_RETRY = 6
        const val VIEW_TYPE_TITLE_OVERVIEW = 7
        const val VIEW_TYPE_BIG_TITLE = 8
        const val VIEW_TYPE_COLLAPSIBLE_TEXT = 9
    }

    /**
     * Backing list indexed by the adapter positions RecyclerView passes in; only setItems changes
     * it.
     */
    private val items = mutableListOf<PublicationPreviewAdapterItem>()
    /**
     * All click callbacks emit here; it stays private so outside code can only subscribe, never
     * emit.
     */
    private val actionSubject = PublishSubject.create<PublicationPreviewActions>()

    /**
     * hide() wraps the subject so subscribers cannot cast it back and call onNext. Each public
     * stream below is its own wrapper over the same subject.
     */
    val actionStream: Observable<PublicationPreviewActions> = actionSubject.hide()
    @JvmField
    val retryClickStream: Observable<PublicationPreviewActions.RetryClickAction> =
        actionSubject.hide().ofType(PublicationPreviewActions.RetryClickAction::class.java)
    /**
     * Filtered the same way as retryClickStream, passing only OpenMyContentClickAction values.
     */
    @JvmField
    val myContentStream: Observable<PublicationPreviewActions.OpenMyContentClickAction> =
        actionSubject.hide().ofType(PublicationPreviewActions.OpenMyContentClickAction::class.java)
    val collapseClickStream: Observable<PublicationPreviewActions.CollapseTextClickAction> =
        actionSubject.hide().ofType(PublicationPreviewActions.CollapseTextClickAction::class.java)

    /**
     * Built once and shared by every bound issue row, so rebinding does not create a new listener.
     */
    private val downloadClickListener = ItemClickListener<PublicationPreviewBrowsableItem> {
        actionSubject.onNext(
            PublicationPreviewActions.DownloadClickAction(it)
        )
    }
    /**
     * Shared by all issue rows like downloadClickListener; the item handed to the listener is
     * wrapped in DeleteClickAction.
     */
    private val deleteClickListener = ItemClickListener<RemovableItem> {
        actionSubject.onNext(
            PublicationPreviewActions.DeleteClickAction(it)
        )
    }

    // Lets the view span all columns when laid out by a StaggeredGridLayoutManager.
    private fun setFullSpan(view: View) {
        // Views inflated with the RecyclerView as parent get layout params from its layout
        // manager. Under any other layout manager this check fails and the view is left as it is.
        val lp = view.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }

    /**
     * RecyclerView uses these ids as stable ids only if setHasStableIds(true) is called on the
     * adapter.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    override fun getItemViewType(position: Int): Int {
        // Java item classes implement PublicationPreviewAdapterItem too, so it cannot be sealed; an
        // item type without a view type here gets the unknown row.
        return when (items[position]) {
            is IssueArchiveItem -> VIEW_TYPE_ISSUE
            is SearchArticleItem -> VIEW_TYPE_ARTICLE
            is SearchReplicaItem -> VIEW_TYPE_REPLICA
            is HeaderArchiveItem -> VIEW_TYPE_HEADER
            is LoadingArchiveItem -> VIEW_TYPE_LOADING
            is RetryArchiveItem -> VIEW_TYPE_RETRY
            is TitleOverviewItem -> VIEW_TYPE_TITLE_OVERVIEW
            is BigTitleItem -> VIEW_TYPE_BIG_TITLE
            is CollapsibleTextItem -> VIEW_TYPE_COLLAPSIBLE_TEXT
            else -> 0
        }
    }

    /**
     * The holder was created for this position's view type, so each cast below matches its branch.
     * Loading and unknown holders have no branch and get nothing bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is IssueViewHolder -> holder.bind(
                item as IssueArchiveItem,
                { itemClicked -> actionSubject.onNext(PublicationPreviewActions.OpenIssue(itemClicked)) },
                downloadClickListener, deleteClickListener)
            is ArticleViewHolder -> holder.bind(item as SearchArticleItem) {
                // it is the search item passed back by the holder; only its issue identifier and
                // article id go into the action.
                actionSubject.onNext(PublicationPreviewActions.OpenArticle(it.issueIdentifier, it.articleId))
            }
            is ReplicaViewHolder -> holder.bind(item as SearchReplicaItem) {
                // The item's replicaSearchBoxes travels as the action's searchBoxes field.
                actionSubject.onNext(
                    PublicationPreviewActions.OpenReplicaSpreadAction(
                        it.issueIdentifier, it.pageNo, it.spreadId, it.replicaSearchBoxes
                    )
                )
            }
            is HeaderViewHolder -> holder.bind((item as HeaderArchiveItem).headerString)
            is RetryViewHolder -> holder.bind {
                // RetryClickAction is an object, so every retry click emits the same instance.
                actionSubject.onNext(PublicationPreviewActions.RetryClickAction)
            }
            is TitlesOverviewItemViewHolder -> holder.bind(
                item as TitleOverviewItem, { itemId, token ->
                    actionSubject.onNext(
                        PublicationPreviewActions.IconClickedAction(
                            itemId, token
                        )
                    )
                },
                { titleId ->
                    actionSubject.onNext(PublicationPreviewActions.TitleOverviewClickedAction(titleId))
                }
            )
            is BigTitleViewHolder -> {
                // The lambda below captures this item, so a click reports the id and token held at
                // bind time. A null icon sends null to the holder, which then gets no icon data.
                val bigTitleItem = item as BigTitleItem
                holder.bind(
                    bigTitleItem.text,
                    bigTitleItem.icon?.let { iconData ->
                        BigTitleViewHolder.IconData(iconData.icon, iconData.iconContentDescription) {
                            actionSubject.onNext(
                                PublicationPreviewActions.IconClickedAction(
                                    bigTitleItem.id, iconData.token
                                )
                            )
                        }
                    }
                )
            }
            is CollapsibleTextViewHolder -> {
                // The click action carries the opposite of the isCollapsed value captured at bind
                // time; for example, an item bound with isCollapsed = true emits collapse = false.
                // The adapter itself does not change the item, so the shown state follows only
                // when new items arrive through setItems.
                val collapsibleTextItem = item as CollapsibleTextItem
                holder.bind(
                    collapsibleTextItem.text, collapsibleTextItem.rows, collapsibleTextItem.isCollapsed
                ) {
                    actionSubject.onNext(
                        PublicationPreviewActions.CollapseTextClickAction(
                            collapsibleTextItem, !collapsibleTextItem.isCollapsed
                        )
                    )
                }
            }
        }
    }

    /**
     * Each branch matches a constant returned by getItemViewType. Header, loading, retry, big
     * title and collapsible text views are made full span so they stretch across a staggered grid.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Older rows inflate a layout into a View, while newer rows use view binding and pass the
        // binding. setFullSpan then gets the binding's root.
        return when (viewType) {
            VIEW_TYPE_ISSUE -> IssueViewHolder(
                inflater.inflate(R.layout.item_archive_issue, parent, false)
            )
            VIEW_TYPE_ARTICLE -> ArticleViewHolder(
                inflater.inflate(R.layout.item_archive_article, parent, false)
            )
            VIEW_TYPE_REPLICA -> ReplicaViewHolder(
                inflater.inflate(R.layout.item_archive_replica, parent, false)
            )
            VIEW_TYPE_HEADER -> HeaderViewHolder(
                inflater.inflate(R.layout.item_archive_header, parent, false).also {
                    setFullSpan(it)
                }
            )
            VIEW_TYPE_LOADING -> LoadingViewHolder(
                inflater.inflate(R.layout.item_archive_loading, parent, false).also {
                    setFullSpan(it)
                }
            )
            VIEW_TYPE_RETRY -> RetryViewHolder(
                ItemArchiveRetryBinding.inflate(inflater, parent, false).also {
                    setFullSpan(it.root)
                }
            )
            VIEW_TYPE_TITLE_OVERVIEW -> TitlesOverviewItemViewHolder(
                ItemTitlesPreviewBinding.inflate(inflater, parent, false)
            )
            VIEW_TYPE_BIG_TITLE -> BigTitleViewHolder(
                ItemBigTitleBinding.inflate(inflater, parent, false).also {
                    setFullSpan(it.root)
                }
            )
            VIEW_TYPE_COLLAPSIBLE_TEXT -> CollapsibleTextViewHolder(
                ItemCollapsibleTextBinding.inflate(inflater, parent, false).also {
                    setFullSpan(it.root)
                }
            )
            else -> UnknownViewHolder(inflater.inflate(R.layout.item_archive_unknown, parent, false))
        }
    }

    override fun getItemCount() = items.size

    fun setItems(newItems: List<PublicationPreviewAdapterItem>?) {
        // The new list is passed first and the current list second, both into the diff callback.
        val searchArchiveDiffUtil = SearchArchiveDiffUtil(newItems, this.items)
        // calculateDiff runs synchronously on the calling thread, so a long list costs time on
        // that thread.
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(searchArchiveDiffUtil)
        diffResult.dispatchUpdatesTo(this)

        // The contents are copied into the adapter's own list, so later changes to the caller's
        // list do not reach the adapter.
        this.items.clear()
        this.items.addAll(newItems!!)
    }

    /**
     * Empty holder for view type 0, so an item class without a mapping still gets a row instead of
     * an exception.
     */
    class UnknownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Being sealed lets callers write an exhaustive when over every action the adapter can emit.
     */
    sealed interface PublicationPreviewActions {
        object RetryClickAction : PublicationPreviewActions

        object OpenMyContentClickAction : PublicationPreviewActions

        data class OpenReplicaSpreadAction(
            val issueIdentifier: IssueIdentifier, val pageNo: Int, val spreadId: Int,
            val searchBoxes: ReplicaSearchBoxes
        ) : PublicationPreviewActions

        data class OpenArticle(val issueIdentifier: IssueIdentifier, val articleId: Int) :
            PublicationPreviewActions

        data class OpenIssue(val item: PublicationPreviewBrowsableItem) : PublicationPreviewActions
        data class DownloadClickAction(val item: PublicationPreviewBrowsableItem) :
            PublicationPreviewActions

        data class DeleteClickAction(val item: RemovableItem) : PublicationPreviewActions

        /**
         * token is typed Any and is passed back as given, so equality of this data class depends
         * on the token's own equals.
         */
        data class IconClickedAction(val itemId: Long, val token: Any) : PublicationPreviewActions

        /**
         * titleId is whatever Int the title overview holder passes to its title click callback.
         */
        data class TitleOverviewClickedAction(val titleId: Int) : PublicationPreviewActions

        /**
         * collapse is the requested new state, the negation of the item's isCollapsed at bind
         * time.
         */
        data class CollapseTextClickAction(val item: CollapsibleTextItem, val collapse: Boolean) :
            PublicationPreviewActions
    }
}
