/*
 * Draws separators between RecyclerView rows: a strong one below rows whose FilterViewHolder type
 * is VIRTUAL_TITLE, and a simple one otherwise. getItemOffsets and onDraw both use
 * determineSeparatorForChild to pick the drawable. Both drawables are loaded once in the
 * constructor, where the non-null assertions fail at once if a resource is missing.
 */
package se.synenia.media.reader.screens.archive.titleselectordialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.LayoutParams
import se.synenia.media.reader.R
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterAdapter.FilterViewHolder

class CustomItemSeparatorDecorator(context: Context) : ItemDecoration() {
    private val strongSeparator: Drawable =
        ContextCompat.getDrawable(context, R.drawable.strong_list_item_separator)!!
    private val simpleSeparator: Drawable =
        ContextCompat.getDrawable(context, se.synenia.media.reader.base.R.drawable.separator_decorator)!!

    private fun determineSeparatorForChild(
        view: View,
        parent: RecyclerView,
    ): Drawable {
        val vh = parent.getChildViewHolder(view)
        // Any other holder class, and a FilterViewHolder with a null type, gets the simple
        // separator.
        return if (vh is FilterViewHolder) {
            when (vh.type) {
                FilterViewHolder.Type.VIRTUAL_TITLE -> return strongSeparator
                FilterViewHolder.Type.TITLE -> return simpleSeparator
                null -> return simpleSeparator
            }
        } else {
            simpleSeparator
        }
    }

    private fun drawSeparator(
        separator: Drawable,
        view: View,
        parent: RecyclerView,
        canvas: Canvas,
    ) {
        // The separator starts just below the child's bottom margin. Its height is the drawable's
        // intrinsic height, and it spans the parent's width inside its padding.
        val top = view.bottom + (view.layoutParams as LayoutParams).bottomMargin
        val bottom = top + separator.intrinsicHeight
        val left = parent.left + parent.paddingLeft
        val right = parent.width - parent.paddingRight
        separator.bounds = Rect(left, top, right, bottom)
        separator.draw(canvas)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Adapter position 0 gets no top gap, so the list has no leading separator.
        if (parent.getChildAdapterPosition(view) == 0) return
        outRect.top = determineSeparatorForChild(view, parent).intrinsicHeight
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val childCount = parent.childCount
        // The loop stops one child early, so no separator is drawn after the last visible row.
        // With zero children the range is empty.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val separator = determineSeparatorForChild(child, parent)
            drawSeparator(separator, child, parent, canvas)
        }
    }
}
