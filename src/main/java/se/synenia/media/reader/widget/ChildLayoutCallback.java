/*
 * Callback that receives each child of a layout pass together with its left, top, right and bottom
 * edges.
 */
package se.synenia.media.reader.widget;

import android.view.View;

/**
 * Receives each child of a layout pass with the bounds it is given.
 */
public interface ChildLayoutCallback {
    void doLayout(View child, int l, int t, int r, int b);
}
