/*
 * Wraps a ViewGroup in an Iterable whose iterator reads the children by index directly from the
 * group, so for-each runs over them without copying them into a list.
 */
package se.synenia.media.reader.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The children of a ViewGroup, for iterating with for-each.
 */
public class ChildCollection implements Iterable<View> {

    private final ViewGroup viewGroup;

    public ChildCollection(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public Iterator<View> iterator() {
        return new Iterator<View>() {
            private int index = 0;

            @Override
            public boolean hasNext() {
                // The child count is read on every call, so children added or removed during
                // iteration change what is visited rather than causing a failure.
                return index < viewGroup.getChildCount();
            }

            @Override
            public View next() {
                if (!hasNext()) throw new NoSuchElementException();
                return viewGroup.getChildAt(index++);
            }
        };
    }
}
