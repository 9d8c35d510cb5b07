/*
 * Converts replica page box data into box views, scaled rectangles and a layered thumbnail
 * drawable, and checks the URL schemes of boxes. convertToReplicaPageBoxes turns transfer objects
 * into ReplicaPageBox values, choosing the Url type when a non-blank url is present and Article
 * otherwise. Box left, top, width and height are percentages, and getRectF and setHitBoxSize scale
 * them to a target size. The view factories return null for invisible boxes or unsupported types,
 * so callers must handle a missing view.
 */
package se.synenia.media.reader.utils

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import se.synenia.domain.model.ReplicaPageBoxTO
import se.synenia.domain.model.archive.ReplicaPageBox
import se.synenia.domain.model.archive.ReplicaPageBoxType
import se.synenia.media.reader.R
import se.synenia.media.reader.widget.MagicLayout

/**
 * Invisible boxes give null. SearchWord boxes get the word box layout and every other type gets
 * the generic layout, inflated without attaching, so the caller adds the view to rootLayout
 * itself.
 */
internal fun createSearchBoxView(context: Context, box: ReplicaPageBox, rootLayout: MagicLayout): View? {
    if (!box.isVisible) return null
    return LayoutInflater.from(context).run {
        if (box.type is ReplicaPageBoxType.SearchWord) {
            inflate(R.layout.widget_word_box, rootLayout, false)
        } else {
            inflate(R.layout.widget_unknown_search_box, rootLayout, false)
        }
    }
}

/**
 * Only Article boxes and Url boxes whose url passes validBoxUrlScheme get a view; invisible boxes
 * and every other case return null.
 */
internal fun createContentBoxView(context: Context, box: ReplicaPageBox, rootLayout: MagicLayout): View? {
    if (!box.isVisible) return null

    val inflater = LayoutInflater.from(context)
    return with(box) {
        when (type) {
            is ReplicaPageBoxType.Article -> {
                inflater.inflate(R.layout.widget_article_box, rootLayout, false)
            }
            is ReplicaPageBoxType.Url -> {
                if (validBoxUrlScheme((type as ReplicaPageBoxType.Url).url)) {
                    inflater.inflate(R.layout.widget_url_box, rootLayout, false)
                } else {
                    null
                }
            }
            else -> null
        }
    }
}

/**
 * Ratios are the full target size, because 0.01 turns the percentage into a fraction: left 10,
 * width 20 and horizontalRatio 500 give a left edge of 50 and a right edge of 150.
 */
internal fun ReplicaPageBox.getRectF(horizontalRatio: Double, verticalRatio: Double): RectF? {
    val scaledLeft = (left * 0.01 * horizontalRatio).toFloat()
    val scaledTop = (top * 0.01 * verticalRatio).toFloat()
    val scaledRight = ((left + width) * 0.01 * horizontalRatio).toFloat()
    val scaledBottom = ((top + height) * 0.01 * verticalRatio).toFloat()
    return RectF(scaledLeft, scaledTop, scaledRight, scaledBottom)

}

/**
 * A null list gives an empty list. A non-blank url wins over articleId when both are set, and a
 * blank url such as " " falls back to Article.
 */
internal fun convertToReplicaPageBoxes(boxes: List<ReplicaPageBoxTO>?): List<ReplicaPageBox> {
    if (boxes == null) return emptyList()
    return boxes.mapIndexed { _, it ->
        val type = if (!it.url.isNullOrBlank()) {
            ReplicaPageBoxType.Url(url = it.url)
        } else {
            ReplicaPageBoxType.Article(articleId = it.articleId)
        }
        ReplicaPageBox(it.left, it.top, it.width, it.height, type = type)
    }
}

/**
 * Keeps only Url-typed boxes in their original order; a null receiver gives an empty list.
 */
fun List<ReplicaPageBox>?.getUrlBoxes(): List<ReplicaPageBox> {
    return if (this != null) {
        this.filter {
            if (it.type is ReplicaPageBoxType.Url) true else false
        }
    } else {
        emptyList()
    }
}

fun isUrlValidForBrowser(url: String?): Boolean {
    // Only the prefix is checked, so any string beginning with "http" is accepted; null is
    // rejected.
    return url != null && (url.startsWith("http") || url.startsWith("https"))
}

/**
 * Also accepts a mailto prefix, and null gives false; createContentBoxView uses this to decide
 * whether a Url box gets a view.
 */
fun validBoxUrlScheme(url: String?): Boolean {
    return url?.run {
        startsWith("http") || startsWith("https") || startsWith("mailto")
    } ?: false
}

internal fun areBoxesRelated(box1: ReplicaPageBox, box2: ReplicaPageBox): Boolean {
    // Boxes are related when they point to the same article or the same url.
    return if (box1.type is ReplicaPageBoxType.Article && box2.type is ReplicaPageBoxType.Article) {
        (box1.type as ReplicaPageBoxType.Article).articleId == (box2.type as ReplicaPageBoxType.Article).articleId
    } else if (box1.type is ReplicaPageBoxType.Url && box2.type is ReplicaPageBoxType.Url) {
        (box1.type as ReplicaPageBoxType.Url).url == (box2.type as ReplicaPageBoxType.Url).url
    } else {
        // Boxes of different types, or of any other type, are never related.
        false
    }
}

/**
 * Needs the colon after mailto, which is stricter than the prefix check in validBoxUrlScheme.
 */
internal fun isUrlAComposeMailLink(url: String?) =
    if (url == null) false else url.startsWith("mailto:")

/**
 * Builds one layer per hit box in list order, so a box's position in the list is also its layer
 * index for the insets set below.
 */
fun searchBoxThumbnailDrawable(context: Context, hitBoxList: List<ReplicaPageBox>, width: Int, height: Int)
    : LayerDrawable {
    val list = hitBoxList.map {
        if (it.type is ReplicaPageBoxType.SearchWord) {
            ContextCompat.getDrawable(context, R.drawable.hitbox_thumbnail)
        } else {
            ContextCompat.getDrawable(context, R.drawable.hitbox_thumbnail)
        }
    }

    return LayerDrawable(list.toTypedArray()).apply {
        setHitBoxSize(width, height, hitBoxList)
    }
}

private fun LayerDrawable.setHitBoxSize(width: Int, height: Int, box: List<ReplicaPageBox>) =
    box.forEachIndexed { index, curBox ->
        setHitBoxSize(index, width, height, curBox)
    }

/**
 * Example with width 200, box left 10, box width 20 and dp1 of 2: the left inset is 20 - 2 = 18
 * and the right inset is 200 - (40 + 20) - 2 = 138.
 */
private fun LayerDrawable.setHitBoxSize(index: Int, width: Int, height: Int, box: ReplicaPageBox) {
    val dp1 = ViewUtils.dpToPx(1)

    // Box values are percentages of the thumbnail size; each inset is pulled out by one dp
    // and never exceeds the thumbnail size.
    val left = (box.left / 100f * width).toInt() - dp1
    val top = (box.top / 100f * height).toInt() - dp1
    val right = (width - (box.width / 100f * width + box.left / 100f * width)).toInt() - dp1
    val bottom = (height - (box.height / 100f * height + box.top / 100f * height)).toInt() - dp1
    setLayerInset(
        index,
        left.coerceAtMost(width),
        top.coerceAtMost(height),
        right.coerceAtMost(width),
        bottom.coerceAtMost(height)
    )
}
