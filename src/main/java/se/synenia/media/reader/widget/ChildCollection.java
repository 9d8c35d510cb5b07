package se.synenia.media.reader.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The children of a view group, in order, for use in a for-each loop.
 */
public class ChildCollection implements Iterable<View> {
    private final ViewGroup parent;

    public ChildCollection(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public Iterator<View> iterator() {
        return new Iterator<View>() {
            private int index = 0;

            @Override
            public boolean hasNext() {
                return index < parent.getChildCount();
            }

            @Override
            public View next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return parent.getChildAt(index++);
            }
        };
    }
}
