/*
 * A touch-dispatch action that keeps only the earlier views in the path that match at least one
 * predicate, then appends the new view. The new view therefore receives events together with those
 * matching views only.
 */
package se.synenia.media.reader.touch_dispatcher;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.Predicate;

public class AcceptTogetherWithPredicates implements Action {
    private Predicate<View>[] predicates;
    /**
     * Reused across calls and cleared at the start of perform, so no new list is made for each
     * event.
     */
    private List<View> toRemove = new ArrayList<>();

    public AcceptTogetherWithPredicates(Predicate<View>... predicates) {
        this.predicates = predicates;
    }

    /**
     * With no predicates the loop never matches, so perform removes every earlier view and leaves
     * only the new one.
     */
    private boolean allowed(View view) {
        for (Predicate<View> predicate : predicates) {
            if (predicate.apply(view)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void perform(View view, List<View> viewsInPath) {
        toRemove.clear();
        for (View viewInPath : viewsInPath) {
            if (!allowed(viewInPath)) {
                toRemove.add(viewInPath);
            }
        }

        viewsInPath.removeAll(toRemove);
        viewsInPath.add(view);
    }
}
