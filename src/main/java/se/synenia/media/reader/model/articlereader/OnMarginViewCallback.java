/*
 * Lets the caller adjust each such view, given with its index in the fragment.
 */
package se.synenia.media.reader.model.articlereader;

import android.view.View;

/**
 * Called for each view of a fragment whose side margins follow the reader's line width.
 */
public interface OnMarginViewCallback {
    void onView(int index, View view);
}
