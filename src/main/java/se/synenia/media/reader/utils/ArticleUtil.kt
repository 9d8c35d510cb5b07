/*
 * Builds and caches an article's document fragments by validating its JSON document against a
 * schema and turning the validator's entries into text, paragraph, container and reference
 * fragments. getFragments walks the entries in order. It uses each entry's depth and a
 * depth-to-container map to decide whether a fragment nests inside an enclosing image, video or
 * media container or goes into the article's top-level list. That list lives in
 * ArticleFragmentStorage keyed by article id, so once filled, later calls return it unchanged.
 * Word counting, the title fallback and child-article merging all read through getFragments.
 */
package se.synenia.media.reader.utils

import android.content.Context
import android.text.Spanned
import com.fasterxml.jackson.core.type.TypeReference
import java.io.IOException
import se.synenia.domain.model.Article
import se.synenia.domain.model.Issue
import se.synenia.media.reader.model.articlereader.DocumentFragment
import se.synenia.media.reader.model.articlereader.FragmentContainer
import se.synenia.media.reader.model.articlereader.FragmentImageContainer
import se.synenia.media.reader.model.articlereader.FragmentImageReference
import se.synenia.media.reader.model.articlereader.FragmentMediaContainer
import se.synenia.media.reader.model.articlereader.FragmentPart
import se.synenia.media.reader.model.articlereader.FragmentReference
import se.synenia.media.reader.model.articlereader.FragmentText
import se.synenia.media.reader.model.articlereader.FragmentVideoContainer
import se.synenia.media.reader.model.articlereader.FragmentVideoReference
import se.synenia.media.reader.model.articlereader.ParagraphType
import se.synenia.media.reader.model.articlereader.Presentation
import se.synenia.media.reader.widget.ReaderTextView
import unnamed.AppLogger
import unnamed.JsonMapperProvider
import unnamed.SchemaValidator
import unnamed.StringFunctions
import unnamed.UndoLog
import unnamed.ChangeEntry as ValidationItem

object ArticleUtil {

    @Synchronized
    fun Article.getFragment(issue: Issue, nr: Int): DocumentFragment {
        // Builds the fragments on first use, then indexes them; an nr outside the list throws
        // IndexOutOfBoundsException.
        return getFragments(issue)[nr]
    }

    fun Article.getFragments(issue: Issue): List<DocumentFragment> {
        val fragments = fragments(this)
        // A non-empty cached list is returned as is; an empty one, including one left empty by a
        // failed validation, is rebuilt on each call.
        if (!fragments.isEmpty()) {
            return fragments
        }
        // A null validation result leaves the cached list empty and returns it.
        val validation = validate() ?: return fragments
        // Maps a depth to the container opened at that depth, so deeper entries can find the
        // container that encloses them.
        val containers = HashMap<Int, FragmentContainer>()
        var last_depth = 0
        var container: FragmentContainer? = null
        val items: List<ValidationItem?>? = if (validation.overflowed) validation.items else null
        for (item in items!!) {
            // When the depth changes in either direction, the enclosing container becomes the
            // nearest one at a smaller depth, and every container at this depth or deeper is
            // dropped. Example: an image container at depth 0 is followed by a reference at depth
            // 1, which finds that container and goes into it. A later entry at depth 0 finds none,
            // gets null and goes to the top level. Entries at an unchanged depth keep the current
            // container.
            if (item!!.depth < last_depth) {
                container = getContainingFragment(containers, item.depth)
                cleanupContainers(containers, item.depth)
            } else if (item.depth > last_depth) {
                container = getContainingFragment(containers, item.depth)
                cleanupContainers(containers, item.depth)
            }
            last_depth = item.depth
            // Only object entries become fragments; missing fields fall back to empty strings or
            // an empty map.
            if (item.value is Map<*, *>) {
                val json_fragment = item.value as Map<String, Any>
                val schema_item = item.typedef
                val fragment_type = tryGet(json_fragment, "fragment", "")
                val fragment_sub_type = tryGet(json_fragment, "type", "")
                val data = tryGet<Map<String, Any>>(json_fragment, "data", HashMap())
                val text = tryGet(data, "text", "")
                if (fragment_type != null) {
                    // The fragment kind must match the entry's schema type. Text and paragraph
                    // entries with empty text are skipped, and so are unknown kinds.
                    if (StringFunctions.matchesType(schema_item, fragment_type)) {
                        if (fragment_type == "text" && !text.isEmpty()) {
                            addTextFragment(this, container, fragment_sub_type, text)
                        } else if (fragment_type == "paragraph" && !text.isEmpty()) {
                            addParagraphFragment(this, container, fragment_sub_type, text)
                        } else if (fragment_type == "container") {
                            addContainerFragment(this, issue, containers, item.depth, container, json_fragment, fragment_sub_type)
                        } else if (fragment_type == "reference") {
                            addReferenceFragment(this, issue, container, json_fragment, fragment_sub_type)
                        }
                    }
                }
            }
        }
        // Child articles of type part are appended after the document's fragments, each taking the
        // list size at that moment as its index.
        for (articlePart in issue.getChildArticles(id) { article -> "part" == article.type }) {
            fragments.add(FragmentPart(issue, articlePart, fragments.size))
        }
        return fragments
    }

