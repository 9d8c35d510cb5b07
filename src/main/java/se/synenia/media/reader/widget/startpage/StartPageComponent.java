/*
 * Contract every start page entry implements: create builds its view, and the other methods let
 * the page refresh the entry, save its state under a prefix and release its view.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * One entry of the start page. StartPageView creates each entry's view with create, numbering the
 * saved-state prefix after the entry's place in the layout.
 */
public interface StartPageComponent {

    View create(Context context, ViewGroup parent, StartPageView startPageView, Bundle savedInstanceState, String prefix);

    boolean shouldAddToScrollView();

    void invalidate();

    void onDestroyView();

    void onSaveInstanceState(Bundle outState, String prefix);
}
