/*
 * Draws a band behind the year grid for each selected date range, from the middle of the start
 * year's cell to the middle of the end year's cell. For each range with both ends set, it maps
 * each end's year to an adapter position and finds the grid rows between them. It then paints one
 * rectangle per row that has a laid-out view, inset at top and bottom by values read through
 * calendar. The two Calendar fields are reused for every range instead of being allocated on each
 * draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Iterator;

public final class DateRangeDecoration extends RecyclerView.ItemDecoration {
    public final com.google.android.material.datepicker.c calendar;
    public final Calendar startDay = CalendarUtils.createCalendar(null);
    public final Calendar endDay = CalendarUtils.createCalendar(null);

    public DateRangeDecoration(com.google.android.material.datepicker.c calendar) {
        super();
        this.calendar = calendar;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView view, RecyclerView.State state) {
        // Draws only when the list pairs a YearAdapter with a GridLayoutManager; otherwise nothing
        // is painted.
        if (view.getAdapter() instanceof YearAdapter && view.getLayoutManager() instanceof GridLayoutManager) {
            YearAdapter adapter = (YearAdapter) view.getAdapter();
            GridLayoutManager layoutManager = (GridLayoutManager) view.getLayoutManager();
            Iterator iterator = this.calendar.u.m().iterator();

            while (iterator.hasNext()) {
                Pair range = (Pair) iterator.next();
                Object start = range.first;
                // A range with either end unset is skipped, so a half-chosen range draws nothing.
                if (start == null || range.second == null) {
                    continue;
                }

                this.startDay.setTimeInMillis((Long) start);
                this.endDay.setTimeInMillis((Long) range.second);

                // Field 1 of Calendar is YEAR.
                int startPos = adapter.positionForYear(this.startDay.get(1));
                int endPos = adapter.positionForYear(this.endDay.get(1));
                View startView = layoutManager.findViewByPosition(startPos);
                View endView = layoutManager.findViewByPosition(endPos);

                // Integer division by the span count gives the row: with 3 spans, positions 4 and
                // 8 fall in rows 1 and 2.
                int firstRow = startPos / layoutManager.getSpanCount();
                int lastRow = endPos / layoutManager.getSpanCount();

                for (int row = firstRow; row <= lastRow; row++) {
                    View rowView = layoutManager.findViewByPosition(layoutManager.getSpanCount() * row);
                    // A row scrolled out of view has no view at its first position and is skipped.
                    if (rowView == null) {
                        continue;
                    }
                    int top = rowView.getTop() + this.calendar.y.d.a.top;
                    int bottom = rowView.getBottom() - this.calendar.y.d.a.bottom;

                    int startX;
                    // The first row's band starts at the start cell's horizontal centre, and every
                    // later row starts at the list's left edge.
                    if (row == firstRow) {
                        int left = startView.getLeft();
                        int width = startView.getWidth();
                        startX = left + width / 2;
                    } else {
                        startX = 0;
                    }

                    int endX;
                    // The last row's band ends at the end cell's centre, and earlier rows run to
                    // the list's full width.
                    if (row == lastRow) {
                        int left = endView.getLeft();
                        int width = endView.getWidth();
                        endX = left + width / 2;
                    } else {
                        endX = view.getWidth();
                    }

                    canvas.drawRect(startX, (float) top, endX, (float) bottom, this.calendar.y.h);
                }
            }
        }
    }

}
