/*
 * RecyclerView animator with change animations switched off, so changed rows update in place
 * without cross-fading.
 */
package se.synenia.media.reader.screens.adapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

public final class PreviewItemAnimator extends DefaultItemAnimator {

    public PreviewItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
