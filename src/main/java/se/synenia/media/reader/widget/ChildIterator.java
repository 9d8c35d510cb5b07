/*
 * Walks a ViewGroup's children by index. It reads the child count on every call, so removals made
 * through the iterator keep the walk consistent.
 */
package se.synenia.media.reader.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public class ChildIterator implements Iterator<View> {

    private final ViewGroup parentView;
    private int pos = 0;

    public ChildIterator(ViewGroup parentView) {
        this.parentView = parentView;
    }

    @Override
    public boolean hasNext() {
        return pos < parentView.getChildCount();
    }

    @Override
    public View next() {
        if (pos < parentView.getChildCount()) {
            return parentView.getChildAt(pos++);
        } else {
            // Past the end it returns null rather than throwing.
            return null;
        }
    }

    @Override
    public void remove() {
        if (pos > 0) {
            // Removes the child just before pos and steps back, so the next call returns the child
            // that shifted into that slot. Before any next call, nothing happens.
            parentView.removeViewAt(--pos);
        }
    }

}
