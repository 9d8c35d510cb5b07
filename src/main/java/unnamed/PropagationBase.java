/*
 * Abstract base for transition propagation. Subclasses capture per-view values, work out each
 * view's start delay from the start and end values, and reset their state.
 */
package unnamed;

import android.view.ViewGroup;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/**
 * Transition propagation that VisibilityPropagation and SlidePropagation build on (lost name).
 */
public abstract class PropagationBase {
    public abstract long getStartDelay(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues);

    public abstract void captureValues(TransitionValues transitionValues);

    public abstract void reset();
}
