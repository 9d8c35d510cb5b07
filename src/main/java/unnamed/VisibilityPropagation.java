/*
 * Base class for transition propagations: it records each view's visibility and on-screen centre
 * into TransitionValues and reads them back for subclasses. captureValues stores both under this
 * class's own keys, and the getters return fallback values when nothing was captured.
 */
package unnamed;

import androidx.transition.TransitionValues;
import android.view.View;

public abstract class VisibilityPropagation extends PropagationBase {
    public static final String[] propagationProperties = {"android:visibilityPropagation:visibility", "android:visibilityPropagation:center"};

    public final int getViewVisibility(TransitionValues values) {
        if (values == null) {
            // A missing TransitionValues, or a missing visibility entry, is reported as 8, the
            // value of View.GONE.
            return 8;
        }
        Integer it = (Integer) values.values.get("android:visibilityPropagation:visibility");
        return it != null ? it : 8;
    }

    @Override
    public final void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // A visibility already captured under the visibility transition's key is reused; otherwise
        // the view's current visibility is read.
        Integer visibility = (Integer) transitionValues.values.get("android:visibility:visibility");
        if (visibility == null) {
            visibility = Integer.valueOf(view.getVisibility());
        }
        transitionValues.values.put("android:visibilityPropagation:visibility", visibility);
        int[] center = new int[2];
        view.getLocationOnScreen(center);
        // The centre is the screen location plus the rounded translation plus half the size. For
        // example, x=100 with translationX 10.4 and width 51 gives 100 + 10 + 25 = 135.
        center[0] = center[0] + Math.round(view.getTranslationX());
        center[0] = center[0] + (view.getWidth() / 2);
        center[1] = center[1] + Math.round(view.getTranslationY());
        center[1] = center[1] + (view.getHeight() / 2);
        transitionValues.values.put("android:visibilityPropagation:center", center);
    }

    public final int getViewCenterX(TransitionValues values) {
        int[] it = values != null ? (int[]) values.values.get("android:visibilityPropagation:center") : null;
        if (it != null) {
            return it[0];
        }
        // -1 means that no values were given or that no centre was captured for this view.
        return -1;
    }

    public final int getViewCenterY(TransitionValues values) {
        int[] it = values != null ? (int[]) values.values.get("android:visibilityPropagation:center") : null;
        if (it != null) {
            return it[1];
        }
        return -1;
    }

    @Override
    public final void reset() {
    }
}
