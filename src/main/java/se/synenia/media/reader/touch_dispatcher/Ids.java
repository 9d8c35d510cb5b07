/*
 * A view predicate that matches when a view's id is one of the ids given at construction.
 * Duplicate ids collapse in the set, and with no ids nothing matches.
 */
package se.synenia.media.reader.touch_dispatcher;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

import unnamed.Predicate;

public class Ids implements Predicate<View> {
    private final Set<Integer> ids = new HashSet<>();

    public Ids(int... ids) {
        for (int id : ids) {
            this.ids.add(id);
        }
    }

    @Override
    public boolean apply(View view) {
        return ids.contains(view.getId());
    }
}
