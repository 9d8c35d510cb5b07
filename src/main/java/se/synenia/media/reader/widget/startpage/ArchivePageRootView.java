/*
 * Root layout of the archive page that changes only where downward focus goes from a Chip: the
 * search is handed to the archive items list instead of running the default search.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.media.reader.R;

public final class ArchivePageRootView extends ConstraintLayout {
    public ArchivePageRootView(@NotNull Context context) {
        this(context, null, 0);
    }

    public ArchivePageRootView(@NotNull Context context, @Nullable android.util.AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArchivePageRootView(@NotNull Context context, @Nullable android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public View focusSearch(@Nullable View focused, int direction) {
        // 130 is View.FOCUS_DOWN; other directions and views that are not Chips keep the default
        // search.
        if (focused instanceof Chip && direction == 130) {
            RecyclerView itemsRecyclerView = (RecyclerView) findViewById(R.id.archive_items_list);
            // Searching with a null focused view lets the list pick its own starting item; if the
            // list is absent from this layout, the default search runs.
            return itemsRecyclerView != null ? itemsRecyclerView.focusSearch((View) null, direction) : super.focusSearch(focused, direction);
        } else {
            return super.focusSearch(focused, direction);
        }
    }
}
