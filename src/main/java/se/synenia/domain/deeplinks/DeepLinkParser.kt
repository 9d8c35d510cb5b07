/*
 * Maps an Android Uri to a Destination by trying a fixed list of path patterns in order. parse
 * hands each pattern to uriMatcher, which checks the segment count and the literal segments and
 * collects "{name}" placeholders into a Matcher. Because uriMatcher is inline, a pattern's lambda
 * can return a finished Destination directly from parse. If the lambda ends normally, the non-null
 * Matcher makes that branch yield Destination.Unknown, so later patterns are not tried. An
 * unmatched path, or any exception, also ends in Unknown.
 */
package se.synenia.domain.deeplinks

import android.net.Uri
import se.synenia.domain.model.Destination
import se.synenia.domain.model.IssueIdentifier

/**
 * Holds no state, so one instance can parse any number of uris.
 */
class DeepLinkParser {

    /**
     * An empty path gives Home. A path that matches a pattern but carries bad ids gives Unknown;
     * for example "title/news/abc" matches the title pattern, but "abc" is not an Int.
     */
    fun parse(uri: Uri): Destination {
        return try {
            when {
                uri.pathSegments.isEmpty() -> Destination.Home

                // A literal pattern matches only when the path has exactly that many segments and
                // each one equals the literal after trimming, so "settings/extra" does not reach
                // this branch.
                uriMatcher("settings", uri) != null -> Destination.Settings

                uriMatcher("search", uri) != null -> Destination.Search

                uriMatcher("titles", uri) != null -> Destination.Titles

                // This cannot collide with "titles" above, because that pattern needs one segment
                // and this one needs three.
                uriMatcher("titles/preferred/choose", uri) != null -> Destination.ChooseTitle

                // When title_id parses, the return inside the lambda leaves parse with Title.
                // Otherwise the lambda finishes, the returned Matcher is non-null, and the branch
                // gives Unknown.
                uriMatcher("title/{title_slug}/{title_id}", uri) { uriMatch ->
                    uriMatch.parameters["title_id"]?.toIntOrNull()?.let {
                        return Destination.Title(it)
                    }
                } != null -> Destination.Unknown

                uriMatcher("p/{title_slug}/latest/{title_id}", uri) { uriMatch ->
                    uriMatch.parameters["title_id"]?.toIntOrNull()?.let {
                        return Destination.LatestPublication(it)
                    }
                } != null -> Destination.Unknown

                // For example, "p/news/monday/p/12/abc" gives Publication(IssueIdentifier(12,
                // "abc")). A whitespace-only issue uid trims to blank and gives Unknown.
                uriMatcher("p/{title_slug}/{issue_slug}/p/{title_id}/{issue_uid}", uri) { uriMatch ->
                    uriMatch.parameters["title_id"]?.toIntOrNull()?.let { titleId ->
                        requireNotNull(uriMatch.parameters["issue_uid"]) { return Destination.Unknown }
                            .let { uid ->
                                return when (uid.isBlank()) {
                                    true -> Destination.Unknown
                                    false -> Destination.Publication(IssueIdentifier(titleId, uid))
                                }
                            }
                    }
                } != null -> Destination.Unknown

                // For example, "p/news/monday/a/story/12/abc/345" gives
                // Article(IssueIdentifier(12, "abc"), 345). A non-numeric id or a blank uid
                // returns Unknown at once.
                uriMatcher("p/{title_slug}/{issue_slug}/a/{article_slug}/{title_id}/{issue_uid}/{article_id}", uri) { uriMatch ->
                    val titleId = uriMatch.parameters["title_id"]?.toIntOrNull() ?: return Destination.Unknown
                    val uid = uriMatch.parameters["issue_uid"]
                    val articleId = uriMatch.parameters["article_id"]?.toIntOrNull()

                    // Once this check passes, uid is smart-cast to a non-null String for
                    // IssueIdentifier below.
                    if (uid.isNullOrBlank() || articleId == null) {
                        return Destination.Unknown
                    }

                    return Destination.Article(
                        IssueIdentifier(
                            titleId,
                            uid,
                        ),
                        articleId,
                    )
                } != null -> Destination.Unknown

                // This applies the same title id and uid checks as a publication, and section_id
                // must also parse. If section_id does not parse, the elvis picks Unknown, and the
                // enclosing return hands that back from parse.
                uriMatcher("p/{title_slug}/{issue_slug}/s/{section_slug}/{title_id}/{issue_uid}/{section_id}", uri) { uriMatch ->
                    uriMatch.parameters["title_id"]?.toIntOrNull()?.let { titleId ->
                        requireNotNull(uriMatch.parameters["issue_uid"]) { return Destination.Unknown }
                            .let { uid ->
                                return when (uid.isBlank()) {
                                    true -> Destination.Unknown
                                    false -> {
                                        uriMatch.parameters["section_id"]?.toIntOrNull()?.let { sectionId ->
                                            Destination.SectionPage(IssueIdentifier(titleId, uid), sectionId)
                                        } ?: Destination.Unknown
                                    }
                                }
                            }
                    }
                } != null -> Destination.Unknown

                // For example, "p/news/monday/r/4/7-8/12/abc" gives
                // ReplicaSpread(IssueIdentifier(12, "abc"), 4, 7).
                uriMatcher("p/{title_slug}/{issue_slug}/r/{spread_number}/{page_numbers}/{title_id}/{issue_uid}", uri) { uriMatch ->
                    uriMatch.parameters["title_id"]?.toIntOrNull()?.let { titleId ->
                        requireNotNull(uriMatch.parameters["issue_uid"]) { return Destination.Unknown }
                            .let { uid ->
                                return when (uid.isBlank()) {
                                    true -> Destination.Unknown
                                    false -> {
                                        uriMatch.parameters["spread_number"]?.toIntOrNull()?.let { spreadNumber ->
                                            requireNotNull(uriMatch.parameters["page_numbers"]) { return Destination.Unknown }
                                                .let { pages ->
                                                    return when (pages.isBlank()) {
                                                        true -> Destination.Unknown
                                                        // A value that starts with "-", such as "-3", splits
                                                        // into an empty first part that does not parse, so
                                                        // the result is Unknown.
                                                        false -> {
                                                            // Only the first page of a range like "2-3" is used
                                                            pages.split("-")[0].toIntOrNull()?.let { page ->
                                                                Destination.ReplicaSpread(
                                                                    IssueIdentifier(
                                                                        titleId,
                                                                        uid,
                                                                    ),
                                                                    spreadNumber,
                                                                    page,
                                                                )
                                                            } ?: Destination.Unknown
                                                        }
                                                    }
                                                }
                                        } ?: Destination.Unknown
                                    }
                                }
                            }
                    }
                } != null -> Destination.Unknown

                // This has six segments, like the publication pattern, but it is told apart by the
                // literal "o" in the fourth position.
                uriMatcher("p/{title_slug}/{issue_slug}/o/{title_id}/{issue_uid}", uri) { uriMatch ->
                    uriMatch.parameters["title_id"]?.toIntOrNull()?.let { titleId ->
                        requireNotNull(uriMatch.parameters["issue_uid"]) { return Destination.Unknown }
                            .let { uid ->
                                return when (uid.isBlank()) {
                                    true -> Destination.Unknown
                                    false -> Destination.ReplicaOverview(IssueIdentifier(titleId, uid))
                                }
                            }
                    }
                } != null -> Destination.Unknown

                // This uses the same checks as the overview pattern, and the literal "c" in the
                // fourth position selects it.
                uriMatcher("p/{title_slug}/{issue_slug}/c/{title_id}/{issue_uid}", uri) { uriMatch ->
                    uriMatch.parameters["title_id"]?.toIntOrNull()?.let { titleId ->
                        requireNotNull(uriMatch.parameters["issue_uid"]) { return Destination.Unknown }
                            .let { uid ->
                                return when (uid.isBlank()) {
                                    true -> Destination.Unknown
                                    false -> Destination.CollectiveWork(IssueIdentifier(titleId, uid))
                                }
                            }
                    }
                } != null -> Destination.Unknown

                else -> {
                    Destination.Unknown
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while reading the uri or matching is turned into Unknown
            // instead of reaching the caller.
            Destination.Unknown
        }
    }

    // Matches the uri path against a pattern where "{name}" captures a segment and "*" matches any segment
    private inline fun uriMatcher(
        uriStructure: String,
        uri: Uri,
        onMatch: (Matcher) -> Unit = {},
    ): Matcher? {
        // Each entry stands for one expected path segment; for example,
        // "title/{title_slug}/{title_id}" gives three.
        val uriSegments = uriStructure.split("/")
        val pathSegments = uri.pathSegments

        // Only equal counts can match, so a pattern never matches a prefix of a longer path.
        return if (pathSegments.size == uriSegments.size) {
            val parameters = mutableMapOf<String, String>()
            uriSegments.forEachIndexed { index, uriSegment ->
                val trimmedSegment = pathSegments[index].trim()
                if (uriSegment.startsWith("{") && uriSegment.endsWith("}")) {
                    // This strips the braces, so "{title_id}" stores its segment under the key
                    // "title_id". A repeated name would keep the last segment.
                    parameters[uriSegment.substring(1, uriSegment.length - 1)] = trimmedSegment
                } else if (uriSegment != "*" && uriSegment != trimmedSegment) {
                    // This leaves uriMatcher at the first mismatching literal, before onMatch ever
                    // runs.
                    return null
                }
            }
            // onMatch runs only after every segment has matched, with all placeholders filled in.
            Matcher(parameters).also(onMatch)
        } else {
            null
        }
    }

    /**
     * Carries the captured segment values, keyed by placeholder name without braces.
     */
    data class Matcher(val parameters: Map<String, String> = emptyMap())
}
