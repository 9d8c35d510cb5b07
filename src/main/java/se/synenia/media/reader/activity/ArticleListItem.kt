/*
 * Sealed row model for an article list: either an article row with id, texts, selection flag and
 * optional click listener, or a label-only summary row.
 */
package se.synenia.media.reader.activity

sealed class ArticleListItem {

    data class ArticleListItemArticle(
            val id: Int,
            val label: String,
            val sectionAndPage: String,
            val isSelected: Boolean,
            val onClickListener: OnItemClickedListener?
    ) : ArticleListItem() {

        interface OnItemClickedListener {
            fun onItemClicked(currentArticleIndex: Int, targetArticleIndex: Int)
        }
    }

    data class ArticleListItemSummary(
        val label: String
    ) : ArticleListItem()
}
