/*
 * Decides, one view at a time, how each view reported during touch dispatch changes the list of
 * receivers. An action is chosen by exact view id first, then by the first registered type the
 * view is an instance of, then the default, and that action is applied to the path list. Once a
 * view whose id or exact class is marked intercepting has been added, later views are ignored
 * until a call arrives with an empty path, which starts a new pass.
 */
package se.synenia.media.reader.touch_dispatcher;

import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.Predicate;

public class DefaultReceiverFilter implements TouchEventDispatcher.ReceiverFilter {
    private final SparseArray<Action> idBasedActions = new SparseArray<>();
    /**
     * A list rather than a map, so lookup follows registration order and the first type that
     * matches a superclass or interface wins.
     */
    private final List<Pair<Class, Action>> typeBasedActions = new ArrayList<>();
    private final Set<Integer> interceptingIds = new HashSet<>();
    /**
     * Checked by exact class, unlike typeBasedActions which use isInstance, so subclasses of a
     * listed type do not intercept.
     */
    private final Set<Class> interceptingTypes = new HashSet<>();
    private final Action defaultAction;
    /**
     * Shared across add calls and reset only when add sees an empty path.
     */
    private boolean intercepting = false;

    public DefaultReceiverFilter(StandardAction defaultAction) {
        this.defaultAction = defaultAction.action;
    }

    public void acceptTogetherWith(Class clazz, Predicate<View>... predicates) {
        actionForTypes(new AcceptTogetherWithPredicates(predicates), clazz);
    }

    public void acceptTogetherWith(int id, Predicate<View>... predicates) {
        actionForIds(new AcceptTogetherWithPredicates(predicates), id);
    }

    public void actionForIds(Action action, int... ids) {
        for (int id : ids) {
            // A later registration for the same id replaces the earlier action.
            idBasedActions.put(id, action);
        }
    }

    public void actionForIds(StandardAction action, int... ids) {
        for (int id : ids) {
            idBasedActions.put(id, action.action);
        }
    }

    public void actionForTypes(Action action, Class... classes) {
        for (Class clazz : classes) {
            typeBasedActions.add(new Pair<>(clazz, action));
        }
    }

    public void actionForTypes(StandardAction action, Class... classes) {
        for (Class clazz : classes) {
            typeBasedActions.add(new Pair<>(clazz, action.action));
        }
    }

    @Override
    public void add(View view, List<View> viewsInPath) {
        // An empty path marks the start of a new dispatch and clears any interception left from
        // the previous one.
        if (viewsInPath.isEmpty()) {
            intercepting = false;

        }
        if (intercepting) return;

        Action action = idBasedActions.get(view.getId());

        if (action == null) {
            action = findActionForView(view);
        }

        if (action == null) {
            action = defaultAction;
        }

        // When no action is found and the default is also null, the path is left unchanged and the
        // view is not added.
        if (action != null) {
            action.perform(view, viewsInPath);
        }

        // Checked after the action runs, so the intercepting view itself is still handled and only
        // the views reported after it are skipped.
        if (interceptingIds.contains(view.getId()) || interceptingTypes.contains(view.getClass())) {
            intercepting = true;
        }
    }

    public void setInterceptingIds(int... ids) {
        for (int id : ids) {
            interceptingIds.add(id);
        }
    }

    public void setInterceptingTypes(Class... classes) {
        for (Class clas : classes) {
            interceptingTypes.add(clas);
        }
    }

    private Action findActionForView(View view) {
        for (Pair<Class, Action> classActionPair : typeBasedActions) {
            if (classActionPair.first.isInstance(view)) {
                return classActionPair.second;
            }
        }

        return null;
    }
}