    @Synchronized
    fun Article.getFragmentsWithChildArticles(issue: Issue): List<DocumentFragment> {
        // Copies the cached list so that appending the short child articles' fragments never
        // changes it. Children follow in the order getChildArticles returns them.
        val fragmentsWithParts: MutableList<DocumentFragment> = ArrayList(getFragments(issue))
        for (childArticle in issue.getChildArticles(id) { obj -> obj.isShortArticle }) {
            fragmentsWithParts.addAll(childArticle.getFragments(issue))
        }
        return fragmentsWithParts
    }

    fun Article.getWordCount(context: Context, issue: Issue): Int {
        // A one-element array lets the callback lambda add to the running total.
        val count = intArrayOf(0)
        for (fragment in getFragments(issue)) {
            fragment.forEachTextView(context) { language, spanned, view -> countWords(count, language, spanned, view) }
        }
        return count[0]
    }

    @Synchronized
    fun Article.hasFragments(): Boolean {
        // Reports only what is already cached and builds nothing, so it stays false until
        // getFragments has produced some fragments.
        return fragments(this).isNotEmpty()
    }

    private fun fragments(article: Article): MutableList<DocumentFragment> {
        // Creates and stores an empty list for an unseen article id, so fragments added later land
        // in the cached list itself.
        return ArticleFragmentStorage.INSTANCE.fragmentsPerArticle[article.id]
            ?: mutableListOf<DocumentFragment>().also { ArticleFragmentStorage.INSTANCE.fragmentsPerArticle[article.id] = it }
    }

    private fun addContainerFragment(article: Article, issue: Issue, containers: MutableMap<Int, FragmentContainer>, depth: Int, container: FragmentContainer?, json_data: Map<String, Any>, container_type: String) {
        var new_container: FragmentContainer? = null
        // Only image, video and media create a container. Other types register nothing, so their
        // children attach to the outer container.
        if ("image" == container_type) {
            new_container = FragmentImageContainer(issue, article, 0)
        } else if ("video" == container_type) {
            new_container = FragmentVideoContainer(issue, article, 0)
        } else if ("media" == container_type) {
            val meta = tryGet<Map<String, Any>>(json_data, "meta", HashMap())
            val presentation_data = tryGet<Map<String, String>>(meta, "presentation", HashMap())
            // A missing meta or presentation falls back to an empty map, so display may be null
            // when passed to Presentation.fromString.
            new_container = FragmentMediaContainer(issue, article, 0, Presentation.fromString(presentation_data["display"]))
        }
        if (new_container != null) {
            // Registered at its own depth so entries one level deeper nest inside it. It goes into
            // the enclosing container, or into the top level when there is none or that container
            // refuses it.
            containers[depth] = new_container
            if (!addToContainer(container, new_container)) {
                fragments(article).add(new_container)
            }
        }
    }

    private fun addTextFragment(article: Article, container: FragmentContainer?, text_type: String, text: String) {
        try {
            // The index is the top-level count at this moment, even if the fragment then goes into
            // a container.
            val fragment = FragmentText(text_type, text, fragments(article).size)
            if (!addToContainer(container, fragment)) {
                fragments(article).add(fragment)
            }
        } catch (e: Exception) {
            AppLogger.logger.error(e)
        }
    }

    private fun addParagraphFragment(article: Article, container: FragmentContainer?, paragraph_type: String, text: String) {
        try {
            val type = ParagraphType.fromName(paragraph_type)
            // A null type from fromName makes !! throw NullPointerException; the catch logs it and
            // the paragraph is skipped.
            val factory = type!!.fragmentFactory
            val fragment = factory.create(text, fragments(article).size, null)
            if (!addToContainer(container, fragment)) {
                fragments(article).add(fragment)
            }
        } catch (e: Exception) {
            AppLogger.logger.error(e)
        }
    }

