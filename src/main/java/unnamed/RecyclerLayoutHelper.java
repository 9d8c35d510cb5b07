/*
 * Holds a LinearLayoutManager reference, a shared MATCH_PARENT layout-params object with all
 * margins set to zero, and a check for layout transitions in progress.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class RecyclerLayoutHelper {

    public static final ViewGroup.MarginLayoutParams zeroMargins = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
    static {
        // Runs once when the class loads. The object is shared, so changing it affects every user.
        zeroMargins.setMargins(0, 0, 0, 0);
    }

    public LinearLayoutManager layoutManager;

    public RecyclerLayoutHelper(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Walks the view tree depth-first and returns at the first ViewGroup whose transition is
     * changing layout. Plain Views, and groups without such a transition, give false unless a
     * descendant matches.
     */
    public static boolean hasRunningLayoutTransition(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            if (layoutTransition != null && layoutTransition.isChangingLayout()) {
                return true;
            }
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (hasRunningLayoutTransition(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
