/*
 * Called for each view on the touch path, and may change the list of views in place.
 */
package se.synenia.media.reader.touch_dispatcher;

import android.view.View;

import java.util.List;

/**
 * Updates the receivers of a touch gesture when a view on the touch path is reached.
 */
public interface Action {
    void perform(View view, List<View> viewsInPath);
}