    private fun addReferenceFragment(article: Article, issue: Issue, container: FragmentContainer?, json_fragment: Map<String, Any>, reference_type: String) {
        var fragment: FragmentReference? = null
        val data = tryGet<Map<String, String>>(json_fragment, "data", HashMap())
        // Null when data has no reference key. Only image and video references create a fragment.
        val reference = data["reference"]
        if ("image" == reference_type) {
            fragment = FragmentImageReference(issue, article, reference, 0)
        } else if ("video" == reference_type) {
            fragment = FragmentVideoReference(issue, article, reference, 0)
        }
        if (fragment != null) {
            if (!addToContainer(container, fragment)) {
                fragments(article).add(fragment)
            }
        }
    }

    private fun addToContainer(container: FragmentContainer?, fragment: DocumentFragment): Boolean {
        // False when there is no container or the container rejects the fragment; callers then add
        // the fragment to the top-level list.
        return container != null && container.addFragment(fragment)
    }

    private fun getContainingFragment(containers: Map<Int, FragmentContainer>, depth: Int): FragmentContainer? {
        // Searches downward from the level just above depth and returns the nearest container.
        // Example: with containers at 0 and 2 and depth 4, level 3 is empty, so the container at 2
        // is returned; depth 0 returns null.
        var i = depth - 1
        while (-1 < i) {
            val container = containers[i]
            if (container != null) {
                return container
            }
            i--
        }
        return null
    }

    private fun <T> tryGet(json: Map<String, Any>, key: String, default_value: T): T {
        return try {
            // A missing key or null value yields the default. The cast is unchecked because T is
            // erased, so a value of another type passes through here and fails where the caller
            // uses it.
            json[key] as T? ?: default_value
        } catch (ignore: NullPointerException) {
            default_value
        }
    }

    private fun cleanupContainers(containers: MutableMap<Int, FragmentContainer>, depth: Int) {
        // Keys are collected first and removed afterwards, because removing from a HashMap while
        // iterating its key set throws ConcurrentModificationException.
        val to_remove: MutableList<Int> = ArrayList()
        for (key in containers.keys) {
            if (key >= depth) {
                to_remove.add(key)
            }
        }
        for (key in to_remove) {
            containers.remove(key)
        }
    }

    private fun <K, V> deserializedMap(content: String): Map<K, V>? {
        val reference = object : TypeReference<Map<K, V>>() {}
        return try {
            // Jackson parse errors are IOExceptions, so malformed content is logged and yields
            // null.
            JsonMapperProvider.getObjectMapper().readValue(content, reference)
        } catch (e: IOException) {
            AppLogger.logger.error(e)
            null
        }
    }

    fun Article.validate(): UndoLog? {
        // Returns null when there is no document, the schema file yields no content, the schema
        // does not parse, or validation throws SchemaException. Otherwise it returns the UndoLog
        // the validator filled.
        document ?: return null
        val schemaJson = FileUtility.fileGetContents(StorageUtils.getSchemaPath(documentSchema)) ?: return null
        val schema = deserializedMap<String, Any>(schemaJson) ?: return null
        val result = UndoLog()
        val validator = SchemaValidator(schema, result)
        try {
            validator.validate(document)
        } catch (e: SchemaValidator.SchemaException) {
            AppLogger.logger.errorWithMessage(e, "Validation error!")
            return null
        }
        return result
    }

    fun determineArticleTitle(context: Context?, issue: Issue, article: Article): String {
        var articleTitle = article.name
        // Only an exactly empty name triggers the fallback, which takes the first fragment with
        // non-empty concatenated text and turns its newlines into spaces. This builds and caches
        // the fragments as a side effect; when no fragment has text, the empty name is returned.
        if (articleTitle == "") {
            for (fragment in article.getFragments(issue)) {
                val fragConcat = fragment.getConcatenatedText(context).toString()
                if (!fragConcat.isEmpty()) {
                    articleTitle = fragConcat.replace("\n", " ")
                    break
                }
            }
        }
        return articleTitle
    }

    private fun countWords(word_count: IntArray, language: Int, spanned: Spanned, view: ReaderTextView) {
        val text = spanned.toString()
        val len = text.length
        var wasSpace = true
        // Counts each switch from whitespace to non-whitespace, starting as if preceded by
        // whitespace. Example: "  hi there" counts at h and at t, giving 2.
        for (i in 0 until len) {
            val isSpace = Character.isWhitespace(text[i])
            if (wasSpace && !isSpace) {
                word_count[0] = word_count[0] + 1
            }
            wasSpace = isSpace
        }
    }
}
