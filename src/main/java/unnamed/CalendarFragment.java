/*
 * Fragment that shows a date selector's view under a given theme, reading its theme, selector and
 * constraints from arguments on first creation and from saved state afterwards.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.datepicker.CalendarConstraints;

public final class CalendarFragment<S> extends BaseDateFragment<S> {
  public int themeResId;
  public CalendarConstraints calendarConstraints;
  public SelectableItem<S> selector;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state wins over arguments so a recreated fragment keeps what onSaveInstanceState
    // stored; both bundles use the same three keys.
    Bundle args = savedInstanceState == null ? this.getArguments() : savedInstanceState;
    this.themeResId = ((Bundle) args).getInt("THEME_RES_ID_KEY");
    this.selector = (SelectableItem) ((Bundle) args).getParcelable("DATE_SELECTOR_KEY");
    this.calendarConstraints = (CalendarConstraints) ((Bundle) args).getParcelable("CALENDAR_CONSTRAINTS_KEY");
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Cloning the inflater onto a context wrapped in the stored theme makes the selector's view
    // inflate with that theme.
    return this.selector.getView(inflater.cloneInContext(new ContextThemeWrapper(getContext(), this.themeResId)));
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("THEME_RES_ID_KEY", this.themeResId);
    outState.putParcelable("DATE_SELECTOR_KEY", this.selector);
    outState.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.calendarConstraints);
  }
}
