/*
 * Builds the article list for the article reader and tracks which article is selected.
 * setInitialData must be called first: it stores the issue and emits a full list of article rows,
 * followed by one summary row, to articleListState. After that, both row clicks and
 * articleDisplayed rewrite the current list so that only rows whose id matches are marked
 * selected. Each rewrite also emits the old and new selected indices so the view can refresh just
 * those rows. Only clicks also push the id to currentlySelectedArticleId.
 */
package se.synenia.media.reader.screens.articlereader

import android.app.Application
import se.synenia.domain.model.Issue
import se.synenia.domain.model.Page
import se.synenia.domain.model.ReadingMode
import se.synenia.media.reader.activity.ArticleListItem
import se.synenia.media.reader.base.R
import se.synenia.media.reader.utils.ArticleUtil
import se.synenia.media.reader.utils.AutoDisposeViewModel
import se.synenia.media.reader.utils.IssueUtil
import autodispose2.lifecycle.LifecycleScopes
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Locale

class ArticleReaderViewModel(val app: Application): AutoDisposeViewModel(app) {
    /**
     * Both indices stay -1 for a freshly built list, and also when no row was or becomes selected.
     */
    data class ArticleListState(val items: List<ArticleListItem>,
                                val previouslySelectedIndex: Int = -1,
                                val newSelectedIndex: Int = -1)

    /**
     * Null until setInitialData runs; while it is null, list building does nothing and
     * shouldIncludeSections returns true.
     */
    private var issue: Issue? = null

    /**
     * Replays the latest state to new subscribers, and its current value is the base that
     * selection updates are built from.
     */
    private val _articleListState = BehaviorSubject.create<ArticleListState>()
    val articleListState: Observable<ArticleListState> = _articleListState.hide()

    private val _currentlySelectedArticleId = BehaviorSubject.create<Int>()
    val currentlySelectedArticleId: Observable<Int> = _currentlySelectedArticleId.hide()

    private fun createSectionAndPageLabel(page: Page): String{
        // Only a positive page number adds a suffix; for example, section News on page 5 gives
        // NEWS, the page word and 5, all uppercased.
        val pageNumber = page.issue.getReplicaPageNumberByArticleId(page.id)
        val pageLabel = if (pageNumber > 0) {
            " - " + app.resources.getString(R.string.item_article_list_page) + " " + pageNumber
        } else {
            ""
        }

        return (page.section.name + pageLabel).uppercase(Locale.getDefault())
    }

    private fun findArticleName(page: Page, issue: Issue): String {
        return if (page.article != null) {
            ArticleUtil.determineArticleTitle(app, issue, page.article!!)
        } else {
            page.name
        }
    }

    /**
     * A click both publishes the id and moves the selection highlight.
     */
    private fun onArticleClicked(id: Int){
        _currentlySelectedArticleId.onNext(id)
        changeSelectedItemOnArticleList(id)
    }

    private fun changeSelectedItemOnArticleList(id: Int){
        // Does nothing until a first list has been emitted.
        _articleListState.value?.let {
            var newIndex = -1
            var previousIndex = -1
            val items = it.items.mapIndexed { index, item ->
                when (item){
                    is ArticleListItem.ArticleListItemArticle -> {
                        // If several rows were selected, the last one's index is kept.
                        if (item.isSelected) previousIndex = index

                        item.copy(
                            isSelected = item.id == id
                        ).also { item ->
                            if (item.isSelected) newIndex = index
                        }
                    }
                    is ArticleListItem.ArticleListItemSummary -> {
                        item
                    }
                }
            }

            _articleListState.onNext(ArticleListState(items, previousIndex, newIndex))
        }
    }

    private fun createArticleItemsForIssue(currentlySelectedArticle: Int){
        issue?.let { issue ->
            val includeSections = shouldIncludeSections()
            val pages = issue.getPages(includeSections)
            val articleList = pages.map { pageInfo ->
                val page = pageInfo.page

                ArticleListItem.ArticleListItemArticle(
                    page.id,
                    findArticleName(page, issue),
                    createSectionAndPageLabel(page),
                    page.id == currentlySelectedArticle,
                    object : ArticleListItem.ArticleListItemArticle.OnItemClickedListener {
                        override fun onItemClicked(id: Int, position: Int) {
                            onArticleClicked(id)
                        }
                    }
                )
            }

            // The summary counts only article rows, so 12 pages give 13 items and a plural string
            // for 12.
            val updatedList = articleList + ArticleListItem.ArticleListItemSummary(
                app.resources.getQuantityString(R.plurals.articles, articleList.size, articleList.size)
            )

            _articleListState.onNext(ArticleListState(updatedList))

        }
    }

    fun setInitialData(issue: Issue, currentlySelectedArticle: Int){
        this.issue = issue
        createArticleItemsForIssue(currentlySelectedArticle)
    }

    /**
     * Unlike a click, this only moves the highlight and emits nothing to
     * currentlySelectedArticleId.
     */
    fun articleDisplayed(id: Int){
        changeSelectedItemOnArticleList(id)
    }

    // Replica issues are listed without section pages.
    private fun shouldIncludeSections(): Boolean {
        // Falls back to true when no issue has been set.
        return issue?.let { issue ->
            with(IssueUtil) { issue.getReadingMode() } != ReadingMode.REPLICA
        } ?: true
    }

    override fun requestScope(): CompletableSource = LifecycleScopes.resolveScopeFromLifecycle(this)

}
