/*
 * Click handler that reads findLastVisibleItemPosition() from calendar.d(), subtracts one, and
 * hands monthAdapter.a() for that position to calendar.f().
 */
package unnamed;

import android.view.View;

public final class PreviousPageClickListener implements View.OnClickListener {
    public final com.google.android.material.datepicker.c calendar;
    public final com.google.android.material.datepicker.g monthAdapter;

    public PreviousPageClickListener(com.google.android.material.datepicker.c calendar, com.google.android.material.datepicker.g monthAdapter) {
        this.calendar = calendar;
        this.monthAdapter = monthAdapter;
    }

    @Override
    public final void onClick(View view) {
        int findLastVisibleItemPosition = this.calendar.d().findLastVisibleItemPosition() - 1;
        // When the last visible position is 0 or below, the target is negative and the click is
        // ignored.
        if (findLastVisibleItemPosition >= 0) {
            this.calendar.f(this.monthAdapter.a(findLastVisibleItemPosition));
        }
    }
}
