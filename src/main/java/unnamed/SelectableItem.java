/*
 * Parcelable item contract exposing its value, enabled state, id set, id ranges as pairs, count,
 * title, an inflated view and refresh.
 */
package unnamed;

import androidx.core.util.Pair;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Collection;

public interface SelectableItem<S> extends Parcelable {
    S getItem();

    boolean isEnabled();

    Collection<Long> getIds();

    Collection<Pair<Long, Long>> getRanges();

    int getCount();

    String getTitle();

    View getView(LayoutInflater inflater);

    void refresh();
}
