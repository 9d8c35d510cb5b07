/*
 * Describes which issue to open and, optionally, one article or page inside it, with -1 meaning
 * none was chosen. The companion factories set at most one target, and equality and hashing
 * compare the identifier, article id and page number together.
 */
package se.synenia.media.reader.service.issuedownloadservice

import se.synenia.domain.model.IssueIdentifier

class OpeningIssue(
    val issueIdentifier: IssueIdentifier,
    val articleId: Int = -1,
    val pageNr: Int = -1,
) {

    companion object {
        fun issue(issueIdentifier: IssueIdentifier) = OpeningIssue(issueIdentifier, -1, -1)
        fun page(issueIdentifier: IssueIdentifier, pageNr: Int) = OpeningIssue(issueIdentifier, -1, pageNr)
        fun article(issueIdentifier: IssueIdentifier, articleId: Int) = OpeningIssue(issueIdentifier, articleId, -1)
    }

    fun hasArticle(): Boolean {
        // Any non-negative id counts, so article 0 is a real target and only the -1 default is
        // not.
        return articleId >= 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as OpeningIssue

        if (issueIdentifier != other.issueIdentifier) return false
        if (articleId != other.articleId) return false
        return pageNr == other.pageNr
    }

    override fun hashCode(): Int {
        var result = issueIdentifier.hashCode()
        result = 31 * result + articleId
        result = 31 * result + pageNr
        return result
    }
}
