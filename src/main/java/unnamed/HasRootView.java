/*
 * Lets a caller obtain the single root View that an implementer owns.
 */
package unnamed;

import android.view.View;

public interface HasRootView {
    View getRoot();
}
