package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Date picker page fragment that CalendarFragment extends (lost name).
 */
public abstract class BaseDateFragment<S> extends Fragment {
}
