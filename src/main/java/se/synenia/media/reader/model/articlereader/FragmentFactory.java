/*
 * Creates one paragraph's DocumentFragment from its JSON string, its certainTypeIndex and the
 * parent view group.
 */
package se.synenia.media.reader.model.articlereader;

import android.view.ViewGroup;

/**
 * Builds the fragment for one paragraph of a given type from its JSON text.
 */
public interface FragmentFactory {
    DocumentFragment create(String jsonString, int certainTypeIndex, ViewGroup parentView);
}
